/*
 * String constants holding the names of eight kinds of entity, one for each DAO the repository
 * writes through.
 */
package cz.jalmevel.cityguide.preparator

const val t_section = "Section"
const val t_item = "Item"
const val t_attribute = "Attribute"
const val t_control = "Control"
const val t_option = "Option"
const val t_date = "Date"
const val t_contactCard = "ContactCard"
const val t_contact = "Contact"
