/*
 * Shows an empty-state row whose single button carries a refresh icon tinted with resColor and has
 * the text as its label. bind also copies text into searchText and hands onClickListener to the
 * button, where null removes any earlier listener.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import androidx.appcompat.widget.AppCompatButton

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getETColor

class NoDataWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_no_data

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        // searchText follows text only after bind has run, and until then it keeps its own value.
        searchText = text
        with(holder) {
            VectorUtils.setCompoundDrawablesWithIntrinsicBoundsTop(
                itemView.context,
                itemView.findViewById<AppCompatButton>(R.id.button),
                R.drawable.ic_refresh,
                getETColor(getAppContext(), resColor)
            ).also {
                itemView.findViewById<AppCompatButton>(R.id.button).setOnClickListener(onClickListener)
            }
            itemView.findViewById<AppCompatButton>(R.id.button)?.let {
                itemView.findViewById<AppCompatButton>(R.id.button).text = text
            }
        }
    }

    var text: String = ""

    var resColor = R.color.black

}
