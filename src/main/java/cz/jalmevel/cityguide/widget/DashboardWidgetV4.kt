/*
 * Reuses DashboardWidgetV3's bind, but with a gray background and the section colour moved to the
 * icon and title.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Color

import androidx.core.content.ContextCompat

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/**
 * Dashboard tile type 2: a light tile with the icon and the title in the section colour.
 */
class DashboardWidgetV4 : DashboardWidgetV3() {

    override val viewLayoutId: Int = R.layout.widget_dashboard_v4

    private var color: Int = Color.BLACK

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        // Computed before super.bind, because that bind calls iconColor and titleColor, which
        // return this field. Without a usable section colour it falls back to colorPrimary.
        color = sectionColor() ?: ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary)
        super.bind(holder)
    }

    override fun tileBackground(holder: MyDynamicWidget.DynamicViewHolder): Int =
        ContextCompat.getColor(holder.itemView.context, R.color.gray_background)

    override fun iconColor(): Int = color

    override fun titleColor(): Int = color
}
