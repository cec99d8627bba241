/*
 * Reads the installed app's version name and code from PackageManager and extracts a database
 * version number from an update URL. Both version getters default to this app's context and
 * package. They go through getPackageInfo, which turns an unknown package into null.
 */
package cz.jalmevel.cityguide.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import cz.jalmevel.et_kutils.getAppContext

import java.util.regex.Pattern

class Platform {
    companion object {
        fun getAppVersionName(context: Context = getAppContext(), packageName: String = getAppContext().packageName): String? {
            val packageInfo = getPackageInfo(context, packageName)
            return packageInfo?.versionName
        }

        fun getAppVersionCode(context: Context = getAppContext(), packageName: String = getAppContext().packageName): Long {
            val packageInfo = getPackageInfo(context, packageName)
            // longVersionCode exists from API 28. Older devices use the int versionCode. A missing
            // package gives 0 on both paths.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo?.longVersionCode ?: 0
            } else {
                packageInfo?.versionCode?.toLong() ?: 0
            }
        }

        fun getDatabaseVersionName(updateContentURL: String?): String {
            if (updateContentURL != null) {
                // Group 1 holds the digits between "diff/current/" and the next slash, so
                // ".../diff/current/42/x" gives "42". Because the digits may be empty,
                // "diff/current//" gives "". A null URL or no match gives "?".
                val p = Pattern.compile(".*diff/current/([0-9]*)/.*")// .*diff/current/([0-9]*)/.*
                val m = p.matcher(updateContentURL) // get a matcher object
                try {
                    if (m.find()) {
                        return m.group(1)
                    }
                } catch (e: Exception) {
                }

            }
            return "?"
        }

        /**
         * Flag 0 requests no extra package details.
         */
        private fun getPackageInfo(context: Context, packageName: String): PackageInfo? {
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }
}
