package cz.jalmevel.cityguide.widget

import android.graphics.Color
import android.view.View

import androidx.annotation.DrawableRes

import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * Base of the dashboard tiles: the section icon, the section (may be null) and the tile click.
 */
abstract class BasicDashboardWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    @DrawableRes
    var iconRes: Int = 0

    var sectionWithControls: SectionWithControls? = null

    /**
     * The Java-style form the dashboards call; its JVM name differs from the setter of
     * onClickListener, which it sets.
     */
    @JvmName("setOnClickListenerFun")
    fun setOnClickListener(listener: View.OnClickListener?) {
        onClickListener = listener
    }

    /**
     * Section colour as stored ("rrggbb", without '#'); null when missing or unparsable.
     */
    protected fun sectionColor(): Int? = sectionWithControls?.section?.color
        ?.takeIf { it.isNotBlank() }
        ?.let { runCatching { Color.parseColor("#$it") }.getOrNull() }
}
