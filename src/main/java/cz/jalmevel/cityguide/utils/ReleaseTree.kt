package cz.jalmevel.cityguide.utils

import android.util.Log

import com.crashlytics.android.Crashlytics

import timber.log.Timber

/** A tree which logs important information for crash reporting.  */
class ReleaseTree : Timber.Tree() {

    /**
     * Non-error priorities go to the Crashlytics log. Errors become exceptions, with the message
     * wrapped when no throwable is given.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // do crashlytics stuff
        if (priority != Log.ERROR) {
            Crashlytics.log(priority, tag, message)
        } else if (t != null) {
            Crashlytics.logException(t)
        } else {
            Crashlytics.logException(Exception(message))
        }
    }
}
