package cz.jalmevel.et_preparator.typeadapters

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import cz.jalmevel.et_preparator.StringPath
import java.io.IOException

/**
 * Base of the TikXml adapters of the flat entities, e.g. <Item guid="1" title="…"/>: every field is
 * an attribute named like the property, and the element has no children. names gives the attribute
 * order that toAttributes follows.
 */
abstract class AttributesTypeAdapter<T>(private val tag: String, private val names: List<String>) : TypeAdapter<T> {

    abstract fun fromAttributes(a: Attributes): T

    abstract fun toAttributes(value: T): List<Any?>

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): T {
        val values = HashMap<String, String>()
        while (reader.hasAttribute()) {
            val name = reader.nextAttributeName()
            if (name in names) {
                values[name] = reader.nextAttributeValue()
            } else if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$name' at path ${reader.path} to $tag.")
            } else {
                reader.skipAttributeValue()
            }
        }
        // Children and text are not part of an entity
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element <$elementName> at path ${reader.path} to $tag.")
                }
                reader.skipRemainingElement()
            } else if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the text content at path ${reader.path} to $tag.")
                }
                reader.skipTextContent()
            } else {
                break
            }
        }
        return fromAttributes(Attributes(values, config, reader.path))
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: T?, elementName: String?) {
        if (value != null) {
            writer.beginElement(elementName ?: tag)
            names.zip(toAttributes(value)).forEach { (name, v) ->
                when (v) {
                    null -> Unit
                    is java.util.Date -> writer.attribute(name, config.getTypeConverter(java.util.Date::class.java).write(v))
                    is StringPath -> writer.attribute(name, config.getTypeConverter(StringPath::class.java).write(v))
                    else -> writer.attribute(name, v.toString())
                }
            }
            writer.endElement()
        }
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
