package cz.jalmevel.widget.dynamics

import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder

class MyDynamicWidgetListModel @JvmOverloads constructor(
        val items: MutableList<MyDynamicWidget<DynamicViewHolder>> = mutableListOf()
) : Iterable<MyDynamicWidget<DynamicViewHolder>> {

    /**
     * Unlike remove and clear, this does not call onRemove on the dropped widgets.
     */
    fun removeAll(predicate: (MyDynamicWidget<DynamicViewHolder>) -> Boolean) {
        items.removeAll(predicate)
    }
    fun size(): Int {
        return items.size
    }
    fun add(item: MyDynamicWidget<DynamicViewHolder>) {
        items.add(item)
    }
    fun addAll(items: List<MyDynamicWidget<DynamicViewHolder>>) {
        this.items.addAll(items)
    }
    /**
     * Adds newModel's widgets by iterating it and leaves newModel itself unchanged.
     */
    fun addModel(newModel: MyDynamicWidgetListModel) {
        items.addAll(newModel)
    }
    fun addNotNull(item: MyDynamicWidget<DynamicViewHolder>?) {
        item?.let {
            items.add(it)
        }
    }
    fun add(index: Int, item: MyDynamicWidget<DynamicViewHolder>) {
        items.add(index, item)
    }
    /**
     * Throws IndexOutOfBoundsException for a bad index. Otherwise onRemove runs on the removed
     * widget.
     */
    fun remove(index: Int): MyDynamicWidget<DynamicViewHolder>? {
        return items.removeAt(index).also { it.onRemove() }
    }
    /**
     * Removes the specified element from a list by using the default `equals()` comparison logic
     * and calls onRemove event on it, if it is not null.
     *
     * @param widget the element to be removed from the list, if present.
     * @return `true` if the element has been successfully removed, `false` if it was not present in the list.
     */
    fun remove(widget: MyDynamicWidget<DynamicViewHolder>?): Boolean {
        // onRemove runs even when the widget was not in the list and nothing was removed.
        return items.remove(widget).also { widget?.onRemove() }
    }
    fun indexOf(widget: MyDynamicWidget<DynamicViewHolder>): Int {
        return items.indexOf(widget)
    }

    fun get(index: Int): MyDynamicWidget<DynamicViewHolder> {
        return items[index]
    }

    /**
     * If ids repeat, the first match in list order wins.
     */
    fun getById(id: Long): MyDynamicWidget<DynamicViewHolder>? {
        return items.find { it.id == id }
    }

    fun getByStringId(idStr: String): MyDynamicWidget<DynamicViewHolder>? {
        return items.find { it.idString == idStr }
    }

    fun getId(index: Int): Long {
        return get(index).id
    }

    /**
     * Returns null when the widget is not in the list. The list is searched twice.
     */
    fun getIdOf(widget: MyDynamicWidget<DynamicViewHolder>): Long? {
        return if (items.indexOf(widget) >= 0) {
            getId(items.indexOf(widget))
        } else null
    }

    /**
     * onRemove runs on every widget before the list is emptied.
     */
    fun clear() {
        items.forEach { it.onRemove() }
        items.clear()
    }

    /**
     * Removing through this iterator skips onRemove.
     */
    override fun iterator(): MutableIterator<MyDynamicWidget<DynamicViewHolder>> {
        return items.iterator()
    }
}
