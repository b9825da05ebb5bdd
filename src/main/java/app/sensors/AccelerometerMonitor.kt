/*
 * Streams accelerometer values into a producer's channel. It closes the channel with an
 * IllegalStateException if the sensor service or the default accelerometer is missing. Otherwise
 * it registers a listener that forwards each value and removes that listener once the channel
 * closes.
 */
package app.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Sends accelerometer readings to the producer until its channel is closed.
 */
class AccelerometerMonitor(private val context: Context) {

    suspend fun produce(producer: ProducerScope<Float>) {
        val sensorManager =
            ContextCompat.getSystemService(context.applicationContext, SensorManager::class.java)
        if (sensorManager == null) {
            producer.close(IllegalStateException("SensorManager not available"))
            return
        }
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (sensor == null) {
            producer.close(IllegalStateException("Accelerometer not available"))
            return
        }
        // trySend never suspends inside the sensor callback; a value the channel cannot take right
        // away is dropped, and the failed result is ignored.
        val listener = AccelerometerListener { value -> producer.trySend(value) }
        sensorManager.registerListener(listener, sensor, 2)
        // produce stays suspended here until the channel closes or the caller is cancelled, and
        // only then is the listener unregistered.
        producer.awaitClose { sensorManager.unregisterListener(listener) }
    }
}
