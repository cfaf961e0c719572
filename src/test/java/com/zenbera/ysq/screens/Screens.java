package com.zenbera.ysq.screens;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.bean.user.LRFBean;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.manager.cache.DataCache;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import rx.functions.Action1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the screen tests: a login through the portal stand-in, a tap that lets the main
 * looper run (the bindings debounce until it does), and lookups by text.
 */
final class Screens {

    private Screens() { }

    static void login(String tel, String pwd) {
        final LRFBean[] got = new LRFBean[1];
        Api.userLoginAsync(tel, pwd).subscribe(new Action1<LRFBean>() {
            @Override
            public void call(LRFBean bean) {
                got[0] = bean;
            }
        });
        TestPortal.waitFor(() -> got[0] != null);
        DataCache.instance().setUserData(got[0]);
    }

    static void tap(View v) {
        assertTrue("not clickable: " + v, v.isClickable());
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets ms of the main looper's clock pass. */
    static void later(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first TextView under root showing exactly text, or null. */
    static TextView byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity started by any screen; fails when none was. */
    static Intent started() {
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", it);
        return it;
    }
}
