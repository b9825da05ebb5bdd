/*
 * Undoes one registration of a callback with a BackCallbackDispatcher. cancel takes the callback
 * out of the dispatcher, clears it as the active callback, detaches itself from the callback, then
 * fires and drops the callback's enabledChanged hook.
 */
package app.backpress;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressedCancellable implements Cancellable {
    public final OnBackPressedCallback callback;
    public final BackCallbackDispatcher dispatcher;

    public BackPressedCancellable(BackCallbackDispatcher dispatcher, OnBackPressedCallback onBackPressedCallback) {
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
        this.dispatcher = dispatcher;
        this.callback = onBackPressedCallback;
    }

    @Override // app.backpress.Cancellable
    public final void cancel() {
        BackCallbackDispatcher backCallbackDispatcher = this.dispatcher;
        backCallbackDispatcher.callbacks.remove(this.callback);
        OnBackPressedCallback onBackPressedCallback = this.callback;
        // activeCallback is reset only when it is this callback, so a different active callback is
        // left alone.
        if (Intrinsics.areEqual(backCallbackDispatcher.activeCallback, onBackPressedCallback)) {
            onBackPressedCallback.getClass();
            backCallbackDispatcher.activeCallback = null;
        }
        this.callback.cancellables.remove(this);
        X2.i enabledChanged = this.callback.enabledChanged;
        // The hook runs after the removals above, so it sees the dispatcher without this callback.
        // A repeated cancel finds the hook already null and runs nothing.
        if (enabledChanged != null) {
            ((Function0) enabledChanged).invoke();
        }
        this.callback.enabledChanged = null;
    }
}
