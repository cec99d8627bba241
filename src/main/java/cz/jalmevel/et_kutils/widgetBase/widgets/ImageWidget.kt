/*
 * Binds an image row with an optional caption and an optional click target to a reused view
 * holder. bind sizes the photo first, then loads either drawableRes through GlideUtils.load, which
 * also gets the progress bar, or the url through GlideApp, hiding the progress bar at once. The
 * caption is styled and shown only for non-empty text. The content layout's click is set or
 * cleared on each bind, so it keeps no listener from the widget the row showed before.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.GlideUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.visible

class ImageWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_image

    var url = ""
    /**
     * Written straight into the photo's layout params, so it is in pixels: 200 means 200 px on
     * every screen density. widthPx defaults to MATCH_PARENT.
     */
    var heightPx: Int = 200
    var widthPx: Int = LinearLayout.LayoutParams.MATCH_PARENT
    var text: String = ""
    var textAllCaps = false
    var textAligment = Gravity.CENTER
    var gravity: Int = Gravity.LEFT
    /**
     * Applied with COMPLEX_UNIT_PX in bind, so it must already be in pixels.
     */
    var textSizePx = getDp(18f)
    var textColorRes = R.color.white
    var textBackgroundColorRes = R.color.colorAccent
    /**
     * When set, the photo comes from this resource and url is not read.
     */
    var drawableRes: Int? = null
    var typeface: Typeface? = null
    var scaleType = ImageView.ScaleType.CENTER_CROP
    @ColorRes var linkColor = R.color.white

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.photo).scaleType = scaleType
        holder.itemView.findViewById<ImageView>(R.id.photo).layoutParams.height = heightPx
        holder.itemView.findViewById<ImageView>(R.id.photo).layoutParams.width = widthPx
        drawableRes?.let {
            GlideUtils.load(
                it,
                holder.itemView.findViewById<ImageView>(R.id.photo),
                holder.itemView.findViewById<ProgressBar>(R.id.photoProgressBar),
                holder.itemView.context.applicationContext,
                true
            )
        } ?: run {
            // The placeholder covers loading, a failed load and a null url alike. The gray
            // background shows wherever the image does not fill the view.
            GlideApp.with(getAppContext())
                .load(url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fallback(R.drawable.placeholder)
                .into(holder.itemView.findViewById<ImageView>(R.id.photo))
            holder.itemView.findViewById<ProgressBar>(R.id.photoProgressBar).visible(false)
            holder.itemView.findViewById<ImageView>(R.id.photo)
                .setBackgroundColor(ContextCompat.getColor(getAppContext(), R.color.gray))
        }
        // With empty text the caption is GONE, so it takes no space in the layout.
        if (text.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.subtitleTextView).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.subtitleTextView).text = text
            holder.itemView.findViewById<TextView>(R.id.subtitleTextView)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
            holder.itemView.findViewById<TextView>(R.id.subtitleTextView).gravity = textAligment
            holder.itemView.findViewById<TextView>(R.id.subtitleTextView)
                .setTextColor(getETColor(holder.itemView.context.applicationContext, textColorRes))
            holder.itemView.findViewById<TextView>(R.id.subtitleTextView).background =
                getETDrawable(holder.itemView.context.applicationContext, textBackgroundColorRes)
        } else {
            holder.itemView.findViewById<TextView>(R.id.subtitleTextView).visibility = View.GONE
        }

        //make Photo and Subtitle clickable only if OnClickListener is defined
        onClickListener?.let {
            // Clicks go to the content layout here, while bindDefault in MyDynamicWidget puts the
            // same listener on the whole row.
            holder.itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = true
            holder.itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).setOnClickListener(it)
        } ?: run {
            holder.itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = false
            holder.itemView.findViewById<LinearLayout>(R.id.contentLinearLayout).setOnClickListener(null)
        }
    }
}
