package ms.frame.countdown;

/**
 * Receives a countdown's events on the main thread.
 */
public interface MSCountDownTimerListener {

    /**
     * The timer was created and started for this listener.
     */
    void onMSCDTimerCreate();

    void onMSCDTimerTick(long millisUntilFinished, long total, long interval);

    void onMSCDTimerFinish();
}
