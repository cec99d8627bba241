/*
 * Turns a distance into text with at most two decimals and a km suffix. The "#.##" pattern drops
 * trailing zeros, and null gives an empty string.
 */
package cz.jalmevel.cityguide.utils

import java.text.DecimalFormat

class DistanceUtils {

    companion object {

        private val formatter by lazy { DecimalFormat("#.##") }
        
        fun getFormattedDistance(distance: Float?): String {
            return if (distance == null) {
                ""
            } else {
                "${formatter.format(distance)} km"
            }
        }
    }
}
