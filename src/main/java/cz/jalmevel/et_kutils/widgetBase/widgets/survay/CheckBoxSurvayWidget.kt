/*
 * Renders a survey question as a collapsible list of checkboxes built from the element's choices.
 * The base bind sets the title first, then the boxes are rebuilt, shown or hidden by expanded, and
 * title taps go to TitleClickListener with this widget. Checked states are kept nowhere, so every
 * bind creates unchecked boxes.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets.survay

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import kotlinx.android.synthetic.main.widget_checkbox_survay.view.*

class CheckBoxSurvayWidget(index: Int) : SurvayBaseWidget(index) {
    override val viewLayoutId: Int = R.layout.widget_checkbox_survay

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        // The base bind fills the title from element, so this method only handles the choice boxes
        // and their visibility.
        super.bind(holder)
        val rootView = holder.itemView
        // Adds one full-width CheckBox per choice, in list order, in place of the boxes of an
        // earlier bind. With null choices no boxes are added.
        rootView.checkBoxLinearLayout.removeAllViews()
        if (element?.choices != null) {
            element?.choices?.forEach { text ->
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val button = CheckBox(rootView.checkBoxLinearLayout.context)
                button.layoutParams = params
                button.text = text
                rootView.checkBoxLinearLayout.addView(button)
            }
        }
        // GONE rather than INVISIBLE, so a collapsed question takes no space.
        if (expanded) {
            rootView.checkBoxLinearLayout.visibility = View.VISIBLE
        } else {
            rootView.checkBoxLinearLayout.visibility = View.GONE
        }
        // Set on every bind, replacing whatever listener this reused view had before.
        rootView.titleLinearLayout.setOnClickListener(
            TitleClickListener(
                rootView,
                this
            )
        )
    }

    override fun setResult(json: String) {
        TODO("not implemented")
    }
}
