package com.briravia.tweebr;

import java.io.IOException;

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
    public static void await(java.util.concurrent.CountDownLatch latch) {
        long end = System.currentTimeMillis() + 10000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                latch.await(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        if (latch.getCount() > 0) throw new AssertionError("no answer in time");
    }
}
