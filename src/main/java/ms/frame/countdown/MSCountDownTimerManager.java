package ms.frame.countdown;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the running countdowns by tag, so a countdown outlives the screen that started it.
 * Timers run on the main thread's looper: call it from the main thread.
 */
public class MSCountDownTimerManager {

    private static final MSCountDownTimerManager INSTANCE = new MSCountDownTimerManager();

    private final Map<String, MSCountDownTimer> timers = new HashMap<String, MSCountDownTimer>();

    private MSCountDownTimerManager() { }

    public static MSCountDownTimerManager getInstance() {
        return INSTANCE;
    }

    /**
     * With isRestart, cancels the timer under tag and starts a new one followed by listener.
     * Without it, attaches listener to the timer still running under tag and returns that timer,
     * or returns null when none runs.
     */
    public MSCountDownTimer start(long total, long interval, String tag,
                                  MSCountDownTimerListener listener, boolean isRestart) {
        MSCountDownTimer timer = timers.get(tag);
        if (!isRestart) {
            if (timer != null) {
                timer.addListener(listener);
            }
            return timer;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new MSCountDownTimer(total, interval, tag);
        timers.put(tag, timer);
        if (listener != null) {
            listener.onMSCDTimerCreate();
        }
        timer.addListener(listener);
        timer.start();
        return timer;
    }

    public boolean isContains(String tag) {
        return timers.containsKey(tag);
    }

    /**
     * Detaches listener; the timer goes on running.
     */
    public void removeListener(String tag, MSCountDownTimerListener listener) {
        MSCountDownTimer timer = timers.get(tag);
        if (timer != null) {
            timer.removeListener(listener);
        }
    }

    void onTimerFinish(MSCountDownTimer timer) {
        if (timers.get(timer.getTag()) == timer) {
            timers.remove(timer.getTag());
        }
    }
}
