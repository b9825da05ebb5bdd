/*
 * Collects preference-change keys from a flow and forwards each to a target chosen by kind. Kind 0
 * passes every key to a BaseBottomSheetFragment's onSharedPrefChangeListener. Any other kind
 * treats target as FlashlightViewModel2 and, only while its isOn flow holds true, reacts to lamp
 * keys by updating brightness, restarting the off timer or reapplying the colour mode.
 * getFunctionDelegate names the same target method as a function reference; equals and hashCode
 * use it, so adapters for the same method on the same target compare equal.
 */
package app.flashlight.settings;

import app.sensors.BrightnessState;
import app.settings.LampSettings;
import app.torch.FlashlightViewModel2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PrefChangeAdapter
        implements FlowCollector,
        FunctionAdapter {
    /**
     * Must be a BaseBottomSheetFragment for kind 0 and a FlashlightViewModel2 otherwise; emit
     * casts it without checking.
     */
    public final Object target;
    public final int kind;

    public PrefChangeAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (kind) {
            case 0:
                // Describes the method emit calls for this kind; it serves only equality and
                // hashing, not dispatch.
                return new AdaptedFunctionReference(2, (BaseBottomSheetFragment) target,
                        BaseBottomSheetFragment.class,
                        "onSharedPrefChangeListener",
                        "onSharedPrefChangeListener(Ljava/lang/String;)V", 4);
            default:
                return new AdaptedFunctionReference(2, (FlashlightViewModel2) target,
                        FlashlightViewModel2.class,
                        "onPreferenceChanged",
                        "onPreferenceChanged(Ljava/lang/String;)V", 4);
        }
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        BrightnessState state;
        switch (kind) {
            case 0:
                ((BaseBottomSheetFragment) target).onSharedPrefChangeListener((String) value);
                return unit;
            default:
                String key = (String) value;
                FlashlightViewModel2 viewModel = (FlashlightViewModel2) target;
                // While the lamp is off every key is ignored and Unit returned.
                if ((Boolean) viewModel.isOn.getValue()) {
                    // The switch matches on the hash and then confirms with equals, since
                    // different strings can share a hash; a hash match with another string falls
                    // to break.
                    int keyHash = key.hashCode();
                    LampSettings settings = viewModel.settings;
                    switch (keyHash) {
                        case 1704146965:
                            if (key.equals("lamp_brightness_percents")) {
                                // Brightness is re-read from settings and pushed to selectedColor
                                // only if it differs from the current value.
                                state = settings.getBrightness();
                                MutableStateFlow brightnessFlow = viewModel.selectedColor;
                                if (!Intrinsics.areEqual(brightnessFlow.getValue(), state)) {
                                    brightnessFlow.setValue(state);
                                    return unit;
                                }
                            }
                            break;
                        case 1714212055:
                            if (key.equals("lamp_off_timer_millis")) {
                                // Both the timer duration key and the timer-on key restart the off
                                // timer with the current setting.
                                viewModel.startOffTimer(settings.getLampOffTimer());
                                return unit;
                            }
                            break;
                        case -481294193:
                            if (key.equals("lamp_single_color_hex")) {
                                // Four colour keys (single colour, mode, multi-colour interval,
                                // multi-colour list) all reapply the colour mode read fresh from
                                // settings.
                                viewModel.applyColor(settings.getLampColorMode());
                                return unit;
                            }
                            break;
                        case -153709114:
                            if (key.equals("lamp_color_mode")) {
                                viewModel.applyColor(settings.getLampColorMode());
                                return unit;
                            }
                            break;
                        case -305747801:
                            if (key.equals("lamp_is_timer_on")) {
                                viewModel.startOffTimer(settings.getLampOffTimer());
                                return unit;
                            }
                            break;
                        case -427611721:
                            if (key.equals("lamp_multi_color_interval_millis")) {
                                viewModel.applyColor(settings.getLampColorMode());
                                return unit;
                            }
                            break;
                        case -1056678784:
                            if (!key.equals("lamp_multi_color_hexes")) break;
                            viewModel.applyColor(settings.getLampColorMode());
                            return unit;
                        case -1428181898:
                            if (!key.equals("lamp_brightness_auto")) break;
                            // The auto flag uses the same compare-then-set as the percentage key.
                            state = settings.getBrightness();
                            MutableStateFlow stateFlow = viewModel.selectedColor;
                            if (Intrinsics.areEqual(stateFlow.getValue(), state)) break;
                            stateFlow.setValue(state);
                            return unit;
                    }
                }
                // Unknown keys and unchanged brightness end here without action.
                return unit;
        }
    }

    @Override
    public final boolean equals(Object object) {
        boolean equal;
        matched: {
            notMatched: {
                // Only another FlowCollector that is also a FunctionAdapter with an equal delegate
                // counts as equal; everything else gives false.
                if (!(object instanceof FlowCollector)) break notMatched;
                if (object instanceof FunctionAdapter) {
                    boolean sameDelegate = this.getFunctionDelegate().equals(((FunctionAdapter) object).getFunctionDelegate());
                    equal = true;
                    if (sameDelegate) break matched;
                }
            }
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                // Both branches hash the delegate, consistent with equals.
                return this.getFunctionDelegate().hashCode();
            default:
                return this.getFunctionDelegate().hashCode();
        }
    }
}
