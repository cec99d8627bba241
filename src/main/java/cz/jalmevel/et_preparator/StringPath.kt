package cz.jalmevel.et_preparator

import java.io.Serializable

/**
 * The path or URL of a media file, as the content names it. PreparatorUtils maps it to the local
 * copy.
 */
data class StringPath(val value: String) : Serializable
