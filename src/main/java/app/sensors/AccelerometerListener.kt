/*
 * Turns raw accelerometer events into one number for a callback: the length of the acceleration
 * vector divided by standard gravity.
 */
package app.sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Passes each accelerometer reading to [onValue] as the acceleration's size in g (1 at rest).
 */
class AccelerometerListener(private val onValue: (Float) -> Unit) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // Takes the first three values, the x, y and z axes in m/s².
        val (x, y, z) = event.values
        // At rest the length is about 9.81 m/s², which divided by GRAVITY_EARTH gives about 1;
        // free fall gives nearly 0.
        onValue(sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH)
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
