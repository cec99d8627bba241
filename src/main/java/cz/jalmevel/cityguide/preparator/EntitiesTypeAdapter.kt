/*
 * This adapter converts between the XML entities element and an Entities object for TikXml.
 * Reading collects child elements into a fresh ValueHolder. It looks up each tag name in a binder
 * table built in init, and each binder delegates to the child type's adapter fetched from the
 * config. Once no child element or text is left, the holder's fields go to the Entities
 * constructor. Writing walks the object's non-null fields and asks the config for each child's
 * adapter. Children may arrive in any order, but writing emits them in a fixed order that differs
 * from the constructor's parameter order.
 */
package cz.jalmevel.cityguide.preparator

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import cz.jalmevel.et_preparator.Content
import java.io.IOException

class `Entities$$TypeAdapter` : TypeAdapter<Entities> {
    /**
     * This maps a capitalised child tag name such as "Item" to the binder that parses it into the
     * holder. It is filled once in init and only read afterwards, so one adapter instance can be
     * reused across reads.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig): Entities {
        // A new holder per call keeps separate parses from sharing partial results.
        val holder = ValueHolder()
        // Entities maps no attributes, so every attribute is either rejected or skipped.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // Namespace declarations starting with "xmlns" are always skipped, even in strict
            // mode. Any other attribute throws in strict mode.
            if (typeConverterRegistry.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.path +
                        " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }
        // This loop consumes the children of the current element until neither an element nor text
        // comes next.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                // Tag lookup is case-sensitive, so "item" finds no binder and is treated as
                // unknown.
                val binder = childElementBinders[elementName]
                if (binder != null) {
                    // The binder reads the child's contents, and endElement then closes that child
                    // so the loop resumes at the next sibling.
                    binder.fromXml(reader, typeConverterRegistry, holder)
                    reader.endElement()
                } else if (typeConverterRegistry.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.path +
                            "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                // Text directly inside entities has no target field, so it either fails the parse
                // or is dropped.
                if (typeConverterRegistry.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.path + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // Nothing but the end of entities is left, so parsing of the children stops here.
                break
            }
        }
        // Fields never bound stay null rather than empty. For example, reading
        // <entities><Item/><Item/><Content/></entities> gives item with two entries, content set,
        // and the other seven fields null.
        return Entities(holder.content, holder.section, holder.item, holder.attribute, holder.control, holder.option, holder.date, holder.contact, holder.contactCard)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, typeConverterRegistry: TikXmlConfig, value: Entities?, elementName: String?) {
        // A null value writes nothing at all, not even an empty element.
        if (value != null) {
            // Without an explicit name the root tag defaults to "entities". A caller nesting this
            // object can pass its own tag name.
            if (elementName == null) {
                writer.beginElement("entities")
            } else {
                writer.beginElement(elementName)
            }
            // The list is copied to a local before iterating, and the !! relies on the null check
            // just above. An empty list writes no child elements, so on reading it comes back as
            // null.
            if (value.item != null) {
                val item = value.item
                for (itemItem in item!!) {
                    typeConverterRegistry.getTypeAdapter<Item>(Item::class.java).toXml(writer, typeConverterRegistry, itemItem, "Item")
                }
            }
            if (value.contactCard != null) {
                val contactCard = value.contactCard
                for (contactCardItem in contactCard!!) {
                    typeConverterRegistry.getTypeAdapter<ContactCard>(ContactCard::class.java).toXml(writer, typeConverterRegistry, contactCardItem, "ContactCard")
                }
            }
            if (value.control != null) {
                val control = value.control
                for (controlItem in control!!) {
                    typeConverterRegistry.getTypeAdapter<Control>(Control::class.java).toXml(writer, typeConverterRegistry, controlItem, "Control")
                }
            }
            if (value.attribute != null) {
                val attribute = value.attribute
                for (attributeItem in attribute!!) {
                    typeConverterRegistry.getTypeAdapter<Attribute>(Attribute::class.java).toXml(writer, typeConverterRegistry, attributeItem, "Attribute")
                }
            }
            // Content is a single element, not a list, so at most one Content child is written.
            if (value.content != null) {
                typeConverterRegistry.getTypeAdapter<Content>(Content::class.java).toXml(writer, typeConverterRegistry, value.content!!, "Content")
            }
            if (value.option != null) {
                val option = value.option
                for (optionItem in option!!) {
                    typeConverterRegistry.getTypeAdapter<Option>(Option::class.java).toXml(writer, typeConverterRegistry, optionItem, "Option")
                }
            }
            if (value.section != null) {
                val section = value.section
                for (sectionItem in section!!) {
                    typeConverterRegistry.getTypeAdapter<Section>(Section::class.java).toXml(writer, typeConverterRegistry, sectionItem, "Section")
                }
            }
            if (value.date != null) {
                val date = value.date
                for (dateItem in date!!) {
                    typeConverterRegistry.getTypeAdapter<Date>(Date::class.java).toXml(writer, typeConverterRegistry, dateItem, "Date")
                }
            }
            if (value.contact != null) {
                val contact = value.contact
                for (contactItem in contact!!) {
                    typeConverterRegistry.getTypeAdapter<Contact>(Contact::class.java).toXml(writer, typeConverterRegistry, contactItem, "Contact")
                }
            }
            // Every child is written inside the element opened above, and this closes it.
            writer.endElement()
        }
    }

    /**
     * This is a mutable accumulator filled by the binders during one fromXml call. It exists
     * because Entities is built in one constructor call only after all children are read.
     */
    class ValueHolder {
        var item: MutableList<Item>? = null
        var contactCard: MutableList<ContactCard>? = null
        var control: MutableList<Control>? = null
        var attribute: MutableList<Attribute>? = null
        var content: Content? = null
        var option: MutableList<Option>? = null
        var section: MutableList<Section>? = null
        var date: MutableList<Date>? = null
        var contact: MutableList<Contact>? = null
    }

    /**
     * Each list binder creates its list lazily on the first matching child and appends every later
     * one. A field therefore stays null unless at least one such element appears, and duplicates
     * simply accumulate in document order.
     */
    init { // region item
        childElementBinders["Item"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                if (value.item == null) {
                    value.item = ArrayList()
                }
                value.item!!.add(typeConverterRegistry.getTypeAdapter<Item>(Item::class.java).fromXml(reader, typeConverterRegistry))
            }
        } // region contactCard
        childElementBinders["ContactCard"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                if (value.contactCard == null) {
                    value.contactCard = ArrayList()
                }
                value.contactCard!!.add(typeConverterRegistry.getTypeAdapter<ContactCard>(ContactCard::class.java).fromXml(reader, typeConverterRegistry))
            }
        } // region control
        childElementBinders["Control"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                if (value.control == null) {
                    value.control = ArrayList()
                }
                value.control!!.add(typeConverterRegistry.getTypeAdapter<Control>(Control::class.java).fromXml(reader, typeConverterRegistry))
            }
        } // region attribute
        childElementBinders["Attribute"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                if (value.attribute == null) {
                    value.attribute = ArrayList()
                }
                value.attribute!!.add(typeConverterRegistry.getTypeAdapter<Attribute>(Attribute::class.java).fromXml(reader, typeConverterRegistry))
            }
        } // region content
        // Unlike the list binders, this one overwrites. If several Content elements appear, only
        // the last one read is kept.
        childElementBinders["Content"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                value.content = typeConverterRegistry.getTypeAdapter<Content>(Content::class.java).fromXml(reader, typeConverterRegistry)
            }
        } // region option
        childElementBinders["Option"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                if (value.option == null) {
                    value.option = ArrayList()
                }
                value.option!!.add(typeConverterRegistry.getTypeAdapter<Option>(Option::class.java).fromXml(reader, typeConverterRegistry))
            }
        } // region section
        childElementBinders["Section"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                if (value.section == null) {
                    value.section = ArrayList()
                }
                value.section!!.add(typeConverterRegistry.getTypeAdapter<Section>(Section::class.java).fromXml(reader, typeConverterRegistry))
            }
        } // region date
        childElementBinders["Date"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                if (value.date == null) {
                    value.date = ArrayList()
                }
                value.date!!.add(typeConverterRegistry.getTypeAdapter<Date>(Date::class.java).fromXml(reader, typeConverterRegistry))
            }
        } // region contact
        childElementBinders["Contact"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, typeConverterRegistry: TikXmlConfig, value: ValueHolder) {
                if (value.contact == null) {
                    value.contact = ArrayList()
                }
                value.contact!!.add(typeConverterRegistry.getTypeAdapter<Contact>(Contact::class.java).fromXml(reader, typeConverterRegistry))
            }
        }
    }
}
