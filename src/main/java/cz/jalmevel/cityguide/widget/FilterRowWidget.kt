/*
 * Renders one filter row: a tinted icon, a label that can carry a small raised coloured note, and
 * a switch. bind stores its holder so that switchFromParent can later set the switch on the same
 * view. Both detach the listener before setting isChecked, so changes made in code never reach
 * onCheckedChanges. Taps on the row go through toggle() and do reach it. When a row with a note
 * and a non-null option value is bound, the option is reported to FilterPrefs.optionNoticed and
 * the note is cleared, so later binds show plain text.
 */
package cz.jalmevel.cityguide.widget

import android.content.res.ColorStateList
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
import androidx.core.widget.ImageViewCompat

import cz.jalmevel.cityguide.FilterPrefs
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.c
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class FilterRowWidget(val sectionGuid: Long, val option: Option) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int
        get() = R.layout.widget_filter_row

    var iconImage: Int? = null
    var text = ""
    var alertText = ""
    var checked = false
    var tintColor = Color.parseColor("#99b6245c")

    var onCheckedChanges: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Holder from the most recent bind. It stays null until the first bind, and until then
     * switchFromParent only updates checked.
     */
    var lastHolder: MyDynamicWidget.DynamicViewHolder? = null

    override fun bind(holder: DynamicViewHolder) {
        lastHolder = holder

        super.bindDefault(holder)
        val view = holder.itemView

        // nastavim ikonu:
        if (c.hideFilterImage) {
            iconImage?.let { view.findViewById<ImageView>(R.id.imageIcon).setImageResource(it) }
        }
        ImageViewCompat.setImageTintList(view.findViewById(R.id.imageIcon), ColorStateList.valueOf(tintColor))

        // text
        val printText = if (alertText.isNotBlank()) {
            val spanBuilder = SpannableStringBuilder(text)
            val foregroundSpan = ForegroundColorSpan(Color.parseColor("#77B265"))
            // All three spans start at the length of text before the note is appended, so they
            // cover only the appended part. For example, text "Parks" (5 chars) plus note "new"
            // gives spans over indices 5 until 9. The non-breaking space keeps the note from
            // wrapping away from the last word.
            val foregroundSpanStart = spanBuilder.length
            val superscript = SuperscriptSpan()
            val superscriptStart = spanBuilder.length
            val relativeSizeSpan = RelativeSizeSpan(0.75f)
            val relativeSizeSpanStart = spanBuilder.length
            spanBuilder.append("\u00A0" + alertText)
            spanBuilder.setSpan(relativeSizeSpan, relativeSizeSpanStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(superscript, superscriptStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(foregroundSpan, foregroundSpanStart, spanBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanBuilder
        } else {
            text
        }
        view.findViewById<TextView>(R.id.textRow).text = printText

        // klik na kontejner = prepnuti checkboxu
        view.findViewById<LinearLayout>(R.id.container).setOnClickListener {
            // toggle() runs with the listener attached below, so tapping anywhere on the container
            // fires onCheckedChanges just like tapping the switch.
            view.findViewById<SwitchCompat>(R.id.switchFilter).toggle()
        }

        // nastavim switch a handler
        view.findViewById<SwitchCompat>(R.id.switchFilter).setOnCheckedChangeListener(null) // nejprve vypnu handler, aby se nespustil pri setnuti s pozice
        view.findViewById<SwitchCompat>(R.id.switchFilter).isChecked = checked
        view.findViewById<SwitchCompat>(R.id.switchFilter).setOnCheckedChangeListener(onCheckedChanges) // pak opet nastavim handler

        // The note is shown for this bind only. Clearing alertText means a later bind of a
        // recycled view shows the label without it. Rows whose option.value is null keep their
        // note.
        if (alertText.isNotEmpty() && option.value != null) {
            // po vykresleni "zvolim" hodnotu, abych ji odalerceoval
            FilterPrefs.optionNoticed(sectionGuid, option.value)
            alertText = ""
        }
    }

    /**
     * A null value does nothing. A non-null value is stored in checked so future binds keep it,
     * and it is pushed to the last bound switch without triggering onCheckedChanges.
     */
    fun switchFromParent(value: Boolean? = null) {
        if (value != null) {
            checked = value
            lastHolder?.itemView?.findViewById<SwitchCompat>(R.id.switchFilter)?.setOnCheckedChangeListener(null)
            lastHolder?.itemView?.findViewById<SwitchCompat>(R.id.switchFilter)?.isChecked = value
            lastHolder?.itemView?.findViewById<SwitchCompat>(R.id.switchFilter)?.setOnCheckedChangeListener(onCheckedChanges)
        }
    }
}
