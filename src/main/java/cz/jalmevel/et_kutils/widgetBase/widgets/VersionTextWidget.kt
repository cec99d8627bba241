/*
 * Shows a centered label made of the version string resource, a colon and versionName. Tapping it
 * opens an alert titled with IVersionTextWidget.getPrettyVersion, given the context and the
 * formatted build date. bind replaces the parent's bind without calling it, so everything the row
 * shows is set here, and the row is made clickable on every bind.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.alert
import java.text.SimpleDateFormat
import java.util.Date
import org.sufficientlysecure.htmltextview.HtmlTextView

class VersionTextWidget : TextWidget() {

    /**
     * When null, the label ends with an empty name after the colon.
     */
    var versionName: String? = null

    var versionCode: Int? = null

    var dbVersion: Int? = null

    var buildDate: Date? = null

    /**
     * When null, the tap listener does nothing, yet the row stays clickable.
     */
    var iVersionTextWidget: IVersionTextWidget? = null

    override var gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

    override val viewLayoutId = R.layout.widget_text

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {

        val itemView = holder.itemView

        itemView.findViewById<HtmlTextView>(R.id.textView).gravity = gravity

        itemView.findViewById<HtmlTextView>(R.id.textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)

        // For example, a versionName of "1.2" yields the version string, then ": 1.2".
        itemView.findViewById<HtmlTextView>(R.id.textView).text = itemView.context.getString(R.string.version) + ": " + (versionName ?: "")

        typeface?.let {
            itemView.findViewById<HtmlTextView>(R.id.textView).setTypeface(itemView.findViewById<HtmlTextView>(R.id.textView).typeface, it)
        }

        // When null, the view keeps the color it already had, such as one set by bindDefault.
        textColorRes?.let {
            val textColor: ColorStateList = AppCompatResources.getColorStateList(
                    itemView.context,
                    it
            )
            itemView.findViewById<HtmlTextView>(R.id.textView).setTextColor(textColor)
        }

        itemView.findViewById<HtmlTextView>(R.id.textView).setAllCaps(textAllCaps)

        bgColorRes?.let {
            val bgColor: ColorStateList = AppCompatResources.getColorStateList(itemView.context, it)

            // Only the state list's default color is used, so per-state colors are dropped.
            itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).setBackgroundColor(bgColor.defaultColor)
        }

        var buildDateString: String? = null

        if (buildDate != null) {
            // The pattern "d.M.yyyy" writes day and month without leading zeros and a four-digit
            // year.
            buildDateString = SimpleDateFormat("d.M.yyyy").format(buildDate)
        }

        // Built again on each bind and captures buildDateString, so the dialog reflects the values
        // present at bind time.
        val onClickListener = View.OnClickListener {

            iVersionTextWidget?.let { iVersionTextWidget ->

                cz.jalmevel.et_kutils.context(holder.itemView.context) {
                    alert(
                            message = "", title = iVersionTextWidget.getPrettyVersion(itemView.context, buildDateString), iconResource = null, themeResId = 0
                    ) {
                        positiveButton(android.R.string.ok) {
                        }
                        neutralPressed("   ") {
                        }
                    }.show()
                }
            }
        }

        val linearLayout = itemView.findViewById<LinearLayout>(R.id.contentLinearLayout)
        linearLayout.isClickable = true
        linearLayout.setOnClickListener(onClickListener)

        VectorUtils.setCompoundDrawablesWithIntrinsicBounds(
                holder.itemView.context,
                holder.itemView.findViewById<HtmlTextView>(R.id.textView),
                left = drawableLeft, right = drawableRight,
                leftTint = drawableLeftColorRes, rightTint = drawableRightColorRes
        )
    }

}
