package cz.jalmevel.cityguide.preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import java.io.Serializable

/**
 * One choice of a control (type 2 header, 3 row, 9 style, 10 date layer). Options are compared by
 * value, so equal rows are one map key.
 */
@Xml(name = "Option")
@Entity
data class Option(
        @Attribute @PrimaryKey val guid: Long,
        @Attribute val sortIndex: Int? = null,
        @Attribute val iosPredicate: String? = null,
        @Attribute val androidPredicate: String? = null,
        @Attribute val value: String? = null,
        @Attribute val name: String? = null,
        @Attribute val type: Int? = null,
        @Attribute val iconId: Int? = null,
        @Attribute val iconName: String? = null,
        @Attribute val optionControl: Long? = null) : Serializable
