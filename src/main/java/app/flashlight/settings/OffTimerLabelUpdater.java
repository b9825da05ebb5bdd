/*
 * Coroutine body run for each preference key emitted by FlashlightSettingsDialog's
 * preference-change flow. create copies the emitted key into a fresh instance, and invoke runs
 * that instance at once. invokeSuspend rewrites the dialog's caption only when the key is
 * "flashlight_off_timer_millis"; other keys change nothing.
 */
package app.flashlight.settings;

import android.content.Context;
import android.widget.TextView;

import app.binding.SheetSettingsBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import timer.TimeUtils;

public final class OffTimerLabelUpdater
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    /**
     * The key for this run, set in create and read in invokeSuspend.
     */
    public Object key;
    public final FlashlightSettingsDialog owner;

    public OffTimerLabelUpdater(FlashlightSettingsDialog flashlightSettingsDialog, Continuation continuation) {
        super(2, continuation);
        this.owner = flashlightSettingsDialog;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A new instance per emission gives each key its own state and leaves the instance passed
        // to onEach unchanged.
        OffTimerLabelUpdater updater = new OffTimerLabelUpdater(this.owner, completion);
        updater.key = value;
        return updater;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        String changedKey = (String) object;
        OffTimerLabelUpdater updater = (OffTimerLabelUpdater) this.create(changedKey, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so the caption is updated before invoke returns Unit.
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the result it was resumed with is a failure.
        ResultKt.throwOnFailure(object);
        Object k = this.key;
        FlashlightSettingsDialog fd = this.owner;

        TextView caption;
        fd.getClass();
        Intrinsics.checkNotNullParameter((String)k, "key");
        // Any other changed key returns without touching the binding.
        if (((String)k).equals("flashlight_off_timer_millis")) {
            SheetSettingsBinding bs = fd.getBinding2();
            caption = bs.caption;
            Context context = fd.requireContext();
            // Uses the same formatDuration call with a null duration as onViewCreated, so the
            // refreshed and initial captions match.
            caption.setText(TimeUtils.formatDuration(context, null));
        }
        return Unit.INSTANCE;
    }
}
