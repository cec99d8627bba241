/*
 * Binds a dashboard tile and lets subclasses change its colours. bind sets the minimum height, the
 * background, the icon and the title, taking the colours from the open methods tileBackground,
 * iconColor and titleColor. A subclass therefore overrides those methods rather than bind. By
 * default the background is the section colour, or colorPrimary when sectionColor returns null,
 * and the icon and title are white.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.c
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/**
 * Dashboard tile type 1: the section colour as background, a white icon and the section title.
 * Without a section (SectionsObserver) only the icon shows on the primary colour.
 */
open class DashboardWidgetV3 : BasicDashboardWidget() {

    override val viewLayoutId: Int = R.layout.widget_dashboard_v3

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.run {
            findViewById<View>(R.id.container).apply {
                // The fixed tile height from the configuration wins over the minimum height
                // whenever it is not null.
                minimumHeight = c.dashboard.dashboardTileHeightDp ?: c.dashboard.dashboardTileMinHeightDp
                setBackgroundColor(tileBackground(holder))
            }
            findViewById<ImageView>(R.id.imageIcon).apply {
                if (iconRes != 0) setImageResource(iconRes) else setImageDrawable(null)
                setColorFilter(iconColor())
            }
            findViewById<TextView>(R.id.textTitle).apply {
                val title = sectionWithControls?.section?.title
                text = title
                // A null or blank title hides the text view, leaving the icon alone on the tile.
                visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
                setTextColor(titleColor())
            }
        }
    }

    /**
     * sectionColor is null without a section, or for a blank or unparsable colour; all three cases
     * fall back to colorPrimary.
     */
    open fun tileBackground(holder: MyDynamicWidget.DynamicViewHolder): Int =
        sectionColor() ?: ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary)

    open fun iconColor(): Int = Color.WHITE

    open fun titleColor(): Int = Color.WHITE
}
