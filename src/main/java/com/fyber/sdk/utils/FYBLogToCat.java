/*
 * Sends SponsorPay log output to android.util.Log through one static listener. attachListener and
 * dettachListener add and remove that same instance, so the two calls pair up.
 */
package com.fyber.sdk.utils;

import android.util.Log;

import com.sponsorpay.utils.SponsorPayLogger;

/**
 * Copies the SponsorPay SDK's log lines to Android's log while attached.
 */
public class FYBLogToCat {

    private static final SponsorPayLogger.SPLoggerListener LISTENER = new SponsorPayLogger.SPLoggerListener() {
        @Override
        public void log(int priority, String tag, String message, Throwable exception) {
            // Keeps the SDK's priority and tag. When a throwable is given, its stack trace follows
            // the message on a new line.
            Log.println(priority, tag, exception == null ? message : message + '\n' + Log.getStackTraceString(exception));
        }
    };

    public static void attachListener() {
        SponsorPayLogger.addLoggerListener(LISTENER);
    }

    public static void dettachListener() {
        SponsorPayLogger.removeLoggerListener(LISTENER);
    }
}
