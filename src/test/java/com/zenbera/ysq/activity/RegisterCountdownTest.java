/*
 * Drives RegisterActivity's code button through a countdown kept by the MSCountDownTimerManager
 * singleton under TAG. Time moves only when advance idles the Robolectric main looper, so each
 * label check follows a chosen number of seconds. The second test starts a countdown on one
 * screen, destroys that screen, and checks that the next screen picks up the same running
 * countdown.
 */
package com.zenbera.ysq.activity;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import ms.frame.countdown.MSCountDownTimerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The code button's 60 s countdown (MSCountDownTimerManager) through RegisterActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterCountdownTest {

    /**
     * Both tests start and check this tag; the findpwd tag used at the end has no countdown
     * running.
     */
    private static final String TAG = LRFActivity.COUNTDOWN_TAG_REGISTER;

    private static void advance(long seconds) {
        // Runs every main-looper task that falls due within the span on the paused clock; a span
        // of zero runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private static String label(RegisterActivity a) {
        return a.btnCode.getText().toString();
    }

    @After
    public void finishTimers() {
        // The manager is a singleton that outlives a test: let every countdown end.
        advance(120);
    }

    @Test
    public void labelCountsDownAndFinishFreesTheTag() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        a.startTimer(true, TAG);
        // Zero seconds is enough to run the first tick, which sets the label to the full 60 and
        // disables the button.
        advance(0);
        assertEquals("60秒后可重新获取", label(a));
        assertFalse(a.btnCode.isEnabled());
        advance(1);
        assertEquals("59秒后可重新获取", label(a));

        // With 1 + 60 seconds gone the 60 s mark is passed, so the finish has run, restored the
        // idle label and freed the tag.
        advance(60);
        assertEquals("获取验证码", label(a));
        assertTrue(a.btnCode.isEnabled());
        assertFalse(MSCountDownTimerManager.getInstance().isContains(TAG));
    }

    @Test
    public void reopenedScreenReattachesAndRestartBeginsAnew() {
        ActivityController<RegisterActivity> first = Robolectric.buildActivity(RegisterActivity.class).setup();
        first.get().startTimer(true, TAG);
        advance(10);
        TextView firstButton = first.get().btnCode;
        first.pause().stop().destroy();

        // The new screen joins the running countdown and shows the time left at once.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("50秒后可重新获取", label(a));
        assertFalse(a.btnCode.isEnabled());
        advance(1);
        assertEquals("49秒后可重新获取", label(a));
        // The destroyed screen's button keeps the value it last showed, so later ticks go only to
        // the new screen.
        assertEquals("50秒后可重新获取", firstButton.getText().toString());

        // Starting again while the tag is still running begins from 60 rather than from the 49
        // left.
        a.startTimer(true, TAG);
        advance(0);
        assertEquals("60秒后可重新获取", label(a));

        // Re-attaching where no countdown runs gives the idle button.
        a.startTimer(false, LRFActivity.COUNTDOWN_TAG_FINDPWD);
        assertEquals("获取验证码", label(a));
        assertTrue(a.btnCode.isEnabled());
    }
}
