/*
 * Common base for survey widgets: it turns the index into the parent's two ids and renders the
 * element's name and comment as an HTML title. Both subclasses call this bind first, then bind
 * their own answer views.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets.survay

import android.os.Build
import android.text.Html
import android.widget.TextView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.model.Element
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/**
 * Index 3 is passed to the parent as 3L and "3".
 */
abstract class SurvayBaseWidget(index: Int) : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(index.toLong(), index.toString()) {
    abstract fun setResult(json: String)
    var element: Element? = null
    var expanded = false
    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val rootView = holder.itemView

        val titleTextView: TextView = rootView.findViewById(R.id.titleTextView)
        // With name "Q1" and a null comment this gives "<b>Q1</b> ".
        val htmlTitleTxt = "<b>${element?.name ?: ""}</b> ${element?.commentText ?: ""}"

        // API 24 and later take the flags overload; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleTextView.text = Html.fromHtml(htmlTitleTxt, Html.FROM_HTML_MODE_LEGACY)
        } else {
            titleTextView.text = Html.fromHtml(htmlTitleTxt)
        }
    }

}
