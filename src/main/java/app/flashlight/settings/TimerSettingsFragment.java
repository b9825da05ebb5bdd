/*
 * Bottom sheet for the lamp-off timer: a switch turns the timer on, and a step slider picks a
 * duration from Defaults.timerMinutes, with a summary line describing the chosen time.
 * onBindingReady copies the stored LampOffTimer into the views and attaches listeners once the
 * initial values are set. readTimerState turns the current slider position and switch back into a
 * LampOffTimer. updateTimerSummary formats that state as text, so the summary follows the views
 * rather than the stored settings. Slider positions are indexes into Defaults.timerMinutes, and
 * 120 minutes is the fallback in both directions.
 */
package app.flashlight.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import app.binding.TimerBinding;
import app.torch.LampOffTimer;
import app.util.ViewStyles;
import flow.DurationTickerKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import prefs.Defaults;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.ralnezo.torch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TimerSettingsFragment extends BaseBottomSheetFragment<TimerBinding> {
   @Override
   public final TimerBinding createBinding(LayoutInflater inflater, ViewGroup group) {
      View view = inflater.inflate(2131492916, group, false);
      // missingId follows the view being looked up, so the exception names the first one that is
      // absent.
      int missingId = 2131296438;
      MaterialCardView timerCard = (MaterialCardView)ViewBindings.findChildViewById(view, 2131296438);
      if (timerCard != null) {
         missingId = 2131296468;
         if ((BottomSheetDragHandleView)ViewBindings.findChildViewById(view, 2131296468) != null) {
            missingId = 2131296761;
            Slider durationSlider = (Slider)ViewBindings.findChildViewById(view, 2131296761);
            if (durationSlider != null) {
               missingId = 2131296799;
               MaterialSwitch timerSwitch = (MaterialSwitch)ViewBindings.findChildViewById(view, 2131296799);
               if (timerSwitch != null) {
                  missingId = 2131296858;
                  MaterialTextView summaryText = (MaterialTextView)ViewBindings.findChildViewById(view, 2131296858);
                  if (summaryText != null) {
                     return new TimerBinding((LinearLayoutCompat)view, timerCard, durationSlider, timerSwitch, summaryText);
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onBindingReady(TimerBinding viewBinding) {
      TimerBinding timer = (TimerBinding)viewBinding;
      LampOffTimer state = this.getRepository().getLampOffTimer();
      MaterialSwitch timerSwitch = timer.timerSwitch;
      boolean isTimerOn = state.isTimerOn;
      timerSwitch.setChecked(isTimerOn);
      ViewStyles.setCheckedState(timerSwitch, timerSwitch.isChecked());
      // The listener is attached after setChecked, so applying the stored state does not trigger
      // it.
      timerSwitch.setOnCheckedChangeListener(new SwitchCheckListener(timerSwitch, this, timer, 1));
      byte visibility;
      if (isTimerOn) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      // The card's visibility follows the stored on/off state.
      timer.timerCard.setVisibility(visibility);
      List minuteOptions = Defaults.timerMinutes;
      // The stored duration is expressed in minutes and looked up in the option list; if it
      // matches no entry, the slider uses the position of 120 minutes.
      int position = minuteOptions.indexOf(DurationTickerKt.durationToLong(state.timerDuration, DurationUnit.MINUTES));
      Integer found = position;
      if (position == -1) {
         found = null;
      }

      if (found != null) {
         position = found;
      } else {
         position = minuteOptions.indexOf(120L);
      }

      Slider durationSlider = timer.durationSlider;
      durationSlider.setValueFrom(0.0F);
      durationSlider.setValueTo(CollectionsKt.getLastIndex(minuteOptions));
      durationSlider.setValue(position);
      durationSlider.setStepSize(1.0F);
      durationSlider.setLabelBehavior(2);
      // The summary is filled before the change listener is added, and only after setValue,
      // because it reads the slider value back from the view.
      this.updateTimerSummary();
      durationSlider.addOnChangeListener(new SliderValueListener(timer, 2, this));
   }

   public final LampOffTimer readTimerState() {
      TimerBinding timer = (TimerBinding)this.binding;
      Intrinsics.checkNotNull(timer);
      // The slider value is rounded to the nearest index, so 2.4 reads entry 2. getOrNull gives
      // null for an index outside the list, and that becomes 120 minutes. The state is built from
      // the views only and is not saved here.
      Long minutes = (Long)CollectionsKt.getOrNull(Defaults.timerMinutes, MathKt.roundToInt(timer.durationSlider.getValue()));
      long minuteCount;
      if (minutes != null) {
         minuteCount = minutes;
      } else {
         minuteCount = 120L;
      }

      timer = (TimerBinding)this.binding;
      Intrinsics.checkNotNull(timer);
      boolean checked = timer.timerSwitch.isChecked();
      return new LampOffTimer(DurationKt.toDuration(minuteCount, DurationUnit.MINUTES), checked);
   }

   public final void updateTimerSummary() {
      LampOffTimer state = this.readTimerState();
      Context context = this.requireContext();
      long duration = state.timerDuration;
      long hours = DurationTickerKt.durationToLong(duration, DurationUnit.HOURS);
      // hours is the whole duration in hours and minutes is the minute component; each part is
      // added only when above zero, so a zero part is left out of the text.
      int minutes = DurationTickerKt.minutesComponent(duration);
      List parts = new ArrayList(10);
      if (hours > 0L) {
         parts.add(context.getResources().getQuantityString(R.plurals.hours, (int)hours, (int)hours));
      }

      if (minutes > 0) {
         parts.add(context.getResources().getQuantityString(R.plurals.minutes, minutes, minutes));
      }

      List built = parts;
      String text;
      // When both parts are zero, nothing was added and a fixed string resource is used instead.
      if (built.isEmpty()) {
         text = context.getString(2131886197);
         Intrinsics.checkNotNull(text);
      } else {
         text = TextUtils.join(" ", built);
      }

      TimerBinding timer = (TimerBinding)this.binding;
      Intrinsics.checkNotNull(timer);
      Object[] formatArgs = new Object[]{text};
      // The joined text is the single format argument of the timer_summary string.
      timer.summaryText.setText(this.requireContext().getString(R.string.timer_summary, Arrays.copyOf(formatArgs, 1)));
   }
}
