/*
 * Holds one city-guide item that is read from an XML "Item" element and stored as a Room entity
 * keyed by guid. Through Updatable it reports its table name, its guid and a SET-clause fragment.
 * That fragment is built only from the fields that are set, with text escaped for SQL and dates
 * turned into timestamps by PreparatorConverter.
 */
package cz.jalmevel.cityguide.preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import cz.jalmevel.et_preparator.PreparatorConverter
import cz.jalmevel.et_preparator.StringPath
import java.io.Serializable
import java.util.Date

/**
 * Each constructor property maps to an XML attribute and a column of the same name. All of them
 * except guid default to null, so an element may leave them out.
 */
@Xml(name = "Item")
@Entity
data class Item (
        @Attribute @PrimaryKey val guid: Long,
        @Attribute val iconId: Int? = null,
        @Attribute val iconName: String? = null,
        @Attribute val searchText: String? = null,
        @Attribute val hidden: Boolean? = null,
        @Attribute val sortIndex: Int? = null,
        @Attribute val type: Int? = null,
        @Attribute val time: String? = null,
        @Attribute val title: String? = null,
        @Attribute val itemSection: Long? = null,
        @Attribute val url: String? = null,
        @Attribute val subtitle: String? = null,
        @Attribute val place: String? = null,
        @Attribute val text: String? = null,
        @Attribute val latitude: Float? = null,
        @Attribute val longitude: Float? = null,
        @Attribute val releaseDate: Date? = null,
        @Attribute val startDate: Date? = null,
        @Attribute val endDate: Date? = null,
        @Attribute var thumbnailPath: StringPath? = null,
        @Attribute val itemContactCard: Long? = null) : Serializable, Updatable {

    override val updatableTableName: String get() {
        return "Item"
    }

    override val updatableGuid: Long get() {
        return guid
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private fun escapeSql(value: Any?): String = value.toString().replace("'", "''")

    /**
     * Builds the SET list of an UPDATE with only the non-null fields, so null means "leave the
     * column as it is" and no column can be cleared to null this way. Numbers are quoted too but
     * need no escaping, since their text has no quote; hidden is written as 1 or 0.
     */
    override val updateQueryPart: String get() {
        // Assignments are collected in field order, one "column = value" entry per non-null field.
        var parts = mutableListOf<String>()

        if (iconId != null) {
            parts.add("iconId = '$iconId'")
        }
        if (iconName != null) {
            parts.add("iconName = '${escapeSql(iconName)}'")
        }
        if (searchText != null) {
            parts.add("searchText = '${escapeSql(searchText)}'")
        }
        if (hidden != null) {
            parts.add("hidden = ${if (hidden) 1 else 0}")
        }

        if (sortIndex != null) {
            parts.add("sortIndex = '$sortIndex'")
        }
        if (type != null) {
            parts.add("type = '$type'")
        }
        if (time != null) {
            parts.add("time = '${escapeSql(time)}'")
        }

        if (title != null) {
            parts.add("title = '${escapeSql(title)}'")
        }
        if (itemSection != null) {
            parts.add("itemSection = '$itemSection'")
        }
        if (url != null) {
            parts.add("url = '${escapeSql(url)}'")
        }
        if (subtitle != null) {
            parts.add("subtitle = '${escapeSql(subtitle)}'")
        }
        if (place != null) {
            parts.add("place = '${escapeSql(place)}'")
        }
        if (text != null) {
            parts.add("text = '${escapeSql(text)}'")
        }
        // Floats use Kotlin's toString, so latitude 50.08f is written as latitude = '50.08'.
        if (latitude != null) {
            parts.add("latitude = '$latitude'")
        }
        if (longitude != null) {
            parts.add("longitude = '$longitude'")
        }

        // A new PreparatorConverter is created for each date, and its timestamp result is quoted
        // without escaping.
        if (releaseDate != null) {
            parts.add("releaseDate = '${PreparatorConverter().dateToTimestamp(releaseDate)}'")
        }
        if (startDate != null) {
            parts.add("startDate = '${PreparatorConverter().dateToTimestamp(startDate)}'")
        }
        if (endDate != null) {
            parts.add("endDate = '${PreparatorConverter().dateToTimestamp(endDate)}'")
        }

        // thumbnailPath is a var, so the smart cast does not apply and the value is read again
        // with !!; only its value text is escaped.
        if (thumbnailPath != null) {
            parts.add("thumbnailPath = '${escapeSql(thumbnailPath!!.value)}'")
        }

        if (itemContactCard != null) {
            parts.add("itemContactCard = '$itemContactCard'")
        }

        // For example, iconId = 3 and title = "Kid's zone" with all other fields null gives
        // "iconId = '3', title = 'Kid''s zone'". If every optional field is null, the result is an
        // empty string.
        return parts.joinToString(", ")
    }

}
