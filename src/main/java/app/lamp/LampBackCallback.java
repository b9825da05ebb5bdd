/*
 * Kind picks the job of this one Function1. Kind 0 handles a back press on a LampActivity, and any
 * other kind reacts to a permission result on a HomeFragment. owner is cast to the matching type
 * in each branch, so the kind must fit the owner passed in.
 */
package app.lamp;

import androidx.activity.OnBackPressedCallback;

import app.permission.PermissionResult;

import app.torch.FlashlightViewModel;

import com.ralnezo.torch.ui.activities.LampActivity;
import com.ralnezo.torch.ui.fragments.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LampBackCallback implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object owner;

    public /* synthetic */ LampBackCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback) object;
                int i3 = LampActivity.zero;
                Intrinsics.checkNotNullParameter(onBackPressedCallback, "$this$addCallback");
                LampActivity lampActivity = (LampActivity) obj;
                // While animating is true, back turns the lamp off through the view model and
                // keeps the activity. Otherwise back finishes the activity.
                if (lampActivity.animating) {
                    lampActivity.getViewModel().turnOff();
                    return unit;
                }
                lampActivity.finish();
                return unit;
            default:
                PermissionResult permissionResult = (PermissionResult) object;
                Intrinsics.checkNotNullParameter(permissionResult, "it");
                // A denied result returns Unit without touching the torch.
                if (permissionResult.granted) {
                    ((FlashlightViewModel) ((HomeFragment) obj).viewModel.getValue()).toggleTorch();
                    return unit;
                }
                return unit;
        }
    }
}
