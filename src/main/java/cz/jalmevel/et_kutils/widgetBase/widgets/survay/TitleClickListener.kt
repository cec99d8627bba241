package cz.jalmevel.et_kutils.widgetBase.widgets.survay

import android.view.View
import cz.jalmevel.et_kutils.R

/**
 * A tap on a survey question's title expands or collapses its answers.
 */
class TitleClickListener(private val rootView: View, private val widget: SurvayBaseWidget) : View.OnClickListener {

    override fun onClick(v: View?) {
        widget.expanded = !widget.expanded
        val visibility = if (widget.expanded) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.checkBoxLinearLayout)?.visibility = visibility
        rootView.findViewById<View>(R.id.ratingBar)?.visibility = visibility
    }
}
