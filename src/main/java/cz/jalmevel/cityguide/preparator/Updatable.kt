/*
 * Exposes a table name, a guid and an update query part.
 */
package cz.jalmevel.cityguide.preparator

interface Updatable {

    val updatableTableName: String

    val updatableGuid: Long

    val updateQueryPart: String
}
