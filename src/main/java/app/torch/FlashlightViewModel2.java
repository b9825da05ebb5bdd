/*
 * Holds the torch screen's state as four state flows: on flag, current color value in brightness,
 * selected setting and countdown text. It runs the color animation and the off-timer countdown as
 * coroutine jobs in the view model scope. applyColor and startOffTimer each cancel their previous
 * job before starting a new one. turnOff resets every flow to its default and cancels both jobs,
 * and onCleared cancels both. When a countdown finishes normally, its completion handler calls
 * turnOff.
 */
package app.torch;

import android.animation.ValueAnimator;
import android.app.Application;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import app.sensors.BrightnessState;
import app.settings.LampSettings;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import prefs.AppPreferences;

import theme.ThemeUtils;

import flow.AnimatedColorFlowKt;
import flow.DurationTickerKt;

public final class FlashlightViewModel2 extends AndroidViewModel {

    public final LampSettings settings;
    public final BrightnessState defaultBrightness;
    public final String defaultTimerText;
    public final MutableStateFlow isOn;
    public final MutableStateFlow brightness;
    public final MutableStateFlow selectedColor;
    public final MutableStateFlow timerText;

    /**
     * Job of the latest countdown; set to null whenever it is cancelled here.
     */
    public Job timerJob;
    
    /**
     * Job of the latest color animation; set to null whenever it is cancelled here.
     */
    public Job colorJob;

	public FlashlightViewModel2(Application app) {
        super(app);

        Intrinsics.checkNotNullParameter(app, "app");

        settings = new LampSettings(AppPreferences.getInstance(app));
        defaultBrightness = new BrightnessState(50, true);
        defaultTimerText = "";
        isOn = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        brightness = StateFlowKt.MutableStateFlow(0);
        selectedColor = StateFlowKt.MutableStateFlow(defaultBrightness);
        timerText = StateFlowKt.MutableStateFlow("");

        // Launched at construction in the view model scope, so the shake listener coroutine lives
        // as long as the view model.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShakeListenerStarter(app, this, null));
	}

    /**
     * Cancels both jobs and drops the references; unlike turnOff, it leaves the state flows
     * unchanged.
     */
    @Override
    public final void onCleared() {
        Job job1 = this.colorJob;
        if (job1 != null) {
            job1.cancel((CancellationException) null);
        }
        this.colorJob = null;
        Job job2 = this.timerJob;
        if (job2 != null) {
            job2.cancel((CancellationException) null);
        }
        this.timerJob = null;
    }

    public final void applyColor(ThemeUtils color) {
        // The running animation is cancelled first, so two animations never write brightness at
        // the same time.
        Job job1 = this.colorJob;
        if (job1 != null) {
            job1.cancel((CancellationException) null);
        }
        this.colorJob = null;

        Job job;

        if (color instanceof SingleColor) {
            // fade from the current color to the chosen one
            List colors = Arrays.asList(new Integer[]{(Integer) this.brightness.getValue(), ((SingleColor) color).colorInt});
            // One pass (repeat count 0) of 200 ms with linear interpolation from the current value
            // to the target. Each frame value goes to brightness via FlashlightLevelCollector.
            Flow colorFlow = AnimatedColorFlowKt.toAnimatedColorFlow(colors, DurationKt.toDuration(200, DurationUnit.MILLISECONDS), 0, new LinearInterpolator());
            FlashlightLevelCollector flashlightLevelCollector = new FlashlightLevelCollector(this, null);
            Flow levelFlow = FlowKt.onEach(colorFlow, flashlightLevelCollector);
            job = FlowKt.launchIn(levelFlow, ViewModelKt.getViewModelScope(this));
        
        }
        else if (color instanceof MultiColor) {
            // The current value leads the list so the loop starts from what is showing.
            List current = Collections.singletonList(this.brightness.getValue());
            MultiColor multiColor = (MultiColor) color;
            List combined = CollectionsKt.plus(current, multiColor.colors);
            // zero entries are left out of the cycle
            ArrayList arrayList = new ArrayList<>();
            // For example, current 0 with colors [A, 0, B] gives [0, A, 0, B], which filters to
            // [A, B]. So after turnOff, the starting value 0 is dropped too.
            for (Object obj : combined) {
                if (!(((Number) obj).intValue() == 0)) {
                    arrayList.add(obj);
                }
            }
            List flattenedColorsList = CollectionsKt.toList(arrayList);

            // Repeats forever (ValueAnimator.INFINITE), each cycle lasting animDurationPerCycle,
            // and stops only when colorJob is cancelled.
            Flow colorFlow = AnimatedColorFlowKt.toAnimatedColorFlow(flattenedColorsList, multiColor.animDurationPerCycle, ValueAnimator.INFINITE, new LinearInterpolator());
            FlashlightLevelSender flashlightLevelSender = new FlashlightLevelSender(this, null);
            Flow levelFlow = FlowKt.onEach(colorFlow, flashlightLevelSender);
            job = FlowKt.launchIn(levelFlow, ViewModelKt.getViewModelScope(this));
        } else {
            // Any ThemeUtils that is neither SingleColor nor MultiColor ends here. colorJob stays
            // null, since the old job was already cancelled.
            throw new NoWhenBranchMatchedException();
        }
        this.colorJob = job;
    }

    public final void turnOff() {
        // Does nothing while already off, so repeated calls neither reset flows nor cancel jobs.
        if (!((Boolean) this.isOn.getValue()).booleanValue()) {
            return;
        }
        this.isOn.setValue(Boolean.FALSE);
        this.brightness.setValue(0);
        this.selectedColor.setValue(this.defaultBrightness);
        this.timerText.setValue(this.defaultTimerText);
        Job jobImpl = this.colorJob;
        if (jobImpl != null) {
            jobImpl.cancel((CancellationException) null);
        }
        this.colorJob = null;
        Job jobImpl2 = this.timerJob;
        if (jobImpl2 != null) {
            jobImpl2.cancel((CancellationException) null);
        }
        this.timerJob = null;
    }

    public final void startOffTimer(LampOffTimer lampOffTimer) {
        Job job = this.timerJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
     	this.timerJob = null;
        // A disabled timer only clears the text; the light stays as it is.
        if (!lampOffTimer.isTimerOn) {
            this.timerText.setValue(this.defaultTimerText);
        } else {
            long timerDuration = lampOffTimer.timerDuration;
            long tickDuration = DurationKt.toDuration(1, DurationUnit.SECONDS);
            // Ticks once per second over the given duration, and TimerFormatCollector formats each
            // emitted duration into timerText.
            Flow tickFlow = DurationTickerKt.durationTickerFlow(timerDuration, tickDuration);
            TimerFormatCollector timerFormatCollector = new TimerFormatCollector(this, null);
            Flow formattedFlow = FlowKt.onEach(tickFlow, timerFormatCollector);
            ErrorCollector errorCollector =
                    new ErrorCollector(this, null);
            // ErrorCollector runs when the flow ends for any reason, and it turns the light off
            // only on normal completion.
            Flow catchFlow = FlowKt.onCompletion(formattedFlow, errorCollector);
            // flowOn moves the ticker, formatting and completion steps onto the Default
            // dispatcher. So timerText updates and the timed turnOff run on that background pool.
            Flow dispatchedFlow = FlowKt.flowOn(catchFlow, Dispatchers.getDefault());
            this.timerJob = FlowKt.launchIn(dispatchedFlow, ViewModelKt.getViewModelScope(this));
        }
    }
}
