package cz.jalmevel.et_kutils

import android.widget.TextView
import androidx.annotation.ColorInt
import cz.jalmevel.cityguide.utils.AppUtils

object TextWidgetUtils {

    /**
     * The app's implementation: HTML with linkified e-mails and web links that open in a Chrome tab
     * coloured toolbarColor.
     */
    fun linkifyTextViewEmails(tv: TextView, text: String, @ColorInt toolbarColor: Int) =
        AppUtils.linkifyTextViewEmails(tv, text, toolbarColor)
}
