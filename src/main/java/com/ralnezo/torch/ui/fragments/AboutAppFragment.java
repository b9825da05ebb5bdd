/*
 * Shows the about screen: it fills in the version line and sends the tappable rows to one click
 * handler. onViewCreated gets the binding through the delegate and gives the toolbar navigation
 * its own ActionClickListener. It registers this fragment as the listener for the remaining rows
 * and the rate card. onClick then picks an action by view id: opening a store or web page,
 * starting an email through RangeUtils, or building a share intent.
 */
package com.ralnezo.torch.ui.fragments;

import support.CoroutineUtils;

import common.RangeUtils;

import com.ralnezo.torch.databinding.FragmentAboutAppBinding;

import com.ralnezo.torch.utils.FragmentViewBindingDelegate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnezo.torch.R;

import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

import app.ui.support.ActionClickListener;

public final class AboutAppFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the single property reference that onViewCreated uses to read the binding delegate.
     */
    public static final KProperty[] delegatedProperties;
    public final FragmentViewBindingDelegate binding;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(AboutAppFragment.class, "binding", "getBinding()Lcom/ralnezo/torch/databinding/FragmentAboutAppBinding;", 0);
        Reflection.property1(property);
        delegatedProperties = new KProperty[]{property};
    }

    public AboutAppFragment() {
        super(R.layout.fragment_about_app);
        this.binding = new FragmentViewBindingDelegate<>(this, FragmentAboutAppBinding::bind);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        KProperty property = delegatedProperties[0];
        FragmentAboutAppBinding ui = (FragmentAboutAppBinding) this.binding.getValue(this, property);
        ui.toolbar.setNavigationOnClickListener(new ActionClickListener(6, this));
        // The version number is formatted into the version_name string resource, not read from the
        // installed package.
        String string = requireContext().getResources().getString(R.string.version_name, "1.9.5");
        ui.versionText.setText(string);
        ui.rateAppText.setOnClickListener(this);
        ui.reportBugText.setOnClickListener(this);
        ui.featureRequestText.setOnClickListener(this);
        ui.shareText.setOnClickListener(this);
        // The rate card and the rate text lead to the same store page, because onClick checks both
        // ids in its first test.
        ui.rateAppCard.setOnClickListener(this);
        ui.contactText.setOnClickListener(this);
        ui.otherAppsText.setOnClickListener(this);
        ui.privacyPolicyText.setOnClickListener(this);
        ui.termsOfUseText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A null view gives a null id. Every not-equal test below then passes, the share, privacy
        // and terms tests fail, and the method returns without doing anything.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        // Each nesting level handles one id by falling through to the code after its closing
        // brace. The innermost block is therefore reached only when none of the outer ids matched.
        if ((valueOf == null || valueOf.intValue() != R.id.about_app_rate_button_text)
                && (valueOf == null || valueOf.intValue() != R.id.rate_app_card)) {
            if (valueOf == null || valueOf.intValue() != R.id.about_app_report_bug_icon) {
                if (valueOf == null || valueOf.intValue() != R.id.about_app_feature_request_text) {
                    if (valueOf == null || valueOf.intValue() != R.id.about_app_contact_text) {
                        if (valueOf == null || valueOf.intValue() != R.id.other_apps_text) {
                            if (valueOf != null && valueOf.intValue() == R.id.about_app_share_text) {
                                Context context = requireContext();
                                try {
                                    // The share text ends with a store listing built from the
                                    // running package name, so it points at whichever build is
                                    // installed.
                                    String str = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                                    String message = context.getString(R.string.share_message) + "\n\n" + str;
                                    Intent intent = new Intent();
                                    intent.setType("text/plain");
                                    intent.setAction("android.intent.action.SEND");
                                    intent.putExtra("android.intent.extra.TEXT", message);
                                    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION.
                                    intent.setFlags(1);
                                    // Wrapping the intent in a chooser lets the user pick the
                                    // target app. Any failure while building or starting it is
                                    // logged, and the click is dropped instead of crashing.
                                    context.startActivity(Intent.createChooser(intent, null));
                                    return;
                                } catch (Throwable th) {
                                    CoroutineUtils.logError(th);
                                    return;
                                }
                            }
                            if (valueOf != null && valueOf.intValue() == R.id.privacy_policy_text) {
                                RangeUtils.openUrl(requireContext(), "https://torch-app.example/privacy_policy.html");
                                return;
                            }
                            if (valueOf != null && valueOf.intValue() == R.id.terms_of_use_text) {
                                RangeUtils.openUrl(requireContext(), "https://torch-app.example/terms_of_use.html");
                            }
                            return;
                        }
                        RangeUtils.openUrl(requireContext(), "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                        return;
                    }
                    RangeUtils.sendEmail(requireContext(), "Contact", false);
                    return;
                }
                RangeUtils.sendEmail(requireContext(), "Suggestion", false);
                return;
            }
            // Only this email passes true as the third argument; the suggestion and contact emails
            // pass false.
            RangeUtils.sendEmail(requireContext(), "Issue", true);
            return;
        }
        // The rate action uses the market scheme with the package name, unlike the web link built
        // for sharing.
        RangeUtils.openUrl(requireContext(), "market://details?id=" + requireContext().getPackageName());
    }
}
