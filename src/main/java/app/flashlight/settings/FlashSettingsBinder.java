/*
 * Wraps SheetSettingsBinding.bind as a one-argument Kotlin function, so a binding can be produced
 * from whatever root view the fragment currently holds.
 */
package app.flashlight.settings;

import android.view.View;

import app.binding.SheetSettingsBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton function reference to SheetSettingsBinding.bind. It is handed to
 * FragmentViewBindingDelegate so the dialog's binding is built from its view.
 */
public final class FlashSettingsBinder
extends FunctionReferenceImpl
implements Function1 {
    /**
     * The arity, name and signature only describe the wrapped function as reflection metadata;
     * invoke performs the real call.
     */
    public static final FlashSettingsBinder BINDER = new FlashSettingsBinder(1, SheetSettingsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/ralnezo/torch/databinding/DialogFlashlightSettingsBinding;", 0);

    @Override
    public final Object invoke(Object view) {
        View p0 = (View)view;
        // A null view fails here under the parameter name "p0" before bind is reached.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return SheetSettingsBinding.bind(p0);
    }

    public FlashSettingsBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
