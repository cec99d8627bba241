package cz.jalmevel.cityguide.constant

/**
 * Item.type codes with their own list row; any other type (or none) is a plain item with a detail.
 */
enum class ItemType(val value: Int) {
    SURVEY(1),
    DIRECT_ATTACHMENT(2),
    BUSINESS_CARD(3)
}
