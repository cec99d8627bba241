/*
 * Immutable pair of a defect category key and its valueCz text.
 */
package cz.jalmevel.cityguide.config

data class DefectCategory (
    val key: String,
    val valueCz: String
)
