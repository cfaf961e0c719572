package ms.frame.countdown;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * A countdown kept under a tag that any number of listeners follow. It is started and held by
 * MSCountDownTimerManager and leaves it when it finishes.
 */
public class MSCountDownTimer extends CountDownTimer {

    private final String tag;
    private final long total;
    private final long interval;
    private final List<MSCountDownTimerListener> listeners = new ArrayList<MSCountDownTimerListener>();
    /* time left at the last tick, -1 before the first */
    private long millisUntilFinished = -1;

    MSCountDownTimer(long total, long interval, String tag) {
        super(total, interval);
        this.total = total;
        this.interval = interval;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    void addListener(MSCountDownTimerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // A listener that joins a running timer is shown the time left at once.
            if (millisUntilFinished >= 0) {
                listener.onMSCDTimerTick(millisUntilFinished, total, interval);
            }
        }
    }

    void removeListener(MSCountDownTimerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
        // A copy, so a listener may detach itself from inside the callback.
        for (MSCountDownTimerListener l : new ArrayList<MSCountDownTimerListener>(listeners)) {
            l.onMSCDTimerTick(millisUntilFinished, total, interval);
        }
    }

    @Override
    public void onFinish() {
        millisUntilFinished = 0;
        MSCountDownTimerManager.getInstance().onTimerFinish(this);
        for (MSCountDownTimerListener l : new ArrayList<MSCountDownTimerListener>(listeners)) {
            l.onMSCDTimerFinish();
        }
        listeners.clear();
    }
}
