/*
 * Holds dashboard layout settings as raw numbers and exposes the tile sizes converted through
 * getDp, recomputed on each read.
 */
package cz.jalmevel.cityguide.model

import cz.jalmevel.et_kutils.getDp

class Dashboard(
        var showBottomTabBar: Boolean = false,
        var dashboardTileHeight: Int? = null,
        var dashboardTileMinHeight: Int = 110,
        var dashboardTileMinWidth: Int = 110,
        var dashboardTileType: Int = 1,
        var toolbarType: Int = 1,
        var iconSetId: Int = 1
) {

    /**
     * The JvmName fixes the Java getter name; a null height stays null instead of being converted.
     */
    @get:JvmName("getdashboardTileHeightDp")
    val dashboardTileHeightDp: Int?
        get() = dashboardTileHeight?.let { getDp(it) }

    val dashboardTileMinHeightDp: Int
        get() = getDp(dashboardTileMinHeight)

    val dashboardTileMinWidthDp: Int
        get() = getDp(dashboardTileMinWidth)
}
