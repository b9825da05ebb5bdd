/*
 * Builds a Bundle for its owner, chosen by kind. Kind 0 saves the result store's request codes,
 * registered keys, launched keys and pending results. Any other kind passes ON_STOP to the owner
 * after a loop and returns an empty Bundle.
 */
package app.backpress;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class ComponentSavedState implements x0.c_2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ h.i owner;

    public /* synthetic */ ComponentSavedState(h.i activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override // x0.c_2
    public final Bundle a() {
        switch (this.kind) {
            case 0:
                BaseComponentActivity componentActivity = this.owner;
                Bundle bundle = new Bundle();
                ActivityResultStore resultStore = componentActivity.resultRegistry;
                resultStore.getClass();
                HashMap hashMap = resultStore.keyToRequestCode;
                // values() and keySet() of one unchanged HashMap iterate in matching order, so
                // index i of both lists holds one request code and its key.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(hashMap.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(hashMap.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(resultStore.launchedKeys));
                // The pending results are cloned, so the saved Bundle is a separate object from
                // the store's.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) resultStore.pendingResults.clone());
                return bundle;
            default:
                h.i activity = this.owner;
                // h.i.x is called on field l until it returns false, and only then is ON_STOP
                // passed to B.d.
                while (h.i.x(((c0.w_2) activity.A.j).l)) {
                }
                activity.B.d(androidx.lifecycle.q_2.ON_STOP);
                return new Bundle();
        }
    }
}
