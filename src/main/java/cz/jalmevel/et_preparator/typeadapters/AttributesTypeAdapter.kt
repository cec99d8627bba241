package cz.jalmevel.et_preparator.typeadapters

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import cz.jalmevel.et_preparator.StringPath
import java.io.IOException

/**
 * Base of the TikXml adapters of the flat entities, e.g. <Item guid="1" title="…"/>: every field is
 * an attribute named like the property. Children and text are skipped (exceptionOnUnreadXml is off).
 * The feed is only read.
 */
abstract class AttributesTypeAdapter<T> : TypeAdapter<T> {

    abstract fun fromAttributes(a: Attributes): T

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): T {
        val values = HashMap<String, String>()
        while (reader.hasAttribute()) {
            values[reader.nextAttributeName()] = reader.nextAttributeValue()
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                reader.nextElementName()
                reader.skipRemainingElement()
            } else if (reader.hasTextContent()) {
                reader.skipTextContent()
            } else {
                break
            }
        }
        return fromAttributes(Attributes(values, config, reader.path))
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: T?, elementName: String?) {
        throw UnsupportedOperationException("read only")
    }

    /**
     * The attribute texts of one element; an absent attribute reads as null.
     */
    class Attributes(private val values: Map<String, String>, private val config: TikXmlConfig, private val path: String) {
        fun string(name: String): String? = values[name]

        fun long(name: String): Long? = values[name]?.trim()?.toLong()

        fun guid(): Long = long("guid") ?: throw IOException("Missing guid at path $path")

        fun int(name: String): Int? = values[name]?.trim()?.toInt()

        fun float(name: String): Float? = values[name]?.trim()?.toFloat()

        fun boolean(name: String): Boolean? = values[name]?.trim()?.toBoolean()

        fun date(name: String): java.util.Date? = values[name]?.let { config.getTypeConverter(java.util.Date::class.java).read(it) }

        fun path(name: String): StringPath? = values[name]?.let { config.getTypeConverter(StringPath::class.java).read(it) }
    }
}
