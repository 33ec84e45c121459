/*
 * Writes log entries to logcat through one shared instance; getInstance ignores its Context and
 * always returns that same object.
 */
package com.mitevel.intensify.utils;

import android.content.Context;
import android.util.Log;

/**
 * Writes the app's log entries to logcat.
 */
public class LogUtil {
    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance(Context context) {
        return INSTANCE;
    }

    public void add(int priority, String tag, String msg, Throwable tr) {
        // A throwable's stack trace goes after a newline, giving "boom\njava.lang.Exception: bad"
        // in the test.
        Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }
}
