/*
 * Supplies this package's overrides of the shared Config base: endpoint URLs built from three base
 * addresses, a fixed default map location, the dashboard icon set and deeplink settings. The URL
 * properties are string templates initialized in declaration order, so the base URLs must stay
 * declared above the properties that use them.
 */
package cz.jalmevel.cityguide.eternal

import cz.jalmevel.cityguide.model.Dashboard
import cz.jalmevel.cityguide.model.DefaultLocation

class Config : cz.jalmevel.cityguide.config.Config() {
    override var showBottomTabBar = false
    val dataBaseUrl = "https://preparator.cityguide.example/data/demo"
    val servicesBaseUrl = "https://preparator.cityguide.example/services/demo"
    val zavadyBaseUrl = "https://ticketing.cityguide.example/services/client"

    /**
     * Production and test URLs point at the same database file.
     */
    override var preparatorUrl = "$dataBaseUrl/database2.xml"
    override var preparatorTestUrl = "$dataBaseUrl/database2.xml"
    override var iconSet = 1
    override var ticketSendUrl = "$zavadyBaseUrl/send_report"
    override var ticketListUrl = "$zavadyBaseUrl/my_defects"
    override var surveysUrl = "$servicesBaseUrl/surveys"
    override var clientBaseUrl = "$servicesBaseUrl/"
    override var defaultLocation = DefaultLocation(
        lat = 48.97447, lng = 14.47434, shouldRequestLocation = false
    )
    override var dashboard = Dashboard(
        iconSetId = 2
    )
    override var deeplinkUrl = "https://links.cityguide.example"
    override var deeplinkFallbackUrl = "https://cityguide.example"
    override var defectClient = "eternal"
    override var iosPackage = "cz.jalmevel.cityguide.demo"
    override var hideFilterImage = true
}
