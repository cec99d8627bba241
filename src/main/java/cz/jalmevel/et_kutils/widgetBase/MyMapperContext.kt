package cz.jalmevel.et_kutils.widgetBase

/**
 * Maps widget class names to RecyclerView view types. A class gets its type when it is registered
 * or first seen by the adapter, so screens need not register anything.
 */
class MyMapperContext {

    private val viewTypes = LinkedHashMap<String, Int>()

    /**
     * Returns the view type of className, assigning the next free one on first use.
     */
    fun register(className: String): Int = viewTypes.getOrPut(className) { viewTypes.size }

    fun getClassName(viewType: Int): String? = viewTypes.entries.firstOrNull { it.value == viewType }?.key
}
