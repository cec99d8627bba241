/*
 * Reads a commands element for its side effects alone. The element's own attributes are discarded,
 * and then its children are walked in document order. Each complete delete child is passed to
 * onDelete at once, so deletes run while the rest of the feed is still being parsed. Every other
 * child and all text are skipped. The result is an empty Commands marker.
 */
package cz.jalmevel.et_preparator.typeadapters

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import cz.jalmevel.et_preparator.Commands
import java.io.IOException

/**
 * Reads <commands> with children <delete objectName="Item" guid="9001"/> and hands each delete to
 * onDelete while parsing. Other children are skipped.
 */
class CommandsTypeAdapter(private val onDelete: (objectName: String, guid: Long) -> Unit) : TypeAdapter<Commands> {

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Commands {
        // The attributes of commands itself are not used. Consuming them lets the loop below start
        // at the children.
        while (reader.hasAttribute()) {
            reader.skipAttribute()
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                // nextElementName consumes the child's name. Any name other than "delete" goes to
                // skipRemainingElement, which skips that whole child.
                if (reader.nextElementName() == "delete") {
                    var objectName: String? = null
                    var guid: Long? = null
                    while (reader.hasAttribute()) {
                        when (reader.nextAttributeName()) {
                            "objectName" -> objectName = reader.nextAttributeValue()
                            "guid" -> guid = reader.nextAttributeValue().trim().toLong()
                            else -> reader.skipAttributeValue()
                        }
                    }
                    // A delete without objectName or without guid, e.g. delete guid="5", is
                    // dropped with no call. Two identical deletes call onDelete twice.
                    if (objectName != null && guid != null) {
                        onDelete(objectName, guid)
                    }
                    // Any content inside a delete is skipped, so endElement can close that
                    // element.
                    while (reader.hasElement() || reader.hasTextContent()) {
                        if (reader.hasElement()) {
                            reader.beginElement()
                            reader.nextElementName()
                            reader.skipRemainingElement()
                        } else {
                            reader.skipTextContent()
                        }
                    }
                    reader.endElement()
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                reader.skipTextContent()
            } else {
                // No child and no text is left, so the loop ends at the closing tag of commands.
                break
            }
        }
        return Commands()
    }

    /**
     * Commands holds no data, so there is nothing to write.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Commands?, elementName: String?) {
        throw UnsupportedOperationException("read only")
    }
}
