// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), a remote crash-reporting
// service not rebuilt here. It writes to logcat, as Crashlytics does, and keeps the log lines and
// the logged exceptions in this process instead of sending them.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {

    // Like the real log, only the newest part is kept.
    private static final int KEEP = 500;
    private static final List<String> LOG = new ArrayList<>();
    private static final List<Throwable> EXCEPTIONS = new ArrayList<>();

    private Crashlytics() {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? "CrashlyticsCore" : tag, msg);
        synchronized (LOG) {
            LOG.add(tag + ": " + msg);
            if (LOG.size() > KEEP) LOG.remove(0);
        }
    }

    public static void logException(Throwable throwable) {
        Log.w("CrashlyticsCore", "logException", throwable);
        synchronized (EXCEPTIONS) {
            EXCEPTIONS.add(throwable);
            if (EXCEPTIONS.size() > KEEP) EXCEPTIONS.remove(0);
        }
    }

    /** Stand-in hook: the lines logged so far. */
    public static List<String> getLog() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** Stand-in hook: the exceptions logged so far. */
    public static List<Throwable> getLoggedExceptions() {
        synchronized (EXCEPTIONS) {
            return new ArrayList<>(EXCEPTIONS);
        }
    }
}
