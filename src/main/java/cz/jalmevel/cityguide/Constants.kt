/*
 * Result codes and key strings that the address lookup service and its callers share, keyed under
 * one package prefix.
 */
package cz.jalmevel.cityguide

object Constants {
    const val SUCCESS_RESULT     = 0
    const val FAILURE_RESULT     = 1
    const val PACKAGE_NAME       = "cz.jalmevel.cityguide.locationaddress"
    const val RECEIVER           = "$PACKAGE_NAME.RECEIVER"
    const val RESULT_DATA_KEY    = "$PACKAGE_NAME.RESULT_DATA_KEY"
    const val LOCATION_DATA_EXTRA= "$PACKAGE_NAME.LOCATION_DATA_EXTRA"
}
