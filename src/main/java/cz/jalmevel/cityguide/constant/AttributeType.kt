/*
 * Gives each attribute kind a fixed integer code, grouped by range: poi kinds from 1 to 100, the
 * defect kind at 601, and bus-stop kinds at 800 and 801.
 */
package cz.jalmevel.cityguide.constant

enum class AttributeType(val value: Int) {
    // poi types
    SLIDER_IMAGE(1), ATTACHMENT_PDF(2), ONLINE_IMAGE(3), SURVEY_QUESTION(4),
    SURVEY_ANSWER(5), FILE_ONLINE(6), FILE_WORD(7),
    SURVEY_JSON(8), KML(10), GPX(11), TAG(12), ACTION_BUTTON(13), BEACON_ID(14), POIS(15),
    TRACK_TYPE(16), TRACK_LENGTH(17), IMPORTANCE(18),
    BUSINESS_CARD(21),
    STREET(100),
    // defect types
    DEFECT_COMMENT(601),
    // bus stop types
    BUSSTOP_ID(800), BUSSTOP_DEPART(801),
}
