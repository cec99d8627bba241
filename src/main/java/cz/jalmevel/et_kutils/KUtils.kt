package cz.jalmevel.et_kutils

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.text.Normalizer

/**
 * true shows the view, false hides it and frees its space (GONE).
 */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

@JvmName("visibleView")
fun visible(view: View, show: Boolean) = view.visible(show)

/**
 * Runs block only when both values are non-null; otherwise returns null.
 */
inline fun <A, B, R> lets(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

/**
 * Delivers the first value to observer and then stops observing. Without a lifecycle owner the
 * observer is registered forever until that first value; with one, nothing comes once it is destroyed.
 */
fun <T> LiveData<T>.observeOnce(observer: Observer<T>, owner: LifecycleOwner? = null) {
    val once = object : Observer<T> {
        override fun onChanged(t: T) {
            removeObserver(this)
            observer.onChanged(t)
        }
    }
    if (owner != null) observe(owner, once) else observeForever(once)
}

@JvmName("observeOnceOf")
fun <T> observeOnce(liveData: LiveData<T>, observer: Observer<T>) = liveData.observeOnce(observer)

/**
 * Removes diacritics ("Písek" gives "Pisek"), for accent-insensitive search.
 */
fun String.normalize(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
