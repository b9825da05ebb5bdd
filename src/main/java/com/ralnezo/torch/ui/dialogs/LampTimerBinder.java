/*
 * Wraps LayoutDialogLampTimerBinding.bind as a one-argument Kotlin function, so
 * FragmentViewBindingDelegate can bind the lamp timer layout from a View through the shared
 * instance.
 */
package com.ralnezo.torch.ui.dialogs;

import android.view.View;

import com.ralnezo.torch.databinding.LayoutDialogLampTimerBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LampTimerBinder extends FunctionReferenceImpl implements Function1 {
    public static final LampTimerBinder instance;

    @Override
    public Object invoke(Object p0) {
        // The argument is cast to View, so the delegate must pass the fragment's root view.
        return LayoutDialogLampTimerBinding.bind((View) p0);
    }

    public LampTimerBinder() {
        // The arity 1, owner class, name and signature describe the bind method for Kotlin
        // reflection.
        super(1, LayoutDialogLampTimerBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/ralnezo/torch/databinding/LayoutDialogLampTimerBinding;", 0);
    }

    static {
        LampTimerBinder binder;
        instance = binder = new LampTimerBinder();
    }
}
