// Replacement for Anko's doAsync (org.jetbrains.anko:anko-commons, not served by the registries):
// runs a task on a background thread.
package org.jetbrains.anko

import android.util.Log

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The task's receiver: a weak reference to the object that started it. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

// Daemon threads, so a pending task does not keep the process alive.
private val asyncExecutor = Executors.newCachedThreadPool { r -> Thread(r, "doAsync").apply { isDaemon = true } }

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return asyncExecutor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            Log.e("doAsync", "task failed", e)
        }
    }
}
