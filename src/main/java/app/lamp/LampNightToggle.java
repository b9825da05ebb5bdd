package app.lamp;

import app.screen.ScreenController;

import app.sensors.ScreenMode;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bound reference to a LampActivity held in i_2. Each screen mode the flow emits is applied with
 * ScreenController.setNormalScreen.
 */
public final class LampNightToggle extends X2.a_2 implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object obj) {
        ScreenMode screenMode = (ScreenMode) object;
        Continuation continuation = (Continuation) obj;
        LampActivity lampActivity = (LampActivity) this.i_2;
        // Throws UninitializedPropertyAccessException if screenController has not been set yet.
        if (lampActivity.screenController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screenController");
            throw null;
        }
        ScreenController.setNormalScreen(lampActivity, screenMode);
        return Unit.INSTANCE;
    }

    public LampNightToggle(Object obj, Class cls, String str, String str2) {
        super(obj, cls, str, str2);
    }
}
