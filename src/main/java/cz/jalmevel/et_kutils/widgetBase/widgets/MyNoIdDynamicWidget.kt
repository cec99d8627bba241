package cz.jalmevel.et_kutils.widgetBase.widgets

/**
 * A widget that needs no id of its own: all of them share the placeholder NO_ID, so they can't be
 * found by id.
 */
abstract class MyNoIdDynamicWidget<out T : MyDynamicWidget.DynamicViewHolder> : MyDynamicWidget<T>(NO_ID, NO_ID.toString()) {

    companion object {
        const val NO_ID = -1L
    }
}
