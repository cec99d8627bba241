package cz.jalmevel.cityguide.widget

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/**
 * Square section tile of the first dashboard: icon on the section colour, with an unread-count
 * bubble.
 */
class DashboardWidget : BasicDashboardWidget() {

    override val viewLayoutId: Int = R.layout.widget_dashboard

    private var backgroundColor: Int? = null
    private var bubbleCount: Int? = null

    fun setBackgroundColorHex(hex: String) {
        backgroundColor = runCatching { Color.parseColor(hex) }.getOrNull()
    }

    /**
     * Null or 0 hides the bubble.
     */
    fun setBubbleCount(count: Int?) {
        bubbleCount = count
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.run {
            // two tiles to a row: a square tile is half the screen wide and as high
            layoutParams.height = resources.displayMetrics.widthPixels / 2
            findViewById<View>(R.id.container).setBackgroundColor(backgroundColor ?: Color.GRAY)
            findViewById<ImageView>(R.id.imageIcon).apply {
                if (iconRes != 0) setImageResource(iconRes) else setImageDrawable(null)
                setColorFilter(Color.WHITE)
            }
            findViewById<TextView>(R.id.textBubble).apply {
                val count = bubbleCount ?: 0
                text = count.toString()
                visibility = if (count != 0) View.VISIBLE else View.GONE
            }
        }
    }
}
