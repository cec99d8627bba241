package cz.jalmevel.cityguide.preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import java.io.Serializable

/**
 * A dashboard tile, list header, sub-section or map section (type, see SectionType). url is a var
 * because placeholder sections get their url after construction.
 */
@Xml(name = "Section")
@Entity
data class Section(
        @Attribute @PrimaryKey val guid: Long,
        @Attribute val iconId: Int? = null,
        @Attribute val iconName: String? = null,
        @Attribute val color: String? = null,
        @Attribute val sortIndex: Int? = null,
        @Attribute val subtitle: String? = null,
        @Attribute val sectionSection: Long? = null,
        @Attribute val title: String? = null,
        @Attribute val type: Int? = null,
        @Attribute var url: String? = null) : Serializable
