package cz.jalmevel.et_kutils.widgetBase

/**
 * Forwards loading and teardown calls to w.
 */
interface IBaseWidgetFragment2 {

    val w : BaseWidgetProvider2

    fun hideLoading() {
        this.w.hideLoading()
    }

    fun onDestroyView() {
        this.w.onDestroyView()
    }
}
