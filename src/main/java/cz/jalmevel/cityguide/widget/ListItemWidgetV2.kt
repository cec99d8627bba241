/*
 * A list row that shows a title, an optional subtitle and a thumbnail in the widget_listitem_v2
 * layout, filled from its public properties. bind copies those properties into the holder's views
 * on every call and keeps the holder, so changeIconTo can swap the thumbnail later without a
 * rebind. A non-null iconUrl decides the thumbnail: a value starting with "/" goes to Glide as is,
 * and any other value is first resolved by PreparatorUtils. A progress bar stays visible until the
 * Glide listener hides it. Only when iconUrl is null is the tinted iconRes drawable used, so set
 * properties before bind runs.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.et_preparator.PreparatorUtils

class ListItemWidgetV2 : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var titleText = ""
    /**
     * Null leaves the title with the color from the layout, because bind only calls setTextColor
     * when a value is set.
     */
    var titleTextColor: Int? = appContext.getETColor(R.color.listItemTextColor)
    var subtitleText = ""
    /**
     * Null by default, so the subtitle keeps the layout's color unless one is assigned.
     */
    var subtitleTextColor: Int? = null
    /**
     * Read only when iconUrl is null, and a value of 0 is ignored.
     */
    var iconRes: Int? = null
    /**
     * Takes precedence over iconRes: while it is non-null, iconRes is not read at all.
     */
    var iconUrl: String? = null
    var iconPath: String? = null
    /**
     * Applied only to drawables loaded from resources in bind and changeIconTo, never to bitmaps
     * loaded by Glide.
     */
    var iconTintColor: Int? = appContext.getETColor(R.color.primaryEtColor)
    /**
     * Pixel value used as left and right padding on both the title and the subtitle, while their
     * top and bottom padding is set to 0.
     */
    var paddigBetweenViewsPx: Int = 8.dp


    /**
     * Holder from the most recent bind. It is null before the first bind, and then changeIconTo
     * does nothing.
     */
    var lastHolder: DynamicViewHolder? = null



    override val viewLayoutId: Int = R.layout.widget_listitem_v2


    /**
     * Changes only the view that is bound now and leaves the iconRes property as it was, so the
     * next bind draws the old icon again.
     */
    fun changeIconTo(iconRes: Int) {
        val imageThumb = lastHolder?.itemView?.findViewById<AppCompatImageView>(R.id.imageThumb)
        imageThumb?.setImageDrawable(appContext.getETDrawable(iconRes, iconTintColor))

    }



    override fun bind(holder: DynamicViewHolder) {
        super.bindDefault(holder)
        // Stored before the views are filled so changeIconTo can reach this holder.
        lastHolder = holder
            
        holder.itemView.run {
            findViewById<TextView>(R.id.textTitle).text = titleText
            titleTextColor?.let { findViewById<TextView>(R.id.textTitle).setTextColor(it) }
            findViewById<TextView>(R.id.textTitle).setPadding(paddigBetweenViewsPx, 0, paddigBetweenViewsPx, 0)
            findViewById<TextView>(R.id.textSubtitle).setPadding(paddigBetweenViewsPx, 0, paddigBetweenViewsPx, 0)
            subtitleTextColor?.let { findViewById<TextView>(R.id.textSubtitle).setTextColor(it) }

            // A local copy lets the var property be smart-cast to non-null inside the branch
            // below.
            val iconUrl = iconUrl
            if (iconUrl != null) {

                // Shown before each load and hidden by defaultListenerBitmap when the load either
                // succeeds or fails.
                findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
                if (iconUrl.startsWith("/")) {
                    // absolute path, load it directly
                    with(GlideApp.with(appContext)
                        .asBitmap()
                        .load(iconUrl)) {

                        diskCacheStrategy(DiskCacheStrategy.ALL)
                        // With the memory cache skipped, every bind reads the bitmap from Glide's
                        // disk cache or its source, not from memory.
                        skipMemoryCache(true)
                        placeholder(cz.jalmevel.et_kutils.R.drawable.placeholder)
                        error(cz.jalmevel.et_kutils.R.drawable.placeholder)
                        // this@run is the row's itemView, so the listener hides the progress bar
                        // of this row.
                        listener(defaultListenerBitmap(this@run.findViewById(R.id.progressBar)))

                        into(findViewById<AppCompatImageView>(R.id.imageThumb))
                    }
                }
                else {
                    // resolve the local file for the given path; a file that can't be resolved
                    // (null) still goes to Glide, which shows the error placeholder and calls the
                    // listener that hides the progress bar
                    val localFile = PreparatorUtils.getLocalFileFromPath(iconUrl)
                    localFile.let { file ->

                        with(GlideApp.with(appContext)
                            .asBitmap()
                            .load(file)) {

                            diskCacheStrategy(DiskCacheStrategy.ALL)
                            skipMemoryCache(true)
                            placeholder(cz.jalmevel.et_kutils.R.drawable.placeholder)
                            error(cz.jalmevel.et_kutils.R.drawable.placeholder)
                            listener(defaultListenerBitmap(this@run.findViewById(R.id.progressBar)))

                            into(findViewById<AppCompatImageView>(R.id.imageThumb))
                        }
                    }
                }
            }

            else {
                // icons
                iconRes?.let {
                    // A resource id of 0 counts as no icon, and then the thumbnail view is not
                    // touched.
                    val iconResIsValid = it != 0

                    // show icon
                    if (iconResIsValid) {
                        findViewById<AppCompatImageView>(R.id.imageThumb).setImageDrawable(
                            appContext.getETDrawable(it, iconTintColor)
                        )
                    }
                }
            }

            // An empty subtitle hides the view rather than showing a blank line.
            if (subtitleText.isNotEmpty()) {
                findViewById<TextView>(R.id.textSubtitle).visible(true)
                findViewById<TextView>(R.id.textSubtitle).text = subtitleText
            }
            else {
                findViewById<TextView>(R.id.textSubtitle).visible(false)
            }

            val layout = findViewById<ConstraintLayout>(R.id.container)

        }
    }

    /**
     * Both callbacks return false, so Glide still sets the bitmap or the error placeholder on the
     * target itself. The listener only hides the progress bar, and a null view is skipped.
     */
    private fun defaultListenerBitmap(progressBar: View?): RequestListener<Bitmap> {
        return object : RequestListener<Bitmap> {
            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                progressBar?.visibility = View.GONE
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                progressBar?.visibility = View.GONE
                return false
            }
        }
    }

}
