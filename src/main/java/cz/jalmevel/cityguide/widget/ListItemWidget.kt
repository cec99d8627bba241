/*
 * Binds one list row by setting the title and subtitle text, optional colors and side padding. It
 * then shows either a drawable resource icon or a thumbnail that Glide loads from the local file
 * found for iconUrl. bind reads all the public properties at that moment, so callers must set them
 * first. While the thumbnail loads, progressBar is visible, and the listener from
 * defaultListenerBitmap hides it whether the load succeeds or fails.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Bitmap
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_preparator.PreparatorUtils

import kotlinx.android.synthetic.main.widget_listitem.view.*

class ListItemWidget(id: Long = -1) : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(id, id.toString()) {

    @LayoutRes
    override val viewLayoutId = R.layout.widget_listitem

    var iconRes: Int? = null
    var iconTintColor: Int? = null
    var itemGuid: Long? = null
    var titleText: String = ""
    @ColorInt var titleTextColor: Int? = null
    var subtitleText: String = ""
    @ColorInt var subtitleTextColor: Int? = null
    var iconUrl: String = ""
    // Horizontal padding in pixels, applied to both sides of the title and subtitle; the default
    // converts 16 dp through getDp.
    var paddigBetweenViewsPx = getDp(16)

    override fun bind(holder: DynamicViewHolder) {
        super.bindDefault(holder)
        holder.itemView.apply {
            textTitle.text = titleText
            // The color is applied only when set, so a null leaves the text view's current color
            // unchanged.
            titleTextColor?.let {
                textTitle.setTextColor(it)
            }
            textTitle.setPadding(paddigBetweenViewsPx, 0, paddigBetweenViewsPx, 0)
            textSubtitle.setPadding(paddigBetweenViewsPx, 0, paddigBetweenViewsPx, 0)
            subtitleTextColor?.let {
                textSubtitle.setTextColor(it)
            }
            // Zero is treated like null because 0 is never a valid Android resource id, so both
            // cases fall through to the file thumbnail.
            if (iconRes == null || iconRes == 0) {
                progressBar.visibility = View.VISIBLE
                // If the path resolves to no local file, no load is started and imageThumb is not
                // touched.
                PreparatorUtils.getLocalFileFromPath(iconUrl)?.let { localFile ->
                    GlideApp.with(getAppContext())
                        .asBitmap()
                        .load(localFile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(cz.jalmevel.et_kutils.R.drawable.placeholder)
                        .error(cz.jalmevel.et_kutils.R.drawable.placeholder)
                        .listener(defaultListenerBitmap(progressBar))
                        .into(imageThumb)
                }
            } else {
                // The !! is needed because iconRes is a mutable property, so the null check above
                // does not smart-cast it.
                imageThumb.setImageDrawable(getETDrawable(getAppContext(), iconRes!!, iconTintColor))
            }
            textSubtitle.text = subtitleText
            container.apply {
            }
        }
    }

    // Both callbacks hide the progress bar and return false, which lets Glide go on to put the
    // bitmap, or the error placeholder, into the target.
    private fun defaultListenerBitmap(progressBar: View?): RequestListener<Bitmap> {
        return object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                progressBar?.visibility = View.GONE
                return false
            }

            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                progressBar?.visibility = View.GONE
                return false
            }

        }
    }
}
