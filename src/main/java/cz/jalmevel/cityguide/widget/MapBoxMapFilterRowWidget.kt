/*
 * A row in the map filter list that shows an option's icon, its label with an optional alert
 * superscript, and a switch. bind turns the switch listener off while it sets the stored checked
 * state, so binding never calls onCheckedChanges. Only a real toggle, from the switch or a tap on
 * the row, calls it. Once an alert has been bound, it is reported through
 * FilterPrefs.optionNoticed and then cleared. switchFromParent lets a parent change the state
 * later without starting the listener.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import cz.jalmevel.cityguide.FilterPrefs
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.cityguide.utils.iconWithColor
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class MapBoxMapFilterRowWidget(
    val sectionGuid: Long,
    val option: Option
)
    : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var text = ""

    /**
     * Shown only on the first bind that finds it non-empty, because bind clears it afterwards.
     */
    var alertText = ""

    var tintColor: Int = Color.parseColor("#99b6245c")

    override val viewLayoutId: Int = R.layout.widget_mapboxmap_filter_row


    /**
     * Removed during programmatic state changes, so it only hears toggles made by the user.
     */
    var onCheckedChanges: CompoundButton.OnCheckedChangeListener? = null

    var iconImageRes: Int? = null

    // initial checked
    var checked = false

    var lastHolder: DynamicViewHolder? = null


    override fun bind(holder: DynamicViewHolder) {
        lastHolder = holder

        super.bindDefault(holder)
        holder.itemView.run {
            // With a null iconName, the image view keeps whatever drawable it had.
            option.iconName?.let {
                findViewById<ImageView>(R.id.imageIcon).setImageDrawable(iconWithColor(it))
            }

            val spanText =
                if (alertText.isBlank()) { // if alert text is empty, dont build just return text
                    text
                }
                else  { // handle alert text
                    // append alert text as small green superscript
                    SpannableStringBuilder(text).apply {
                        // start is taken before the append, so the spans cover only the appended
                        // part. With text "Parks" and alert "New", start is 5 and the spans cover
                        // 5 to 9.
                        val start = length
                        // The non-breaking space keeps the alert on the same line as the last word
                        // of the label when the text wraps.
                        append("\u00A0" + alertText)
                        setSpan(RelativeSizeSpan(0.75f), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(SuperscriptSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(Color.parseColor("#77B265")), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

            findViewById<TextView>(R.id.textRow).text = spanText

            // A tap anywhere on the row toggles the switch, and that toggle calls
            // onCheckedChanges.
            findViewById<LinearLayout>(R.id.container).setOnClickListener {
                findViewById<SwitchCompat>(R.id.switchFilter).toggle()
            }
            // The listener is detached before isChecked is set and attached again afterwards, so
            // restoring state does not look like a user toggle.
            findViewById<SwitchCompat>(R.id.switchFilter).setOnCheckedChangeListener(null)
            findViewById<SwitchCompat>(R.id.switchFilter).isChecked = checked
            findViewById<SwitchCompat>(R.id.switchFilter).setOnCheckedChangeListener(onCheckedChanges)

            // discard alert text
            if (alertText.isNotEmpty() && option.value != null) {
                // Runs only after the alert text is already set on the view, so it shows once
                // before it is marked as noticed.
                FilterPrefs.optionNoticed(sectionGuid, option.value)
                alertText = ""
            }
        }
    }

    /**
     * A null value changes nothing. Otherwise checked is updated too, so a later bind shows the
     * same state.
     */
    fun switchFromParent(value: Boolean? = null) {
        if (value != null) {
            checked = value // check switch
            lastHolder?.itemView?.findViewById<SwitchCompat>(R.id.switchFilter)?.setOnCheckedChangeListener(null) // prevent onCheckedListener call
            lastHolder?.itemView?.findViewById<SwitchCompat>(R.id.switchFilter)?.isChecked = value // check switch
            lastHolder?.itemView?.findViewById<SwitchCompat>(R.id.switchFilter)?.setOnCheckedChangeListener(onCheckedChanges) // restore listener
        }
    }
}
