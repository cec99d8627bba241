package cz.jalmevel.cityguide.config

import cz.jalmevel.cityguide.model.Dashboard
import cz.jalmevel.cityguide.model.DefaultLocation

/**
 * The settings of one city build; a city's Config (e.g. eternal.Config) overrides what it needs.
 * Every member has a value, so a subclass may leave any of them out.
 */
open class Config {
    open var showBottomTabBar = false

    // Content feed, and the same for testing
    open var preparatorUrl = ""
    open var preparatorTestUrl = ""

    // Icon set of the drawables icon_<id>_<set>
    open var iconSet = 1

    // Ticket (defects) service: report form and the user's reports
    open var ticketSendUrl = ""
    open var ticketListUrl = ""

    open var surveysUrl = ""

    // Base of the network clients; must end with "/"
    open var clientBaseUrl = ""

    open var defaultLocation = DefaultLocation(lat = 0.0, lng = 0.0, shouldRequestLocation = false)
    open var dashboard = Dashboard()

    // Shared links: their domain, the web page without the app, and the iOS app
    open var deeplinkUrl = ""
    open var deeplinkFallbackUrl = ""
    open var iosPackage = ""

    // Client name sent with a defect report
    open var defectClient = ""
    open var hideFilterImage = false

    // No key: the map stand-in needs none
    open var mapBoxApiKey = ""
}
