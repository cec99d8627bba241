/*
 * Fills placeholders in item subtitles with formatted dates. The ItemPojo variant checks ${dates},
 * then ${releaseDate}, then ${distance}, and handles only the first one found. The Item variant
 * checks only release date and distance.
 */
package cz.jalmevel.cityguide.utils

import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.Item

import unnamed.DateConverter

class TextMaker {

    companion object {
        /**
         * These are escaped so they hold the literal placeholder text rather than interpolating.
         */
        private val dates = "\${dates}"
        private val distance = "\${distance}"
        private val releaseDate = "\${releaseDate}"

        public fun subtitle(item: ItemPojo?): String {
            // A null item, inner item or subtitle gives "".
            var subtitle = item?.item?.subtitle?.trim() ?: return ""

            if (subtitle.isBlank()) {
                return ""
            }

            if (subtitle.contains(dates)) {
                val datesList = item.dates.sortedBy { it.startDate }
                val compressedDates = DateConverter.compressedContinuous(datesList)
                // In the continuous case the whole subtitle is replaced, so any text around
                // ${dates} is dropped.
                if (DateConverter.isContinuous(datesList) && compressedDates != null) {
                    val fromDate = compressedDates.firstOrNull()
                    val toDate = compressedDates.lastOrNull()
                    subtitle = DateConverter.string(fromDate, toDate, DateConverter.DateFormat.longWithTimeContinuous)
                } else {
                    // These use unsorted item.dates, so the first start and last end follow list
                    // order, not the sorted datesList.
                    val relevantDates = ItemUtils.getRelevantDates(item.dates)
                    val firstDate = relevantDates?.firstOrNull()?.startDate
                    val lastDate = relevantDates?.lastOrNull()?.endDate

                    subtitle = subtitle.replace(
                            dates,
                            DateConverter.string(firstDate, lastDate, DateConverter.DateFormat.shortWithTime)
                    )
                }
            } else if (subtitle.contains(releaseDate)) {
                subtitle = subtitle.replace(releaseDate, DateConverter.string(item.item?.releaseDate, null, DateConverter.DateFormat.releaseDate))
            } else if (subtitle.contains(distance)) {
                // ${distance} is returned still in the text.
                return subtitle
            }

            return subtitle
        }

        public fun subtitle(item: Item?): String {
            var subtitle = item?.subtitle?.trim() ?: return ""

            if (subtitle.isBlank()) {
                return ""
            }

            if (subtitle.contains(releaseDate)) {
                subtitle = subtitle.replace(releaseDate, DateConverter.string(item.releaseDate, null, DateConverter.DateFormat.releaseDate))
            } else if (subtitle.contains(distance)) {
                return subtitle
            }

            return subtitle
        }
    }
}
