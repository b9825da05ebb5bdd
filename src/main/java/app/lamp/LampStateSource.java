package app.lamp;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads one LampActivity value on each call: kind 0 gives l(), 1 gives i(), and any other kind
 * gives c().
 */
public final class LampStateSource extends Lambda implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ LampActivity activity;

    public /* synthetic */ LampStateSource(LampActivity lampActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = lampActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.l();
            case 1:
                return this.activity.i();
            default:
                return this.activity.c();
        }
    }
}
