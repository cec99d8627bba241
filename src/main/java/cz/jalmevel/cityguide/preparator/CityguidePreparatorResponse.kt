/*
 * Root of the preparator XML response, with three optional child elements (entities, attribute
 * data types and commands), each left null when absent.
 */
package cz.jalmevel.cityguide.preparator

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml
import cz.jalmevel.et_preparator.AttributeDataTypesXml
import cz.jalmevel.et_preparator.Commands

@Xml
class CityguidePreparatorResponse {
    @Element
    var entities: Entities? = null

    @Element
    var attributeDataTypes: AttributeDataTypesXml? = null

    @Element
    var commands: Commands? = null
}
