package cz.jalmevel.cityguide.preparator

import cz.jalmevel.et_preparator.typeadapters.AttributesTypeAdapter

// TikXml finds these adapters by name: <class>$$TypeAdapter in the class's package. Each element
// carries its fields as attributes named like the properties, e.g. <Section guid="10" title="Akce"/>.

class `Section$$TypeAdapter` : AttributesTypeAdapter<Section>("Section",
        listOf("guid", "iconId", "iconName", "color", "sortIndex", "subtitle", "sectionSection", "title", "type", "url")) {
    override fun fromAttributes(a: Attributes) = Section(a.guid(), a.int("iconId"), a.string("iconName"), a.string("color"),
            a.int("sortIndex"), a.string("subtitle"), a.long("sectionSection"), a.string("title"), a.int("type"), a.string("url"))

    override fun toAttributes(value: Section) = value.run {
        listOf(guid, iconId, iconName, color, sortIndex, subtitle, sectionSection, title, type, url)
    }
}

class `Item$$TypeAdapter` : AttributesTypeAdapter<Item>("Item",
        listOf("guid", "iconId", "iconName", "searchText", "hidden", "sortIndex", "type", "time", "title", "itemSection", "url",
                "subtitle", "place", "text", "latitude", "longitude", "releaseDate", "startDate", "endDate", "thumbnailPath",
                "itemContactCard")) {
    override fun fromAttributes(a: Attributes) = Item(a.guid(), a.int("iconId"), a.string("iconName"), a.string("searchText"),
            a.boolean("hidden"), a.int("sortIndex"), a.int("type"), a.string("time"), a.string("title"), a.long("itemSection"),
            a.string("url"), a.string("subtitle"), a.string("place"), a.string("text"), a.float("latitude"), a.float("longitude"),
            a.date("releaseDate"), a.date("startDate"), a.date("endDate"), a.path("thumbnailPath"), a.long("itemContactCard"))

    override fun toAttributes(value: Item) = value.run {
        listOf(guid, iconId, iconName, searchText, hidden, sortIndex, type, time, title, itemSection, url, subtitle, place, text,
                latitude, longitude, releaseDate, startDate, endDate, thumbnailPath, itemContactCard)
    }
}

class `Attribute$$TypeAdapter` : AttributesTypeAdapter<Attribute>("Attribute",
        listOf("guid", "path", "attributeItem", "sortIndex", "text", "type", "value", "url")) {
    override fun fromAttributes(a: Attributes) = Attribute(a.guid(), a.path("path"), a.long("attributeItem"), a.int("sortIndex"),
            a.string("text"), a.int("type"), a.string("value"), a.string("url"))

    override fun toAttributes(value: Attribute) = value.run { listOf(guid, path, attributeItem, sortIndex, text, type, this.value, url) }
}

class `Control$$TypeAdapter` : AttributesTypeAdapter<Control>("Control",
        listOf("guid", "iconId", "iconName", "controlSection", "type")) {
    override fun fromAttributes(a: Attributes) = Control(a.guid(), a.int("iconId"), a.string("iconName"), a.long("controlSection"),
            a.int("type"))

    override fun toAttributes(value: Control) = value.run { listOf(guid, iconId, iconName, controlSection, type) }
}

class `Option$$TypeAdapter` : AttributesTypeAdapter<Option>("Option",
        listOf("guid", "sortIndex", "iosPredicate", "androidPredicate", "value", "name", "type", "iconId", "iconName", "optionControl")) {
    override fun fromAttributes(a: Attributes) = Option(a.guid(), a.int("sortIndex"), a.string("iosPredicate"),
            a.string("androidPredicate"), a.string("value"), a.string("name"), a.int("type"), a.int("iconId"), a.string("iconName"),
            a.long("optionControl"))

    override fun toAttributes(value: Option) = value.run {
        listOf(guid, sortIndex, iosPredicate, androidPredicate, this.value, name, type, iconId, iconName, optionControl)
    }
}

class `Date$$TypeAdapter` : AttributesTypeAdapter<Date>("Date", listOf("guid", "endDate", "dateItem", "startDate")) {
    override fun fromAttributes(a: Attributes) = Date(a.guid(), a.date("endDate"), a.long("dateItem"), a.date("startDate"))

    override fun toAttributes(value: Date) = value.run { listOf(guid, endDate, dateItem, startDate) }
}

class `Contact$$TypeAdapter` : AttributesTypeAdapter<Contact>("Contact", listOf("guid", "type", "value", "title", "contactContactCard")) {
    override fun fromAttributes(a: Attributes) = Contact(a.guid(), a.int("type"), a.string("value"), a.string("title"),
            a.long("contactContactCard"))

    override fun toAttributes(value: Contact) = value.run { listOf(guid, type, this.value, title, contactContactCard) }
}

class `ContactCard$$TypeAdapter` : AttributesTypeAdapter<ContactCard>("ContactCard", listOf("guid", "text", "title")) {
    override fun fromAttributes(a: Attributes) = ContactCard(a.guid(), a.string("text"), a.string("title"))

    override fun toAttributes(value: ContactCard) = value.run { listOf(guid, text, title) }
}
