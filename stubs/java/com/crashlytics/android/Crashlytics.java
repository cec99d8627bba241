// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), a remote crash-reporting
// service not rebuilt here. It writes to logcat, as Crashlytics does, instead of sending.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? "CrashlyticsCore" : tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.w("CrashlyticsCore", "logException", throwable);
    }
}
