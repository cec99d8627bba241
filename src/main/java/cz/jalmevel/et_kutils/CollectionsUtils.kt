/*
 * Adds to a mutable list only non-null elements, returning null when the element is skipped.
 */
package cz.jalmevel.et_kutils

fun <E> MutableList<E>.addNotNull(element: E?): Boolean? {
    return element?.let {
        add(it)
    }
}
fun <E> MutableList<E>.addNotNull(index: Int, element: E?): Unit? {
    return element?.let {
        add(index, it)
    }
}
