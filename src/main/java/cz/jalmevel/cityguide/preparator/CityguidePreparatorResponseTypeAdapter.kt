/*
 * Reads and writes CityguidePreparatorResponse as XML for TikXml. fromXml creates an empty
 * response and handles the root's attributes. It then loops over the child elements, giving each
 * known tag to a binder from childElementBinders, which calls the type adapter that the
 * configuration returns for that field's type. Unknown elements and text content are either
 * skipped or raise IOException, depending on exceptionOnUnreadXml. toXml writes the root tag and
 * then each non-null field under its fixed tag name, in the order entities, attributeDataTypes,
 * commands.
 */
package cz.jalmevel.cityguide.preparator

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import cz.jalmevel.et_preparator.AttributeDataTypesXml
import cz.jalmevel.et_preparator.Commands
import java.io.IOException

class `CityguidePreparatorResponse$$TypeAdapter` : TypeAdapter<CityguidePreparatorResponse?> {
    /**
     * Maps a child tag name to the code that fills the matching field; the lookup is an exact
     * string match, so a differently cased tag counts as unknown.
     */
    private val childElementBinders = mutableMapOf<String, ChildElementBinder<CityguidePreparatorResponse?>>()

    init {
        childElementBinders["entities"] = object : ChildElementBinder<CityguidePreparatorResponse?> {
            override fun fromXml(reader: XmlReader, configuration: TikXmlConfig, value: CityguidePreparatorResponse?) {
                // The nested adapter is looked up from the configuration each time such an element
                // is met.
                val typeAdapter = configuration.getTypeAdapter<Entities?>(Entities::class.java)
                // value is always the response created at the start of fromXml, so the !! does not
                // fail on this path.
                value!!.entities = typeAdapter.fromXml(reader, configuration)
            }
        }
        childElementBinders["attributeDataTypes"] = object : ChildElementBinder<CityguidePreparatorResponse?> {
            override fun fromXml(reader: XmlReader, configuration: TikXmlConfig, value: CityguidePreparatorResponse?) {
                val typeAdapter = configuration.getTypeAdapter<AttributeDataTypesXml>(AttributeDataTypesXml::class.java)
                value!!.attributeDataTypes = typeAdapter.fromXml(reader, configuration)
            }
        }
        childElementBinders["commands"] = object : ChildElementBinder<CityguidePreparatorResponse?> {
            override fun fromXml(reader: XmlReader, configuration: TikXmlConfig, value: CityguidePreparatorResponse?) {
                val typeAdapter = configuration.getTypeAdapter<Commands?>(Commands::class.java)
                value!!.commands = typeAdapter.fromXml(reader, configuration)
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, configuration: TikXmlConfig): CityguidePreparatorResponse? {
        val value = CityguidePreparatorResponse()

        // No attribute of the root maps to a field; names starting with xmlns are always skipped,
        // so namespace declarations never fail the parse.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (configuration.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }

        // The loop ends only by the return below, once neither a child element nor text remains,
        // or by an exception.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders[elementName]
                if (binder != null) {
                    binder.fromXml(reader, configuration, value)
                    // Closes the child opened by beginElement above, after the binder has read its
                    // content.
                    reader.endElement()
                } else if (configuration.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // Discards the unknown child together with everything inside it.
                    reader.skipRemainingElement()
                }
            } else if (!reader.hasTextContent()) {
                // An empty root element returns here at once, with all three fields still null.
                return value
            } else if (!configuration.exceptionOnUnreadXml()) {
                reader.skipTextContent()
            } else {
                throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, configuration: TikXmlConfig, value: CityguidePreparatorResponse?, tagName: String?) {
        // A null value writes nothing, not even an empty tag.
        if (value != null) {
            // Without a tag name, the root is written as cityguidePreparatorResponse.
            if (tagName == null) {
                writer.beginElement("cityguidePreparatorResponse")
            } else {
                writer.beginElement(tagName)
            }

            // Null fields are left out rather than written as empty elements, so reading the
            // output back leaves them null.
            if (null != value.entities) {
                val entitiesTypeAdapter = configuration.getTypeAdapter<Entities?>(Entities::class.java)
                entitiesTypeAdapter.toXml(writer, configuration, value.entities, "entities")
            }

            if (null != value.attributeDataTypes) {
                val attributeDataTypesTypeAdapter = configuration.getTypeAdapter<AttributeDataTypesXml>(AttributeDataTypesXml::class.java)
                attributeDataTypesTypeAdapter.toXml(writer, configuration, value.attributeDataTypes, "attributeDataTypes")
            }

            if (null != value.commands) {
                val commandsTypeAdapter = configuration.getTypeAdapter<Commands?>(Commands::class.java)
                commandsTypeAdapter.toXml(writer, configuration, value.commands, "commands")
            }

            writer.endElement()
        }
    }
}
