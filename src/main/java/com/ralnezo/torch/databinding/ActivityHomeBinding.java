/*
 * Keeps activity_home's root and ad container in typed fields, so callers reach them without
 * findViewById. bind checks the one required child and fails at once with its resource name.
 * inflate builds the layout without a parent and hands it to bind.
 */
package com.ralnezo.torch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnezo.torch.R;

/**
 * Holds the views of activity_home; the root is clHomeActivity.
 */
public final class ActivityHomeBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final LinearLayout adViewContainer;
   public final ConstraintLayout clHomeActivity;

   private ActivityHomeBinding(ConstraintLayout rootView, LinearLayout adViewContainer, ConstraintLayout clHomeActivity) {
      this.rootView = rootView;
      this.adViewContainer = adViewContainer;
      this.clHomeActivity = clHomeActivity;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static ActivityHomeBinding inflate(LayoutInflater inflater) {
      // A null parent with attach false gives a detached root that the caller must attach, for
      // example as the activity's content view.
      return bind(inflater.inflate(R.layout.activity_home, null, false));
   }

   public static ActivityHomeBinding bind(View rootView) {
      LinearLayout adViewContainer = ViewBindings.findChildViewById(rootView, R.id.adViewContainer);
      if (adViewContainer == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.adViewContainer)));
      }
      // The root fills both rootView and clHomeActivity, so the two always hold one object. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clHomeActivity = (ConstraintLayout) rootView;
      return new ActivityHomeBinding(clHomeActivity, adViewContainer, clHomeActivity);
   }
}
