package cz.jalmevel.et_preparator

import cz.jalmevel.et_preparator.typeadapters.AttributesTypeAdapter

// TikXml finds these adapters by name: <class>$$TypeAdapter in the class's package.

class `Content$$TypeAdapter` : AttributesTypeAdapter<Content>("Content", listOf("guid", "updateContentUrl")) {
    override fun fromAttributes(a: Attributes) = Content(a.guid(), a.string("updateContentUrl"))

    override fun toAttributes(value: Content) = listOf(value.guid, value.updateContentUrl)
}

/**
 * Maps nothing of <attributeDataTypes>: its content is skipped (exceptionOnUnreadXml is off).
 */
class `AttributeDataTypesXml$$TypeAdapter` : AttributesTypeAdapter<AttributeDataTypesXml>("attributeDataTypes", emptyList()) {
    override fun fromAttributes(a: Attributes) = AttributeDataTypesXml()

    override fun toAttributes(value: AttributeDataTypesXml) = emptyList<Any?>()
}
