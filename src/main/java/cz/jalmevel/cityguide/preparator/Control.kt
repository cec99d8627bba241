package cz.jalmevel.cityguide.preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import java.io.Serializable

/**
 * A toolbar control of a section (type 6 filter, 8 style, 9 date); its options point back to it.
 */
@Xml(name = "Control")
@Entity
data class Control(
        @Attribute @PrimaryKey val guid: Long,
        @Attribute val iconId: Int? = null,
        @Attribute val iconName: String? = null,
        @Attribute val controlSection: Long? = null,
        @Attribute val type: Int? = null) : Serializable
