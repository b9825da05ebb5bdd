package app.torch;

import J0.I_2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import flowsupport.BlockFlow;

import coroutines.B_2;
import coroutines.Z_2;
import coroutines.t_2;
import coroutines.w_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import k3.J_2;
import k3.U_2;
import k3.q_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.DurationUnit;

import palette.ColorSelection;

import settings.SettingsSource;

import store.StoreHolder;

import theme.ThemeUtils;

import flow.DurationTicker;

/**
 * Holds the torch state. colorJob and timerJob each refer to at most one running job, and every
 * start cancels the previous one first.
 */
public final class FlashlightViewModel2 extends AndroidViewModel {

    public final SettingsSource settings;
    public final ColorSelection colorCache;
    public final String defaultTimerText;
    public final U_2 isOn;
    public final U_2 brightness;
    public final U_2 selectedColor;
    public final U_2 timerText;

    public w_2 timerJob;
    
    public w_2 colorJob;

	public FlashlightViewModel2(Application app) {
        super(app);

        Intrinsics.checkNotNullParameter(app, "app");

        settings = new SettingsSource(29, StoreHolder.instance.get(app));
        colorCache = new ColorSelection(50, true);
        defaultTimerText = "";
        isOn = new U_2(Boolean.FALSE);
        brightness = new U_2(0);
        selectedColor = new U_2(colorCache);
        timerText = new U_2("");

        // Launched in viewModelScope, so the ShakeListenerStarter work is cancelled when the model
        // is cleared.
        t_2.n(ViewModelKt.getViewModelScope(this), null, 0, new ShakeListenerStarter(app, this, null), 3);
	}

    @Override
    public final void onCleared() {
        // Both jobs are cancelled and nulled, so nothing keeps writing state after clearing.
        Z_2 job1 = this.colorJob;
        if (job1 != null) {
            job1.a(null);
        }
        this.colorJob = null;
        Z_2 job2 = this.timerJob;
        if (job2 != null) {
            job2.a(null);
        }
        this.timerJob = null;
    }

    public final void applyColor(ThemeUtils color) {
        // Cancelling first stops an earlier animation from writing brightness alongside the new
        // one.
        Z_2 job1 = this.colorJob;
        if (job1 != null) {
            job1.a(null);
        }
        this.colorJob = null;

        w_2 job;

        if (color instanceof SingleColor) {
            // fade from the current color to the chosen one
            List colors = Arrays.asList(new Integer[]{(Integer) this.brightness.i(), ((SingleColor) color).colorInt});
            k3.c_2 colorFlow = q3.b_2.Z(colors, I_2.Z(200, DurationUnit.MILLISECONDS), 10);
            FlashlightLevelCollector flashlightLevelCollector = new FlashlightLevelCollector(this, null);
            k3.c_2 levelFlow = new q_2(colorFlow, flashlightLevelCollector);
            // The job is kept so that the next applyColor or turnOff can cancel it.
            job = J_2.m(levelFlow, ViewModelKt.getViewModelScope(this));
        
        }
        else if (color instanceof MultiColor) {
            List current = Collections.singletonList(this.brightness.i());
            MultiColor multiColor = (MultiColor) color;
            // The current value leads the cycle. For example, a current value of 5 with colors [0,
            // 7, 9] gives [5, 0, 7, 9], then [5, 7, 9] after filtering; a current value of 0 is
            // dropped too.
            ArrayList combined = CollectionsKt.n0((List) current, multiColor.colors);
            // zero entries are left out of the cycle
            ArrayList arrayList = new ArrayList<>();
            for (Object obj : combined) {
                if (!(((Number) obj).intValue() == 0)) {
                    arrayList.add(obj);
                }
            }
            List flattenedColorsList = CollectionsKt.t0((ArrayList) arrayList);

            k3.c_2 colorFlow2 = q3.b_2.Z(flattenedColorsList, multiColor.animDurationPerCycle, 14);
            FlashlightLevelSender flashlightLevelSender = new FlashlightLevelSender(this, null);
            k3.c_2 levelFlow2 = new q_2(colorFlow2, flashlightLevelSender);
            job = J_2.m(levelFlow2, ViewModelKt.getViewModelScope(this));
        } else {
            // Only SingleColor and MultiColor are handled; any other subtype throws.
            throw new B0.c_2();
        }
        this.colorJob = job;
    }

    public final void turnOff() {
        U_2 u_2 = this.isOn;
        // Calling this while already off changes nothing, so repeated calls, including one from
        // ErrorCollector, are harmless.
        if (!((Boolean) u_2.i()).booleanValue()) {
            return;
        }
        u_2.j(Boolean.FALSE);
        this.brightness.j(0);
        this.selectedColor.j(this.colorCache);
        this.timerText.j(this.defaultTimerText);
        Z_2 jobImpl = this.colorJob;
        if (jobImpl != null) {
            jobImpl.a(null);
        }
        this.colorJob = null;
        Z_2 jobImpl2 = this.timerJob;
        if (jobImpl2 != null) {
            jobImpl2.a(null);
        }
        this.timerJob = null;
    }

    public final void startOffTimer(LampOffTimer lampOffTimer) {
        Z_2 job = this.timerJob;
        if (job != null) {
            job.a(null);
        }
     	this.timerJob = null;
        // Any previous countdown is cancelled first; a disabled timer only resets the text.
        if (!lampOffTimer.isTimerOn) {
            this.timerText.j(this.defaultTimerText);
        } else {
            long timerDuration = lampOffTimer.timerDuration;
            long tickDuration = I_2.Z(1, DurationUnit.SECONDS);
            DurationTicker ticker = new DurationTicker(timerDuration, tickDuration, null);
            BlockFlow tickFlow = new BlockFlow(ticker);
            TimerFormatCollector timerFormatCollector = new TimerFormatCollector(this, null);
            q_2 formattedFlow = new q_2(tickFlow, timerFormatCollector);
            ErrorCollector errorCollector =
                    new ErrorCollector(this, null);
            // ErrorCollector is attached last; when it receives no error it calls turnOff, which
            // ends the countdown and resets all state.
            k3.m_2 catchFlow = new k3.m_2(formattedFlow, errorCollector);
            k3.c_2 dispatchedFlow = J_2.k(catchFlow, B_2.a);
            this.timerJob = J_2.m(dispatchedFlow, ViewModelKt.getViewModelScope(this));
        }
    }
}
