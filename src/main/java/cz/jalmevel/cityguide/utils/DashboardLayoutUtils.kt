/*
 * Sizes the dashboard grid from screen metrics and optional phone or tablet preferences, and
 * builds its tile widgets. isTablet decides which preference set numberOfComlumns and tileHeight
 * read, and config defaults apply where a preference is null. getWidget creates the widget for the
 * configured tile type, pads it and sends its clicks to SchemeHandler, a browser or the section
 * list.
 */
package cz.jalmevel.cityguide.utils

import android.content.res.Resources
import android.view.View

import cz.jalmevel.cityguide.NavigationController
import cz.jalmevel.cityguide.SchemeHandler
import cz.jalmevel.cityguide.c
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.widget.BasicDashboardWidget
import cz.jalmevel.cityguide.widget.DashboardWidgetV3
import cz.jalmevel.cityguide.widget.DashboardWidgetV4
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.IntentUtils
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.lets
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class DashboardLayoutUtils(
        private var spacingPx: Int =  Defaults.paddingLeft
) {

    /**
     * Every side of a widget gets half the spacing, so neighbouring tiles end up spacingPx apart;
     * an odd spacing rounds down.
     */
    val padding: Int = spacingPx / 2

    private var preferredMinColumns: Int? = 2
    private var preferredMaxColumns: Int? = 3
    private var preferredTileWidth: Int? = null
    private var preferredTileMargin: Int? = null
    private var preferredTileSpacing: Int? = null
    private var preferredTileHeight: Int? = null

    /**
     * These are the tablet preferences. With these defaults the tablet range is 4..4, so tablets
     * get 4 columns.
     */
    private var preferrediPadMinColumns: Int? = 4
    private var preferrediPadMaxColumns: Int? = preferrediPadMinColumns
    private var preferrediPadTileWidth: Int? = null
    private var preferrediPadTileMargin: Int? = null
    private var preferrediPadTileSpacing: Int? = null
    private var preferrediPadTileHeight: Int? = getDp(150)

    private val defaultMinColumns = 2

    /**
     * Screen width minus n+1 gaps (both edges and between tiles), split over n columns: 1080 px,
     * spacing 16 and 3 columns give (1080 - 64) / 3 ≈ 338.7 px.
     */
    fun tileWidth(numberOfColumns: Int): Float = (Resources.getSystem().displayMetrics.widthPixels - (numberOfColumns + 1) * spacingPx).toFloat() / numberOfColumns

    private val minimalTileWidth = c.dashboard.dashboardTileMinWidthDp

    private val defaultTileHeight = c.dashboard.dashboardTileMinHeightDp

    // A screen diagonal of at least 6.5 inches counts as a tablet
    fun isTablet(): Boolean{
        // Pixels divided by dots per inch give each side in inches, and Pythagoras gives the
        // diagonal: 1080×2340 px at 400 dpi is 2.7 by 5.85 inches, about 6.44 diagonal, so a
        // phone.
        val displayMetrics = Resources.getSystem().displayMetrics
        val yInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val xInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val diagonalInches = Math.sqrt((xInches * xInches + yInches * yInches).toDouble())
        return diagonalInches >= 6.5
    }

    /**
     * With a minimum set, returns the widest count in min..max whose tileWidth exceeds
     * minimalTileWidth, or the start value if none does. With only a maximum set, returns that
     * maximum. With neither, returns 2.
     */
    fun numberOfComlumns(): Int{
        // Lowers the stored phone minimum to the maximum when the two cross, and the change stays
        // for later calls.
        lets(preferredMaxColumns, preferredMinColumns) { max, min ->
            if (max < min) {
                preferredMinColumns = max
            }
        }

        val tablet = isTablet()

        System.out.print("\n\n\n\n\n\n\n--------------------")

        val minColumns = if (tablet) preferrediPadMinColumns else preferredMinColumns
        if(minColumns != null) {
            val tileWidthPx = if (tablet) preferrediPadTileWidth else preferredTileWidth
            val min = minColumns
            // The start value is min, plus floor(spacing / preferred width) when a width is set.
            // It is replaced below by the smaller of min and max when a maximum also exists.
            var result: Int =
                    if (tileWidthPx != null) {
                        Math.floor((spacingPx.toFloat() / tileWidthPx).toDouble()).toInt() + min
                    } else min
            val max = if (tablet) preferrediPadMaxColumns else preferredMaxColumns
            if (tileWidthPx != null && max != null) {
                result = Math.min(min, max)
            }
            val maxCols = if (tablet) preferrediPadMaxColumns else preferredMaxColumns
            // Later counts overwrite earlier ones, so the last passing count wins: 1080 px,
            // spacing 16, range 2..3 and a minimal width of 150 pass both 2 (516) and 3 (≈338.7),
            // giving 3.
            if (maxCols != null) {

                (min..maxCols).forEach { numberOfColumns ->
                    val width = tileWidth(numberOfColumns)
                    if (width > minimalTileWidth) {
                        result = numberOfColumns
                    }

                }
            }
            return result
        } else {
            val maxCols = if (tablet) preferrediPadMaxColumns else preferredMaxColumns
            if (maxCols != null) {

                val min = maxCols
                var result: Int = min

                val tileWidthPx = if (tablet) preferrediPadTileWidth else preferredTileWidth
                if (tileWidthPx != null) {
                    // The quotient only counts when it is negative, and then it reduces the column
                    // count; the printed message says tile width is then preferred over the column
                    // count.
                    val max = Math.floor((spacingPx.toFloat() / tileWidthPx).toDouble()).toInt()

                    if (max < 0) {
                        System.out.print("    CHYBA: maximální počet sloupců s preferovanou šířkou dlaždice převyšuje šířku obrazovky. Preferuji šířku dlaždice a snižuji počet sloupců.")
                        result += max
                    }
                }

                return result

            } else {
                return defaultMinColumns
            }
        }

    }

    /**
     * Uses the preferred height for the device class, else the given width for a square tile, else
     * the configured default: a phone with no preferred height asked for width 300 gets 300.
     */
    fun tileHeight(tileWidthPx: Int?): Int {
        val tablet = isTablet()
        val tileHeightPx = if (tablet) preferrediPadTileHeight else preferredTileHeight
        return if (tileHeightPx != null) tileHeightPx
        else if (tileWidthPx != null) tileWidthPx
        else defaultTileHeight
    }

    fun getWidget(section: SectionWithControls, navigator: NavigationController): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        val widget = getWidgetByType()

        widget.iconRes = widget.icon(section.section)

        widget.paddingLeftPx = padding
        widget.paddingRightPx = padding
        widget.paddingTopPx = padding
        widget.paddingBottomPx = padding

        widget.sectionWithControls = section

        // A non-blank url is handled as a link, and the listener returns even if appContext is
        // null; only a missing section or url, or a blank url, reaches navigateToList.
        widget.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                section.section?.let { sectionData ->
                    sectionData.url?.let{ url_ ->
                        url_
                                .takeUnless { it.isBlank() }
                                ?.let {url: String ->
                                    appContext?.let { context ->

                                        if (url.startsWith("cityguide://")) {

                                            val scheme = url.substringAfter("//")

                                            SchemeHandler.resolve(
                                                    scheme,
                                                    navigator,
                                                    section
                                            )

                                        } else {

                                            val intent = IntentUtils.browseURL(url, true)
                                            IntentUtils.startSafe(context, intent)

                                        }

                                    }
                                    return
                                }
                    }
                }

                navigator.navigateToList(section)
            }
        })

        return widget
    }

    fun getWidgetByType (): BasicDashboardWidget {
        // Type 2 gives DashboardWidgetV4; 1 and any other value give DashboardWidgetV3.
        return when (c.dashboard.dashboardTileType) {
            1 -> DashboardWidgetV3()
            2 -> DashboardWidgetV4()
            else -> DashboardWidgetV3()
        }
    }
}
