// Replacement for the LiveData "zip" helper from de.komoot.rother_touren.utils (source, not a
// published artifact), written from this app's callers: combines LiveData sources into one that
// carries the latest value of each. It first emits when every source has delivered once (a
// delivered null counts), then on each change of any source.
package de.komoot.rother_touren.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

private fun <R> zipOf(sources: List<LiveData<*>>, combine: (List<Any?>) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    val values = arrayOfNulls<Any?>(sources.size)
    val delivered = BooleanArray(sources.size)
    sources.forEachIndexed { i, source ->
        result.addSource(source) { value ->
            values[i] = value
            delivered[i] = true
            if (delivered.all { it }) result.value = combine(values.toList())
        }
    }
    return result
}

@Suppress("UNCHECKED_CAST")
fun <A, B> zip(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A?, B?>> =
    zipOf(listOf(a, b)) { Pair(it[0] as A?, it[1] as B?) }

// Named apart on the JVM: same signature as the two-argument zip above.
@JvmName("zipWith")
@Suppress("UNCHECKED_CAST")
fun <A, B> LiveData<A>.zip(b: LiveData<B>): LiveData<Pair<A?, B?>> =
    zipOf(listOf(this, b)) { Pair(it[0] as A?, it[1] as B?) }

@Suppress("UNCHECKED_CAST")
fun <A, B, C> LiveData<A>.zip(b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A?, B?, C?>> =
    zipOf(listOf(this, b, c)) { Triple(it[0] as A?, it[1] as B?, it[2] as C?) }
