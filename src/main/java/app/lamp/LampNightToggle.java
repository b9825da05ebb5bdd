/*
 * Wraps a bound LampActivity reference as a two-argument function. Each call checks that the
 * activity's screen controller is set, then applies the brightness and returns Unit without
 * suspending.
 */
package app.lamp;

import app.screen.ScreenController;

import app.sensors.BrightnessState;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bound reference to a LampActivity held in receiver. Each brightness state the flow emits is
 * applied with ScreenController.applyBrightness.
 */
public final class LampNightToggle extends AdaptedFunctionReference implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object obj) {
        BrightnessState brightness = (BrightnessState) object;
        Continuation continuation = (Continuation) obj;
        LampActivity lampActivity = (LampActivity) this.receiver;
        // screenController must be initialised before the first emission, or this throws
        // UninitializedPropertyAccessException. The call below is static and takes the activity
        // itself.
        if (lampActivity.screenController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screenController");
            throw null;
        }
        ScreenController.applyBrightness(lampActivity, brightness);
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 and flags 4 pass to AdaptedFunctionReference unchanged, while cls, str and str2 name
     * the referenced method's owner, name and signature.
     */
    public LampNightToggle(Object obj, Class cls, String str, String str2) {
        super(2, obj, cls, str, str2, 4);
    }
}
