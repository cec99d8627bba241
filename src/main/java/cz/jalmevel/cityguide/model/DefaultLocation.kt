package cz.jalmevel.cityguide.model

/**
 * Where the location picker starts without a device fix, and whether the app asks for the
 * location permission once the dashboard opens.
 */
class DefaultLocation(
        val lat: Double,
        val lng: Double,
        val shouldRequestLocation: Boolean
)
