/*
 * Whichever kind it was built with, this callable casts the bound receiver j to
 * BackCallbackDispatcher, calls refreshCallbacks on it and returns Unit.
 */
package app.backpress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackCallbackFunction extends X2.i implements Function0 {
    public final /* synthetic */ int kind;

    public BackCallbackFunction(int arity, Object obj, Class cls, String str, String str2, int flags, int kind) {
        super(arity, obj, cls, str, str2, flags);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches do the same work, so kind does not change the result.
        switch (this.kind) {
            case 0:
                ((BackCallbackDispatcher) this.j).refreshCallbacks();
                return Unit.INSTANCE;
            default:
                ((BackCallbackDispatcher) this.j).refreshCallbacks();
                return Unit.INSTANCE;
        }
    }
}
