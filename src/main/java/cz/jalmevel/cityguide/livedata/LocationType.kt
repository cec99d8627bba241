package cz.jalmevel.cityguide.livedata

/**
 * LAST: the cached fix posted once on activation; REGULAR: a fix from the running updates.
 */
enum class LocationType {
    LAST,
    REGULAR
}
