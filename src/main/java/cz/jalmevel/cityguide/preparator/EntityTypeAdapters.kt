/*
 * Builds each entity from the attributes of one XML element. Every adapter overrides the base
 * class's fromAttributes and reads each value with a typed reader (guid, int, string, long,
 * boolean, float, date, path) under the property's name. It then passes the values positionally to
 * the entity's constructor. Because the arguments are positional, their order must follow the
 * constructor's parameters. A swapped pair of the same type would still compile and silently
 * exchange the values.
 */
package cz.jalmevel.cityguide.preparator

import cz.jalmevel.et_preparator.typeadapters.AttributesTypeAdapter

// TikXml finds these adapters by name: <class>$$TypeAdapter in the class's package. Each element
// carries its fields as attributes named like the properties, e.g. <Section guid="10" title="Akce"/>.

class `Section$$TypeAdapter` : AttributesTypeAdapter<Section>() {
    /**
     * The ten readers follow Section's declared order. sectionSection is a link field read with
     * long, like itemSection and the other link fields below.
     */
    override fun fromAttributes(a: Attributes) = Section(a.guid(), a.int("iconId"), a.string("iconName"), a.string("color"),
            a.int("sortIndex"), a.string("subtitle"), a.long("sectionSection"), a.string("title"), a.int("type"), a.string("url"))
}

class `Item$$TypeAdapter` : AttributesTypeAdapter<Item>() {
    /**
     * Twenty-one positional arguments. A property added to Item needs its reader inserted at the
     * same position. latitude and longitude use float, the three dates use date and thumbnailPath
     * uses path.
     */
    override fun fromAttributes(a: Attributes) = Item(a.guid(), a.int("iconId"), a.string("iconName"), a.string("searchText"),
            a.boolean("hidden"), a.int("sortIndex"), a.int("type"), a.string("time"), a.string("title"), a.long("itemSection"),
            a.string("url"), a.string("subtitle"), a.string("place"), a.string("text"), a.float("latitude"), a.float("longitude"),
            a.date("releaseDate"), a.date("startDate"), a.date("endDate"), a.path("thumbnailPath"), a.long("itemContactCard"))
}

/**
 * Attribute here is the package's entity, not the TikXml annotation, which this file does not
 * import.
 */
class `Attribute$$TypeAdapter` : AttributesTypeAdapter<Attribute>() {
    /**
     * path is read with the path reader, like Item's thumbnailPath, not with string.
     */
    override fun fromAttributes(a: Attributes) = Attribute(a.guid(), a.path("path"), a.long("attributeItem"), a.int("sortIndex"),
            a.string("text"), a.int("type"), a.string("value"), a.string("url"))
}

class `Control$$TypeAdapter` : AttributesTypeAdapter<Control>() {
    override fun fromAttributes(a: Attributes) = Control(a.guid(), a.int("iconId"), a.string("iconName"), a.long("controlSection"),
            a.int("type"))
}

class `Option$$TypeAdapter` : AttributesTypeAdapter<Option>() {
    override fun fromAttributes(a: Attributes) = Option(a.guid(), a.int("sortIndex"), a.string("iosPredicate"),
            a.string("androidPredicate"), a.string("value"), a.string("name"), a.int("type"), a.int("iconId"), a.string("iconName"),
            a.long("optionControl"))
}

class `Date$$TypeAdapter` : AttributesTypeAdapter<Date>() {
    /**
     * Date declares endDate before startDate, so the end reader comes first here. Swapping the two
     * would still compile.
     */
    override fun fromAttributes(a: Attributes) = Date(a.guid(), a.date("endDate"), a.long("dateItem"), a.date("startDate"))
}

class `Contact$$TypeAdapter` : AttributesTypeAdapter<Contact>() {
    /**
     * contactContactCard links a contact to its card, just as itemContactCard does for an item.
     */
    override fun fromAttributes(a: Attributes) = Contact(a.guid(), a.int("type"), a.string("value"), a.string("title"),
            a.long("contactContactCard"))
}

class `ContactCard$$TypeAdapter` : AttributesTypeAdapter<ContactCard>() {
    override fun fromAttributes(a: Attributes) = ContactCard(a.guid(), a.string("text"), a.string("title"))
}
