package cz.jalmevel.cityguide.preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import java.io.Serializable

/**
 * One date range of an item. The class shares its name with java.util.Date, which is therefore
 * spelled out.
 */
@Xml(name = "Date")
@Entity
data class Date(
        @Attribute @PrimaryKey val guid: Long,
        @Attribute val endDate: java.util.Date? = null,
        @Attribute val dateItem: Long? = null,
        @Attribute val startDate: java.util.Date? = null) : Serializable
