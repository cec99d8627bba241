package cz.jalmevel.et_preparator

import cz.jalmevel.et_preparator.typeadapters.AttributesTypeAdapter

// TikXml finds these adapters by name: <class>$$TypeAdapter in the class's package.

class `Content$$TypeAdapter` : AttributesTypeAdapter<Content>() {
    override fun fromAttributes(a: Attributes) = Content(a.guid(), a.string("updateContentUrl"))
}

/**
 * Maps nothing of <attributeDataTypes>: its content is skipped.
 */
class `AttributeDataTypesXml$$TypeAdapter` : AttributesTypeAdapter<AttributeDataTypesXml>() {
    override fun fromAttributes(a: Attributes) = AttributeDataTypesXml()
}
