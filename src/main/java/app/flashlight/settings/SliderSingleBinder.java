/*
 * Builds SliderSingleBinding from a root view. invoke looks up two buttons, a slider and a text
 * view by id and passes them, with the root cast to LinearLayoutCompat, to the binding's
 * constructor. The shared BINDER instance acts as the one-argument function for a view-binding
 * delegate. When a child is missing, n keeps the id that failed and its resource name goes into
 * the thrown NullPointerException.
 */
package app.flashlight.settings;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import app.binding.SliderSingleBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SliderSingleBinder
extends FunctionReferenceImpl
implements Function1 {
    /**
     * A single shared instance; it holds no state apart from reflection metadata.
     */
    public static final SliderSingleBinder BINDER = new SliderSingleBinder(1, SliderSingleBinding.class, "bind", "bind(Landroid/view/View;)Lcom/ralnezo/torch/databinding/DialogSliderSingleBinding;", 0);

    @Override
    public final Object invoke(Object object) {
        View view = (View)object;
        Intrinsics.checkNotNullParameter(view, "p0");
        // n starts at the first id, so a missing first button is named in the message without
        // reassignment.
        int n = 2131296375;
        MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131296375);
        if (materialButton != null) {
            MaterialButton materialButton2 = (MaterialButton)ViewBindings.findChildViewById(view, 2131296385);
            if (materialButton2 != null) {
                Slider slider = (Slider)ViewBindings.findChildViewById(view, 2131296762);
                if (slider != null) {
                    MaterialTextView materialTextView = (MaterialTextView)ViewBindings.findChildViewById(view, 2131296869);
                    if (materialTextView != null) {
                        SliderSingleBinding sliderSingleBinding = new SliderSingleBinding((LinearLayoutCompat)view, materialButton, materialButton2, slider, materialTextView);
                        return sliderSingleBinding;
                    }
                    // Each failure branch stores the id of the lookup that just returned null; for
                    // example, a missing slider leaves n as the slider's id.
                    n = 2131296869;
                } else {
                    n = 2131296762;
                }
            } else {
                n = 2131296385;
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        // A missing child throws instead of returning null, so callers never get a partial
        // binding.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    public SliderSingleBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
