package com.solvavex.realcash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Base of the app's tests: the backend stand-in runs in this JVM, and replies are awaited on the main looper. */
@RunWith(RobolectricTestRunner.class)
// The JDK's own TLS serves the stand-in in this JVM; Conscrypt's provider breaks its server side.
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // A system property, not a static field: Robolectric may load this class more than once.
        synchronized (System.class) {
            if (System.getProperty("backend.running") == null) {
                Backend.start(443, System.getProperty("backend.keystore"), "changeit");
                System.setProperty("backend.running", "true");
            }
        }
    }

    /**
     * Runs the main looper until the condition holds; network replies arrive from other threads.
     * The looper's clock moves on with real time, so the app's delayed steps run as on a phone.
     */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
