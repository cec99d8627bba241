/*
 * Shows one header image whose resource, click listener and optional height are set before bind.
 */
package cz.jalmevel.cityguide.widget

import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * Full-width header image of the first dashboard; a tap runs onClick.
 */
class DashboardTopWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_dashboard_top

    @DrawableRes
    var imageRes: Int = 0

    var onClick: View.OnClickListener? = null

    /**
     * Null keeps the layout's height; the value is set only through setHeightPx.
     */
    private var heightPx: Int? = null

    fun setHeightPx(height: Int) {
        heightPx = height
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.run {
            heightPx?.let { layoutParams.height = it }
            findViewById<ImageView>(R.id.image).apply {
                // 0 clears the image, so a rebound view does not keep an earlier picture.
                if (imageRes != 0) setImageResource(imageRes) else setImageDrawable(null)
                // The listener is set on the image, not on the whole item view.
                setOnClickListener(onClick)
            }
        }
    }
}
