/*
 * A list row that shows one filter option as a radio button with a label, plus an optional alert
 * appended to the label as a superscript. The row's on/off state lives in the widget's own checked
 * field. Each bind copies that state onto the view and keeps the holder, so switchFromParent can
 * later update the radio that is on screen. The change listener is detached while the code sets
 * the state itself. After an alert has been shown for an option that has a value, the option is
 * reported to FilterPrefs and the alert is cleared, so later binds show only the plain label.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.widget.CompoundButton

import androidx.annotation.LayoutRes

import cz.jalmevel.cityguide.FilterPrefs
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

import kotlinx.android.synthetic.main.widget_mapboxmap_radio_button_filter.view.*

@Suppress("FunctionName")
class MapboxRadioButtonFilterWidget(
    @Suppress("MemberVisibilityCanBePrivate")
    val sectionGuid: Long,
    @Suppress("MemberVisibilityCanBePrivate")
    val option: Option,
): MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    @LayoutRes
    override val viewLayoutId: Int = R.layout.widget_mapboxmap_radio_button_filter

    // Applied to the radio on every bind, so a recycled view shows this widget's state and not the
    // state of the row it last showed.
    var checked: Boolean = false
    // The holder from the most recent bind, which switchFromParent writes through; it stays null
    // until the first bind.
    var lastHolder: MyDynamicWidget.DynamicViewHolder? = null

    // Re-attached after each programmatic state change, so it only hears changes the code did not
    // make itself.
    var onCheckedChanges: CompoundButton.OnCheckedChangeListener? = null

    var tintColor: Int = Color.parseColor("#99b6245c")

    var alertText: String = ""
    var iconImageRes: Int? = null
    var text: String = ""

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        lastHolder = holder
        super.bindDefault(holder)
        val item = holder.itemView
        item.textRow.text = if (alertText.isBlank()) {
            text
        } else {
            val fontColor = Color.parseColor("#77B265")
            // The non-breaking space keeps the alert from wrapping onto a new line away from the
            // label's last word.
            val textAlert = "\u00a0$alertText"

            // alert text is appended as a small coloured superscript
            val spannable = SpannableStringBuilder(text)
            val colorSpan = ForegroundColorSpan(fontColor)
            // All three spans start at the label's length, so each covers exactly the appended
            // alert; with label "Parks" (5) and alert "new", each span covers 5..9, the space plus
            // "new".
            val colorSpanStart: Int = spannable.length
            val superscriptSpan = SuperscriptSpan()
            val superscriptStart: Int = spannable.length

            val sizeSpan = RelativeSizeSpan(0.75f)
            val sizeSpanStart: Int = spannable.length
            spannable.append(textAlert)

            spannable.setSpan(
                sizeSpan,
                sizeSpanStart,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                superscriptSpan,
                superscriptStart,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                colorSpan,
                colorSpanStart,
                spannable.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable
        }
        // A tap anywhere on the row clicks the radio, so the whole row works as the button.
        item.container.setOnClickListener {
            item.radioFilter.performClick()
        }

        // Without detaching first, restoring the state on a recycled view would report a change
        // the user never made.
        item.radioFilter.setOnCheckedChangeListener(null)
        item.radioFilter.apply { isChecked = checked }
        item.radioFilter.setOnCheckedChangeListener(onCheckedChanges)

        // The alert counts as noticed once it has been bound with a value present; clearing it
        // keeps the next bind from showing or reporting it again.
        if (alertText.isNotEmpty() && option.value != null) {
            FilterPrefs.optionNoticed(sectionGuid, option.value)
            alertText = ""
        }
    }
    // A null value changes nothing; before any bind, only checked is stored, and it takes effect
    // at the first bind.
    fun switchFromParent(value: Boolean? = null) {
        if (value != null) {
            checked = value
            lastHolder?.itemView?.radioFilter?.setOnCheckedChangeListener(null)
            lastHolder?.itemView?.radioFilter?.isChecked = value
            lastHolder?.itemView?.radioFilter?.setOnCheckedChangeListener(onCheckedChanges)
        }
    }
}
