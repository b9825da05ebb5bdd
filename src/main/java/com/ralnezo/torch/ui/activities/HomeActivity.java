/*
 * Builds the home screen: it installs the splash screen and edge-to-edge drawing, inflates the
 * layout and checks that three child views exist, throwing a NullPointerException that names the
 * first absent one. Only on a fresh creation, not a restore, it enqueues FlashLightWorker when the
 * is_auto_on preference is set. In that case it also shows a ReviewDialog about one time in three
 * while POST_NOTIFICATIONS is not granted. A banner ad is then loaded into the card.
 */
package com.ralnezo.torch.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import app.binding.CardBinding;
import app.ui.support.UiCallback;

import com.ralnezo.torch.R;
import com.ralnezo.torch.worker.FlashLightWorker;
import com.google.android.material.card.MaterialCardView;

import dialogs.ReviewDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import prefs.AppPreferences;

import util.AppUtils;

import java.util.Collections;
import java.util.List;

public final class HomeActivity extends AppCompatActivity {
    public static final int zero = 0;
    public CardBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Gate for the review dialog; it stays true only when the random draw below returns 0.
        boolean z = true;
        // The splash screen is installed before super.onCreate so its theme is in place when the
        // activity is created.
        SplashScreen.installSplashScreen(this);
        EdgeToEdge.enable(this);
        // setNavigationBarContrastEnforced exists only from API 29, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131492892, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // missingId always holds the id being checked, so the throw at the end names the first
        // absent view.
        int missingId = R.id.first_card;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.first_card);
        if (card != null) {
            missingId = 2131296633;
            if ((FragmentContainerView) ViewBindings.findChildViewById(view, 2131296633) != null) {
                missingId = 2131296853;
                if ((TextView) ViewBindings.findChildViewById(view, 2131296853) != null) {
                    CardBinding inflate = new CardBinding(root, card);
                    setContentView(root);
                    this.binding = inflate;
                    UiCallback insetsCallback = new UiCallback(3, this);
                    ViewCompat.setOnApplyWindowInsetsListener(root, insetsCallback);
                    // savedInstanceState is null only on a fresh creation, so a configuration
                    // change neither enqueues the worker again nor rolls for the dialog again.
                    if (savedInstanceState == null) {
                        if (AppPreferences.getInstance(this).getBoolean("is_auto_on")) {
                            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FlashLightWorker.class);
                            // Runs as expedited work when quota allows and falls back to ordinary
                            // work otherwise.
                            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
                            OneTimeWorkRequest request = builder.build();
                            WorkManager manager = WorkManager.getInstance(this);
                            List singletonList = Collections.singletonList(request);

                            // A unique name with REPLACE means a pending or running request under
                            // this name is cancelled and replaced, so repeated launches keep only
                            // one.
                            WorkContinuation workContinuation = manager.beginUniqueWork(
                                    "com.ralnezo.torch.FlashLightWorker",
                                    ExistingWorkPolicy.REPLACE,
                                    singletonList);
                            workContinuation.enqueue();
                        }
                        if (!AppUtils.hasPermission(this, "android.permission.POST_NOTIFICATIONS")) {
                            // nextInt(3) returns 0, 1 or 2, and only 0 keeps z true, so the dialog
                            // shows on roughly a third of eligible launches.
                            if (Random.Default.nextInt(3) != 0) {
                                z = false;
                            }
                            if (z) {
                                new ReviewDialog().show(getSupportFragmentManager(), "ReviewDialog");
                            }
                        }
                    }
                    CardBinding binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    AppUtils.loadBannerAd(binding.card, "YOUR_HOME_AD_UNIT_ID");
                    return;
                }
            }
        }
        // Reached when any of the three lookups failed; the resource name makes the exception
        // message readable.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
