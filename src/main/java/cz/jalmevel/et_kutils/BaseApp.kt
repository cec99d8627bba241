package cz.jalmevel.et_kutils

import android.app.Application
import android.content.Context

/**
 * Base of the app's Application: keeps the application context for getAppContext/appContext and
 * then runs initialize, which subclasses extend.
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Stored before initialize, which already reads it (Defaults, Stetho, ...).
        context = applicationContext
        initialize()
    }

    open fun initialize() {}

    companion object {
        internal lateinit var context: Context
    }
}

fun getAppContext(): Context = BaseApp.context

// The same context as getAppContext(); renamed on the JVM, where both would be getAppContext().
val appContext: Context
    @JvmName("appContextValue") get() = getAppContext()
