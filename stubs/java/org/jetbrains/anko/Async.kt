// Replacement for Anko's doAsync (org.jetbrains.anko:anko-commons, not served by the registries):
// runs a task on a background thread.
package org.jetbrains.anko

import android.util.Log

import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The task's receiver. */
class AnkoAsyncContext<T>

// Daemon threads, so a pending task does not keep the process alive.
private val asyncExecutor = Executors.newCachedThreadPool { r -> Thread(r, "doAsync").apply { isDaemon = true } }

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext<T>()
    return asyncExecutor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            Log.e("doAsync", "task failed", e)
        }
    }
}
