/*
 * Immutable data holder pairing a numeric id with a text value.
 */
package cz.jalmevel.cityguide.config

data class Example(
    val id: Int,
    val text: String
) {

}
