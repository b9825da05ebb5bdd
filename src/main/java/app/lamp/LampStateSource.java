package app.lamp;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads one LampActivity value on each call: kind 0 gives the default view-model factory, 1 the
 * view-model store, and any other kind the default creation extras.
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
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
