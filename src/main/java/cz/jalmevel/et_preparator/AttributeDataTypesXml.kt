package cz.jalmevel.et_preparator

/**
 * The <attributeDataTypes> element of a feed. The app reads nothing from it, so its content is
 * skipped.
 */
class AttributeDataTypesXml
