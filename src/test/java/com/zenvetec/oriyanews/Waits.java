package com.zenvetec.oriyanews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper, a frame at a time, until a condition holds: Volley, Picasso and ApiCall answer through it. */
public final class Waits {
    private Waits() {
    }

    /**
     * Polls for up to 10 s. Each round advances the main looper 16 ms, checks the condition, then
     * sleeps 20 ms of real time so background threads can post answers. If the condition never
     * holds, the test fails.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
