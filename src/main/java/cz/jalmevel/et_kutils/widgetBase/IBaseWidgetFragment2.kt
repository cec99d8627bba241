/*
 * Forwards hideLoading and onDestroyView to the provider w, so an implementer supplies only w.
 */
package cz.jalmevel.et_kutils.widgetBase

interface IBaseWidgetFragment2 {

    val w : BaseWidgetProvider2

    fun hideLoading() {
        w.hideLoading()
    }

    fun onDestroyView() {
        w.onDestroyView()
    }
}
