/*
 * A single integer constant that gives the database version.
 */
package cz.jalmevel.cityguide.preparator

const val DB_VERSION = 16
