/*
 * Rebuilds the slide row on each bind. Every SliderItem in list is inflated from
 * widget_slide_item, sized, given its text, an image loaded with Glide and its click listener, and
 * added to slideContainer in list order. heightPx, cornerRadiusPx and spaceBetwenImagesPx must be
 * set before bind to take effect.
 */
package cz.jalmevel.cityguide.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.et_preparator.PreparatorUtils

/**
 * Horizontal image slider: the dashboard's events, or the gallery images of a detail.
 */
class SlideWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    /**
     * One slide. The detail passes title, subtitle, url and onClickListener; the dashboard uses
     * the second constructor, whose subtitle is the local path of the slide's image.
     */
    class SliderItem(
        val title: String,
        val subtitle: String?,
        val url: String?,
        val onClickListener: View.OnClickListener?,
        val date: String? = null,
        val path: String? = null
    ) {
        /**
         * Maps date to date, imageUrl to url and its subtitle argument to path. The primary
         * subtitle stays null, so bind shows the date as the second line and loads the local file
         * first.
         */
        constructor(
            date: String?,
            title: String,
            imageUrl: String?,
            subtitle: String?,
            onClick: View.OnClickListener
        ) : this(title, null, imageUrl, onClick, date, subtitle)
    }

    override val viewLayoutId: Int = R.layout.widget_slide

    var list: ArrayList<SliderItem> = arrayListOf()

    /**
     * Height of the slides; null keeps the layout's.
     */
    var heightPx: Int? = null

    var cornerRadiusPx: Float = 0f

    var spaceBetwenImagesPx: Int = 0

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val container = holder.itemView.findViewById<LinearLayout>(R.id.slideContainer)
        // Cleared first so that a repeated bind does not double the slides.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        list.forEachIndexed { index, item ->
            val slide = inflater.inflate(R.layout.widget_slide_item, container, false)
            (slide.layoutParams as LinearLayout.LayoutParams).also { lp ->
                heightPx?.let {
                    // With heightPx 200 a slide is 200 high and 300 wide. Integer division
                    // truncates odd heights, so 201 gives 301.
                    lp.height = it
                    // slides are 3:2 landscape
                    lp.width = it * 3 / 2
                }
                // The first slide gets no left margin, so spacing lies only between slides: three
                // slides with 8 px spacing add 16 px.
                if (index > 0) lp.leftMargin = spaceBetwenImagesPx
            }
            slide.findViewById<TextView>(R.id.textTitle).apply {
                text = item.title
                visibility = if (item.title.isBlank()) View.GONE else View.VISIBLE
            }
            // The date takes precedence over the subtitle. A blank or null result hides the line.
            val line = item.date ?: item.subtitle
            slide.findViewById<TextView>(R.id.textSubtitle).apply {
                text = line
                visibility = if (line.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            // the downloaded copy first, else the image's url
            val model: Any? = item.path?.let { PreparatorUtils.getLocalFileFromPath(it) } ?: item.url
            val image = slide.findViewById<ImageView>(R.id.image)
            val request = Glide.with(image).load(model).placeholder(cz.jalmevel.et_kutils.R.drawable.placeholder)
            // A radius under 1 px truncates to 0 and gives a plain centre crop. With a radius,
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // image.
            val radius = cornerRadiusPx.toInt()
            (if (radius > 0) request.transform(CenterCrop(), RoundedCorners(radius)) else request.centerCrop()).into(image)
            // The whole slide is the click target, not only its image.
            slide.setOnClickListener(item.onClickListener)
            container.addView(slide)
        }
    }
}
