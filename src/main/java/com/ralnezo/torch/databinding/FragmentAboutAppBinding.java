/*
 * Looks up the about screen's views by id and keeps them in typed fields. bind fills a View array
 * in the same order as its id array, and the constructor unpacks that array by position. The two
 * orders must match exactly, or a view lands in the wrong field or fails its cast. No inflate
 * helper exists here, so callers inflate the layout themselves and pass its root in.
 */
package com.ralnezo.torch.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.ralnezo.torch.R;

/**
 * Holds fragment_about_app's views.
 */
public final class FragmentAboutAppBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final MaterialToolbar toolbar;
   public final TextView versionText;
   public final MaterialCardView rateAppCard;
   public final TextView rateAppText;
   public final TextView reportBugText;
   public final TextView featureRequestText;
   public final TextView contactText;
   public final TextView otherAppsText;
   public final TextView shareText;
   public final TextView privacyPolicyText;
   public final TextView termsOfUseText;

   /**
    * Each slot is cast to its field's type. For example, the fifth id, about_app_report_bug_icon,
    * fills reportBugText, so that view must be a TextView or the cast throws ClassCastException.
    */
   private FragmentAboutAppBinding(LinearLayout rootView, View[] views) {
      this.rootView = rootView;
      this.toolbar = (MaterialToolbar) views[0];
      this.versionText = (TextView) views[1];
      this.rateAppCard = (MaterialCardView) views[2];
      this.rateAppText = (TextView) views[3];
      this.reportBugText = (TextView) views[4];
      this.featureRequestText = (TextView) views[5];
      this.contactText = (TextView) views[6];
      this.otherAppsText = (TextView) views[7];
      this.shareText = (TextView) views[8];
      this.privacyPolicyText = (TextView) views[9];
      this.termsOfUseText = (TextView) views[10];
   }

   /**
    * Binds the about screen's views; a missing one throws, naming it.
    */
   public static FragmentAboutAppBinding bind(View rootView) {
      int[] ids = {R.id.toolbar, R.id.version_text, R.id.rate_app_card, R.id.about_app_rate_button_text,
            R.id.about_app_report_bug_icon, R.id.about_app_feature_request_text, R.id.about_app_contact_text,
            R.id.other_apps_text, R.id.about_app_share_text, R.id.privacy_policy_text, R.id.terms_of_use_text};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         // The lookup stops at the first missing id, so the error names only that one view even
         // when several are absent.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAboutAppBinding((LinearLayout) rootView, views);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
