/*
 * Runs a LampService countdown on Android's CountDownTimer. onTick runs about once a second, marks
 * the service as running and publishes the rounded seconds left. onFinish stops the service.
 */
package timers;

import android.os.CountDownTimer;

import com.ralnezo.torch.services.LampService;

/**
 * Counts the lamp's time down in one second steps, publishing the seconds left, and stops the
 * service at zero.
 */
public final class LampCountDownTimer extends CountDownTimer {
    public final LampService service;

    public LampCountDownTimer(long millis, LampService service) {
        // The first argument is the total length and the second the 1000 ms tick interval.
        super(millis, 1000L);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Marks the countdown as running, so a new start action restarts it.
        service.isTimerRunning = true;
        // Rounded, so 4999 ms publishes 5.
        service.liveRemainingSeconds.setValue(Math.round(millisUntilFinished / 1000F));
    }

    @Override
    public void onFinish() {
        // Reaching zero ends the service itself, and so the lamp with it.
        service.stopSelf();
    }
}
