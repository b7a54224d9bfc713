package com.galratro;

import android.os.Looper;

import com.galratro.core.common.constants.Url;
import com.galratro.stub.BackendStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in behind Url.BASE_URL, and waiting for worker threads.
 */
public class SdkTestSupport {

    public static BackendStandIn startBackend() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        Url.BASE_URL = backend.start();
        return backend;
    }

    /**
     * Runs the main looper, 100 ms of its clock a step, until the condition holds (5 s at most).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
