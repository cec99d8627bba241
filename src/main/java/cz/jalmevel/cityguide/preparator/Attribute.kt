package cz.jalmevel.cityguide.preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Xml
import cz.jalmevel.et_preparator.StringPath
import java.io.Serializable
// The TikXml annotation has the same name as this entity
import com.tickaroo.tikxml.annotation.Attribute as XmlAttribute

/**
 * One typed piece of an item's detail (image, PDF, tag, beacon id, ...; see AttributeType).
 */
@Xml(name = "Attribute")
@Entity
data class Attribute(
        @XmlAttribute @PrimaryKey val guid: Long,
        @XmlAttribute val path: StringPath? = null,
        @XmlAttribute val attributeItem: Long? = null,
        @XmlAttribute val sortIndex: Int? = null,
        @XmlAttribute val text: String? = null,
        @XmlAttribute val type: Int? = null,
        @XmlAttribute val value: String? = null,
        @XmlAttribute val url: String? = null) : Serializable
