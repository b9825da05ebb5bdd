/*
 * Holds a back callback's enabled flag, priority, owner, change hook and the cancellables that
 * registered it.
 */
package app.backpress;

import java.util.concurrent.CopyOnWriteArrayList;

import app.lamp.LampBackCallback;

public final class OnBackPressedCallback {
    /**
     * The list is copy-on-write, so a cancellable that removes itself while the list is being
     * iterated does not break that iteration.
     */
    public final CopyOnWriteArrayList cancellables;
    public boolean enabled;
    public X2.i enabledChanged;
    public Object owner;
    public int priority;

    public OnBackPressedCallback(int priority, Object owner) {
        this(false);
        this.priority = priority;
        this.owner = owner;
    }

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
        this.cancellables = new CopyOnWriteArrayList();
    }

    public OnBackPressedCallback(LampBackCallback lampBackCallback) {
        this(true);
        this.priority = 0;
        this.owner = lampBackCallback;
    }
}
