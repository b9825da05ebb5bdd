/*
 * Declares the single callback through which a chosen colour is reported as a packed int.
 */
package callbacks;

/** Told by a ColorSlider each time the user moves it to another colour. */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
