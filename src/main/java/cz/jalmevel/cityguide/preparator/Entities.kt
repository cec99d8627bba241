/*
 * Entities is the data holder for an XML root element named entities. Each property holds either
 * one Content element or the list of repeated child elements of one type, and stays null when
 * absent.
 */
package cz.jalmevel.cityguide.preparator

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml
import cz.jalmevel.et_preparator.Content

/**
 * The property names and types must stay in step with the hand-written Entities$$TypeAdapter,
 * which builds this class positionally.
 */
@Xml(name = "entities")
data class Entities(
        @Element
        var content: Content? = null,
        @Element
        var section: List<Section>? = null,
        @Element
        var item: List<Item>? = null,
        @Element
        var attribute: List<Attribute>? = null,
        @Element
        var control: List<Control>? = null,
        @Element
        var option: List<Option>? = null,
        @Element
        var date: List<Date>? = null,
        @Element
        var contact: List<Contact>? = null,
        @Element
        var contactCard: List<ContactCard>? = null
)
