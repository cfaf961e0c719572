package com.zenbera.ysq;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import portal.PortalServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: one portal stand-in per JVM on a free port, and a wait that runs the main
 * looper while the app's network calls come back.
 */
public final class TestPortal {

    private static PortalServer server;

    private TestPortal() { }

    /**
     * Starts the stand-in once and points the app's setting "ysq.api" at it.
     */
    public static synchronized PortalServer start() {
        if (server == null) {
            server = PortalServer.start(0);
        }
        System.setProperty("ysq.api", "http://127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Idles the main looper until cond holds; fails after about 10 s.
     */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
