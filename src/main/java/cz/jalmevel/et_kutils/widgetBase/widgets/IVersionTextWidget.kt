package cz.jalmevel.et_kutils.widgetBase.widgets

import android.content.Context

/**
 * Supplies the text VersionTextWidget shows when tapped.
 */
interface IVersionTextWidget {
    fun getPrettyVersion(context: Context, buildDateString: String?): CharSequence
}
