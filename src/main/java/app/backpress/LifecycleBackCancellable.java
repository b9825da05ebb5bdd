/*
 * Ties a callback's registration with the dispatcher to a lifecycle, passing itself to lifecycle.a
 * at construction. It adds the callback on ON_START, cancels that registration on ON_STOP, and on
 * ON_DESTROY detaches itself entirely through cancel.
 */
package app.backpress;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleBackCancellable implements androidx.lifecycle.x_2, Cancellable {
    public final OnBackPressedCallback callback;
    public BackPressedCancellable cancellable;
    public final BackCallbackDispatcher dispatcher;
    public final androidx.lifecycle.B_2 lifecycle;

    public LifecycleBackCancellable(BackCallbackDispatcher dispatcher, androidx.lifecycle.B_2 lifecycle, OnBackPressedCallback onBackPressedCallback) {
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = onBackPressedCallback;
        lifecycle.a(this);
    }

    @Override // app.backpress.Cancellable
    public final void cancel() {
        this.lifecycle.f(this);
        this.callback.cancellables.remove(this);
        // The inner registration may still be live if no ON_STOP came first. If ON_STOP already
        // cancelled it, this repeat removes nothing and fires no hook.
        BackPressedCancellable backPressedCancellable = this.cancellable;
        if (backPressedCancellable != null) {
            backPressedCancellable.cancel();
        }
        this.cancellable = null;
    }

    @Override // androidx.lifecycle.x_2
    public final void d(androidx.lifecycle.z_2 owner, androidx.lifecycle.q_2 event) {
        if (event == androidx.lifecycle.q_2.ON_START) {
            // Each ON_START stores a fresh registration, replacing the reference from the previous
            // start.
            this.cancellable = this.dispatcher.addCallback(this.callback);
        } else if (event == androidx.lifecycle.q_2.ON_STOP) {
            // The reference is kept after cancelling, so a later cancel() cancels it once more,
            // which has no further effect.
            BackPressedCancellable backPressedCancellable = this.cancellable;
            if (backPressedCancellable != null) {
                backPressedCancellable.cancel();
            }
        } else if (event == androidx.lifecycle.q_2.ON_DESTROY) {
            cancel();
        }
    }
}
