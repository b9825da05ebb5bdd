package com.ralnezo.torch.ui.activities;

import D0.G_2;

import I0.k_2;

import J0.A_2;

import K0.u_2;

import P.b_2;

import S0.q_2;

import X1.e_2;

import a3.d_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.binding.CardBinding;

import app.backpress.n_2;

import com.ralnezo.torch.R;
import com.ralnezo.torch.worker.FlashLightWorker;
import com.google.android.material.card.MaterialCardView;

import dialogs.ReviewDialog;

import h.i;

import prefs.AppPreferences;

import support.InsetsCallback;

import util.AppUtils;

import java.util.Collections;
import java.util.List;

public final class HomeActivity extends i {
    public static final int zero = 0;
    public CardBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // z stays true only when nextInt(3) below returns 0, so the review dialog is offered for
        // one of three outcomes.
        boolean z = true;
        if (Build.VERSION.SDK_INT >= 31) {
            new b_2(this).u();
        } else {
            new k_2(14, this).u();
        }
        n_2.a(this);
        if (Build.VERSION.SDK_INT >= 29) {
            G_2.n(getWindow());
        }
        super.onCreate(savedInstanceState);
        // missingId moves to each view before it is looked up, so the exception at the end names
        // the first required view not found.
        View view = getLayoutInflater().inflate(2131492892, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        int missingId = R.id.first_card;
        MaterialCardView card = (MaterialCardView) a.a_2.o(view, R.id.first_card);
        if (card != null) {
            missingId = 2131296633;
            // The fragment container and the text view are only checked for presence. Neither is
            // kept in the binding.
            if ((FragmentContainerView) a.a_2.o(view, 2131296633) != null) {
                missingId = 2131296853;
                if ((TextView) a.a_2.o(view, 2131296853) != null) {
                    CardBinding inflate = new CardBinding(root, card);
                    setContentView(root);
                    this.binding = inflate;
                    InsetsCallback insetsCallback = new InsetsCallback(3, this);
                    S.G_2.m(root, insetsCallback);
                    // Skipped when the activity is recreated from saved state, so the worker
                    // request and the dialog only come on a fresh start.
                    if (savedInstanceState == null) {
                        if (AppPreferences.getBoolean(AppPreferences.Companion.getPreferences(this), "is_auto_on")) {
                            e_2 builder = new e_2(FlashLightWorker.class);
                            q_2 workSpec = (q_2) builder.c;
                            workSpec.q = true;
                            workSpec.r = 1;
                            A_2 request = builder.h();
                            u_2 manager = u_2.p0(this);
                            List singletonList = Collections.singletonList(request);

                            // The single request is enqueued under this fixed name string.
                            K0.q_2 workContinuation = new K0.q_2(manager,
                                    "com.ralnezo.torch.FlashLightWorker",
                                    singletonList);
                            workContinuation.o0();
                        }
                        // The review dialog is only considered while the notification permission
                        // is not granted.
                        if (!AppUtils.hasPermission(this, "android.permission.POST_NOTIFICATIONS")) {
                            if (d_2.i.d().nextInt(3) != 0) {
                                z = false;
                            }
                            if (z) {
                                T1.a_2.Q(new ReviewDialog(), this);
                            }
                        }
                    }
                    // binding was assigned above, so on this path the throw is not reached.
                    CardBinding binding = this.binding;
                    if (binding == null) {
                        X2.k_2.f("binding");
                        throw null;
                    }
                    AppUtils.loadBannerAd(binding.card, "YOUR_HOME_AD_UNIT_ID");
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
