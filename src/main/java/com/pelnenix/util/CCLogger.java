/*
 * Sends error and warning messages to the Android log. It uses a default tag when none is given
 * and puts the method name in front of the message when there is one.
 */
package com.pelnenix.util;

import android.util.Log;

/**
 * Logging front end: every call goes to android.util.Log.
 */
public final class CCLogger {

    private static final String DEFAULT_TAG = "Bearing";

    private CCLogger() {
    }

    public static void error(String tag, String method, String message, Throwable throwable) {
        Log.e(tagOrDefault(tag), join(method, message), throwable);
    }

    public static void error(String tag, String message) {
        // String.valueOf logs a null message as the text null.
        Log.e(tagOrDefault(tag), String.valueOf(message));
    }

    public static void error(String tag, String method, String message) {
        Log.e(tagOrDefault(tag), join(method, message));
    }

    public static void error(Class<?> source, String method, String message) {
        // Tags with the class's simple name. A null class fails here, unlike a null string tag,
        // which falls back to the default.
        Log.e(source.getSimpleName(), join(method, message));
    }

    public static void error(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void warn(String tag, String method, String message) {
        Log.w(tagOrDefault(tag), join(method, message));
    }

    public static void warn(String message) {
        Log.w(DEFAULT_TAG, String.valueOf(message));
    }

    private static String tagOrDefault(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String join(String method, String message) {
        // With method "load" and message "timeout" this gives "load: timeout". With a null method
        // it gives the message alone.
        return method == null ? String.valueOf(message) : method + ": " + message;
    }
}
