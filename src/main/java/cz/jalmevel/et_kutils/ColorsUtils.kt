package cz.jalmevel.et_kutils

/**
 * Has no members. The color extensions live in ColorsUtilsKt.
 */
object ColorsUtils {
}
