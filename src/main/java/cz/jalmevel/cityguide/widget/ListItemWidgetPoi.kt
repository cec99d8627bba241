/*
 * Binds a point-of-interest row with a title, an optional title color and a thumbnail. The
 * thumbnail is a tinted drawable resource when iconRes is non-zero; otherwise Glide loads a bitmap
 * from the local file for iconUrl, crops it and rounds its corners. The progress bar is shown
 * before the load starts, and the listener from defaultListenerBitmap hides it however the load
 * ends.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Bitmap
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.jalmevel.et_preparator.PreparatorUtils

import kotlinx.android.synthetic.main.widget_listitem_poi.view.*

class ListItemWidgetPoi() : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    @LayoutRes
    override val viewLayoutId = R.layout.widget_listitem_poi

    var iconRes: Int? = null
    var iconTintColor: Int? = null
    var titleText: String = ""
    @ColorInt var titleTextColor: Int? = null
    var iconUrl: String = ""

    override fun bind(holder: DynamicViewHolder) {
        super.bindDefault(holder)
        holder.itemView.apply {
            textTitle.text = titleText
            titleTextColor?.let {
                textTitle.setTextColor(it)
            }
            // A null or zero iconRes selects the file thumbnail, since 0 never names a resource.
            if (iconRes == null || iconRes == 0) {
                progressBar.visibility = View.VISIBLE
                // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
                // bitmap, and getDp(10) gives the radius in pixels. The bitmap is cached on disk
                // but kept out of the memory cache.
                PreparatorUtils.getLocalFileFromPath(iconUrl)?.let { localFile ->
                    GlideApp.with(getAppContext())
                        .asBitmap()
                        .load(localFile)
                        .transform(CenterCrop(), RoundedCorners(getDp(10)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .placeholder(cz.jalmevel.et_kutils.R.drawable.placeholder)
                        .error(cz.jalmevel.et_kutils.R.drawable.placeholder)
                        .listener(defaultListenerBitmap(progressBar))
                        .into(imageThumb)
                }
            } else {
                // iconTintColor is passed straight to getETDrawable, including when it is null.
                imageThumb.setImageDrawable(getETDrawable(getAppContext(), iconRes!!, iconTintColor))
            }
            container.apply {
            }
        }
    }

    // Each callback returns false, so Glide still delivers the result or the error drawable to
    // imageThumb and the listener only clears the spinner.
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
