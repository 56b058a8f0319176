package com.briravia.tweebr;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.CognitoServer;

/**
 * The stand-in servers, started once for all tests: the app reaches the backend through
 * tweebr.api.base and the user-pool service through tweebr.cognito.endpoint.
 */
public final class StandIns {
    private static BackendServer backend;
    private static CognitoServer cognito;

    public static synchronized CognitoServer cognito() {
        if (cognito == null) {
            try {
                cognito = CognitoServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("tweebr.cognito.endpoint", cognito.endpoint());
            get().cognito = cognito;
        }
        return cognito;
    }

    public static synchronized BackendServer get() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("tweebr.api.base", backend.baseUrl());
            System.setProperty("tweebr.save.url", backend.saveUrl());
            backend.cognito = cognito;
        }
        return backend;
    }

    /** Waits for a background answer while letting the main looper run. */
    public static void await(CountDownLatch latch) {
        until("an answer", 0, () -> latch.getCount() == 0);
    }

    /**
     * Runs the main looper, its clock moving stepMillis a turn, until the condition holds (answers
     * arrive on OkHttp's and the libraries' threads); fails after 30 s.
     */
    public static void until(String what, long stepMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
    }
}
