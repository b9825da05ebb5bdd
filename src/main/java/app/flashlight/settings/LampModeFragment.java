/*
 * Bottom sheet for choosing the lamp's color mode: a toggle group switches between one color, set
 * on a color slider, and a multi-color cycle whose speed is one of five durations picked with a
 * step slider. onBindingReady loads the stored mode from the repository into the views.
 * updateModeSelection marks the checked button and shows only the card that belongs to it.
 * saveSelection reads the views back and writes a SingleColor or MultiColor to the repository,
 * turning the slider position back into a duration through modeOptions.
 */
package app.flashlight.settings;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBindings;

import util.AppUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.ColorPickerBinding;
import app.settings.LampSettings;
import app.torch.MultiColor;
import app.torch.SingleColor;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import prefs.Defaults;
import theme.ThemeUtils;

import com.ralnezo.torch.R;
import com.ralnezo.torch.view.ColorSlider;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class LampModeFragment extends BaseBottomSheetFragment<ColorPickerBinding> {
   /**
    * Duration/label pairs in the order 32 s, 24 s, the default, 8 s, 4 s; a slider position is an
    * index into this list, so reordering it changes which duration each position saves.
    */
   public final List modeOptions;
   /**
    * Used as the slider position when the stored cycle duration matches no option.
    */
   public final int defaultModeIndex;
   public final long defaultDuration;

   public LampModeFragment() {
      int index = 0;
      this.defaultDuration = Defaults.defaultCycleDuration;
      DurationUnit seconds = DurationUnit.SECONDS;
      List options = Arrays.asList(new Pair[]{new Pair(DurationKt.toDuration(32, seconds), R.string.very_slow), new Pair(DurationKt.toDuration(24, seconds), R.string.slow), new Pair(this.defaultDuration, R.string.normal), new Pair(DurationKt.toDuration(8, seconds), R.string.fast), new Pair(DurationKt.toDuration(4, seconds), R.string.very_fast)});
      this.modeOptions = options;
      Iterator iterator = options.iterator();

      // Position of the option matching the default duration, or -1
      while(true) {
         if (!iterator.hasNext()) {
            index = -1;
            break;
         }

         // The unboxed Long is compared by value. Position 2 holds defaultDuration itself, so the
         // loop stops there at the latest. index ends as 2 unless 32 s or 24 s equals the default,
         // and the -1 branch is not reached with this list.
         if ((Long)((Pair)iterator.next()).getFirst() == this.defaultDuration) {
            break;
         }

         ++index;
      }

      this.defaultModeIndex = index;
   }

   @Override
   public final ColorPickerBinding createBinding(LayoutInflater inflater, ViewGroup group) {
      // The view is inflated without attaching it to group; the binding is built only after every
      // required child is found.
      View view = inflater.inflate(2131492915, group, false);
      // missingId is set to each ID just before its lookup, so when a lookup returns null the
      // nested checks fall through holding the first absent ID, and the exception below names it
      // by resource name.
      int missingId = 2131296379;
      MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup)ViewBindings.findChildViewById(view, 2131296379);
      if (toggleGroup != null) {
         missingId = 2131296381;
         if ((MaterialButton)ViewBindings.findChildViewById(view, 2131296381) != null) {
            missingId = 2131296384;
            MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(view, 2131296384);
            if (button != null) {
               missingId = 2131296386;
               if ((MaterialButton)ViewBindings.findChildViewById(view, 2131296386) != null) {
                  missingId = 2131296435;
                  MaterialCardView firstCard = (MaterialCardView)ViewBindings.findChildViewById(view, 2131296435);
                  if (firstCard != null) {
                     missingId = 2131296436;
                     MaterialCardView secondCard = (MaterialCardView)ViewBindings.findChildViewById(view, 2131296436);
                     if (secondCard != null) {
                        missingId = 2131296468;
                        if ((BottomSheetDragHandleView)ViewBindings.findChildViewById(view, 2131296468) != null) {
                           missingId = 2131296566;
                           if ((LinearLayoutCompat)ViewBindings.findChildViewById(view, 2131296566) != null) {
                              missingId = 2131296759;
                              Slider slider = (Slider)ViewBindings.findChildViewById(view, 2131296759);
                              if (slider != null) {
                                 missingId = 2131296760;
                                 ColorSlider colorSlider = (ColorSlider)ViewBindings.findChildViewById(view, 2131296760);
                                 if (colorSlider != null) {
                                    return new ColorPickerBinding((LinearLayoutCompat)view, toggleGroup, button, firstCard, secondCard, slider, colorSlider);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onBindingReady(ColorPickerBinding viewBinding) {
      ColorPickerBinding picker = (ColorPickerBinding)viewBinding;
      // The stored mode decides which button starts checked: SingleColor maps to 2131296386,
      // MultiColor to 2131296381, and any other subtype throws NoWhenBranchMatchedException.
      ThemeUtils colorMode = this.getRepository().getLampColorMode();
      int checkedId;
      if (colorMode instanceof SingleColor) {
         checkedId = 2131296386;
      } else {
         if (!(colorMode instanceof MultiColor)) {
            throw new NoWhenBranchMatchedException();
         }

         checkedId = 2131296381;
      }

      // Sets the icons and card visibility for the initial state; it needs this.binding to be
      // non-null, or checkNotNull throws.
      this.updateModeSelection(checkedId);
      MaterialButtonToggleGroup toggleGroup = picker.toggleGroup;
      toggleGroup.check(checkedId);
      // The listener is added after check(), so checking the initial button does not fire it.
      toggleGroup.addOnButtonCheckedListener(new ColorModeGroupListener(this));
      View button = picker.button;
      AppUtils.setTooltip(button, R.string.random_color);
      button.setOnClickListener(new ColorRandomizeClickListener(picker, this));
      LampSettings repository = this.getRepository();
      int defaultColor = Defaults.defaultLampColor;
      // The single color comes straight from the preferences key, falling back to
      // Defaults.defaultLampColor, so the color slider holds a color even when the stored mode is
      // multi-color.
      int color = repository.prefs.sharedPreferences.getInt("lamp_single_color_hex", defaultColor);
      ColorSlider colorSlider = picker.colorSlider;
      colorSlider.setColor(color);
      colorSlider.setOnColorChangeListener(new LampScreenListener(this));
      MultiColor multiColor = this.getRepository().getMultiColor();
      List options = this.modeOptions;
      // Finds the slider position whose duration equals the stored cycle duration; 8 s gives
      // position 3, and a duration not in the list such as 10 s gives -1.
      Iterator iterator = options.iterator();

      int index = 0;
      while(true) {
         if (!iterator.hasNext()) {
            index = -1;
            break;
         }

         if ((Long)((Pair)iterator.next()).getFirst() == multiColor.animDurationPerCycle) {
            break;
         }

         ++index;
      }

      Integer found = index;
      if (index == -1) {
         found = null;
      }

      // A position of -1 becomes null above and is replaced by defaultModeIndex.
      if (found != null) {
         index = found;
      } else {
         index = this.defaultModeIndex;
      }

      Slider slider = picker.slider;
      slider.setValueFrom(0.0F);
      // A range from 0 to the last index (4 for five options) with step 1 gives one slider stop
      // per option.
      slider.setValueTo(CollectionsKt.getLastIndex(options));
      slider.setStepSize(1.0F);
      slider.setValue(index);
      slider.setLabelFormatter(new LampScreenListener(this));
      slider.addOnChangeListener(new TimerSliderListener(this, 1));
   }

   public final void saveSelection() {
      ColorPickerBinding picker = (ColorPickerBinding)this.binding;
      Intrinsics.checkNotNull(picker);
      // Only the two mode buttons cause a write; any other checked ID, including none, leaves the
      // repository unchanged.
      int checkedId = picker.toggleGroup.getCheckedButtonId();
      ColorSlider colorSlider = picker.colorSlider;
      if (checkedId == 2131296386) {
         int color = colorSlider.getColor();
         this.getRepository().setLampColorMode(new SingleColor(color));
      } else if (checkedId == 2131296381) {
         // In multi-color mode the colors come from the color slider's colors array, not from the
         // single color it shows.
         List colors = ArraysKt.toList(colorSlider.colors);
         // The float value is truncated to an int and clamped to 0..size-1, so 3.0 picks the 8 s
         // option and an out-of-range value picks the nearest end.
         int position = (int)picker.slider.getValue();
         List options = this.modeOptions;
         long duration = (Long)((Pair)options.get(RangesKt.coerceIn(position, new IntRange(0, options.size() - 1)))).getFirst();
         this.getRepository().setLampColorMode(new MultiColor(colors, duration));
      }

   }

   public final void updateModeSelection(int checkedId) {
      ColorPickerBinding picker = (ColorPickerBinding)this.binding;
      Intrinsics.checkNotNull(picker);
      // The check icon is loaded only while the fragment has a context; otherwise the checked
      // button gets no icon.
      Context context = this.getContext();
      Drawable checkIcon;
      if (context != null) {
         checkIcon = context.getDrawable(2131230897);
      } else {
         checkIcon = null;
      }

      ColorPickerBinding current = (ColorPickerBinding)this.binding;
      Intrinsics.checkNotNull(current);
      int visible = 0;
      ViewGroup group = current.toggleGroup;

      int next;
      // Each MaterialButton child gets the check icon if its ID equals checkedId and no icon
      // otherwise; other child types are skipped.
      for(int childIndex = 0; childIndex < group.getChildCount(); childIndex = next) {
         next = childIndex + 1;
         View child = group.getChildAt(childIndex);
         if (child == null) {
            throw new IndexOutOfBoundsException();
         }

         MaterialButton button;
         if (child instanceof MaterialButton) {
            button = (MaterialButton)child;
         } else {
            button = null;
         }

         if (button != null) {
            MaterialButton selected = (MaterialButton)child;
            int isChecked;
            if (selected.getId() == checkedId) {
               isChecked = 1;
            } else {
               isChecked = 0;
            }

            Drawable icon;
            if (isChecked != 0) {
               icon = checkIcon;
            } else {
               icon = null;
            }

            selected.setIcon(icon);
         }
      }

      Transition transition = new Slide(80);
      transition.setDuration(200L);
      transition.setInterpolator(new FastOutSlowInInterpolator());
      LinearLayoutCompat root = picker.getRoot();
      // A transition still running from an earlier toggle is ended first, then the visibility
      // changes below are animated as a 200 ms slide.
      TransitionManager.endTransitions(root);
      TransitionManager.beginDelayedTransition(root, transition);
      MaterialCardView firstCard = picker.firstCard;
      int isSingle;
      // The first card is shown only for the single-color ID and the second only for the
      // multi-color ID; any other ID hides both.
      if (checkedId == 2131296386) {
         isSingle = 1;
      } else {
         isSingle = 0;
      }

      int firstVisibility;
      if (isSingle != 0) {
         firstVisibility = visible;
      } else {
         firstVisibility = 8;
      }

      firstCard.setVisibility(firstVisibility);
      MaterialCardView secondCard = picker.secondCard;
      int isMulti;
      if (checkedId == 2131296381) {
         isMulti = 1;
      } else {
         isMulti = 0;
      }

      int secondVisibility;
      if (isMulti != 0) {
         secondVisibility = 0;
      } else {
         secondVisibility = 8;
      }

      secondCard.setVisibility(secondVisibility);
   }
}
