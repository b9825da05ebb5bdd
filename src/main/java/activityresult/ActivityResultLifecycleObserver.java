/*
 * Ties one registered result callback to a lifecycle. On start, it installs the callback under its
 * key in the shared registry and delivers any result stored while no callback was installed. On
 * stop, it removes the callback, and on destroy it unregisters the key.
 */
package activityresult;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.backpress.ResultRegistry;

import contract.ViewBindings;

public final class ActivityResultLifecycleObserver implements LifecycleEventObserver {
    public final ResultRegistry registry;
    public final String key;
    public final ResultCallback callback;
    public final ViewBindings contract;

    public ActivityResultLifecycleObserver(ResultRegistry registry, String key,
                                     ResultCallback callback, ViewBindings contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_START.equals(event)) {
            registry.keyToCallback.put(key, new ContractCallback(contract, callback));

            // containsKey rather than a null check lets a stored null result still be delivered.
            // The entry is removed before the callback runs, so it is delivered only once.
            if (registry.parsedPendingResults.containsKey(key)) {
                Object parsedResult = registry.parsedPendingResults.get(key);
                registry.parsedPendingResults.remove(key);
                callback.onResult(parsedResult);
            }

            // A raw pending result is parsed with the contract before delivery. When both stores
            // hold an entry, the already parsed one goes first.
            ActivityResult activityResult = registry.pendingResults.getParcelable(key);
            if (activityResult != null) {
                registry.pendingResults.remove(key);
                callback.onResult(contract.parseResult(activityResult.resultCode, activityResult.data));
            }
        } else if (Lifecycle.Event.ON_STOP.equals(event)) {
            registry.keyToCallback.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            registry.unregister(key);
        }
    }
}
