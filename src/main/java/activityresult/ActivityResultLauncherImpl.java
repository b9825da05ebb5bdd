/*
 * Starts a registered activity-result request through the shared ResultRegistry, identified by its
 * key. Launching looks the key up in the registry's key-to-request-code map. With a code, it marks
 * the key as launched and hands the code, contract and input to the registry. Without one, it
 * fails with IllegalStateException. unregister passes the key to the registry's unregister.
 */
package activityresult;

import app.backpress.ResultRegistry;

import contract.ViewBindings;

public final class ActivityResultLauncherImpl extends ResultLauncher {
    public final ResultRegistry registry;
    public final String key;
    public final ViewBindings contract;
    // both kinds launch the same way
    public final int kind;

    public ActivityResultLauncherImpl(ResultRegistry registry, String key, ViewBindings contract,
                                int kind) {
        this.kind = kind;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public void launch(Object input) {
        switch (kind) {
            default:
                ResultRegistry registry3 = registry;
                // A null lookup skips the launch entirely and reaches the IllegalStateException
                // below.
                Integer requestCode = (Integer) registry3.keyToRequestCode.get(key);
                ViewBindings contract3 = contract;
                if (requestCode != null) {
                    // The key is marked as launched before onLaunch runs. If onLaunch throws, the
                    // mark is removed again, so launchedKeys keeps only keys whose launch call
                    // returned normally, and the original exception propagates to the caller.
                    registry3.launchedKeys.add(key);
                    try {
                        registry3.onLaunch(requestCode, contract3, input);
                        // The break leaves the switch after a successful launch, so the throw
                        // below is reached only when no request code exists.
                        break;
                    } catch (Exception e) {
                        registry3.launchedKeys.remove(key);
                        throw e;
                    }
                }
                throw new IllegalStateException(
                        "Attempting to launch an unregistered ActivityResultLauncher with contract "
                                + contract
                                + " and input " + input + ". You must ensure the ActivityResultLauncher is " +
                                "registered" +
                                " before calling launch().");
            case 0:
                ResultRegistry registry = this.registry;
                Integer requestCode2 = (Integer) registry.keyToRequestCode.get(key);
                ViewBindings contract2 = contract;
                // Same steps as the default branch, with an explicit else in place of falling
                // through to the throw.
                if (requestCode2 != null) {
                    registry.launchedKeys.add(key);
                    try {
                        registry.onLaunch(requestCode2, contract2, input);
                    } catch (Exception e) {
                        registry.launchedKeys.remove(key);
                        throw e;
                    }
                } else {
                    throw new IllegalStateException(
                            "Attempting to launch an unregistered ActivityResultLauncher with contract "
                                    + contract
                                    + " and input " + input + ". You must ensure the ActivityResultLauncher is " +
                                    "registered" +
                                    " before calling launch().");
                }
                break;
        }
    }

    public void unregister() {
        registry.unregister(key);
    }
}
