package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GlideUtils {

    /**
     * Loads model (an url, a file path or a @DrawableRes Int) into imageView. The progress bar shows
     * while loading and hides when the load ends either way; requestListener is told after it.
     * animate cross-fades the image in; the photo pager turns it off, because its shared-element
     * transition needs the image at once.
     */
    fun load(
        model: Any,
        imageView: ImageView,
        progressBar: ProgressBar?,
        context: Context,
        animate: Boolean = true,
        requestListener: RequestListener<Drawable>? = null,
        diskCacheStrategyOverride: DiskCacheStrategy? = null
    ) {
        progressBar?.visibility = View.VISIBLE
        var request = Glide.with(context).load(model).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                progressBar?.visibility = View.GONE
                return requestListener?.onLoadFailed(e, model, target, isFirstResource) ?: false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                progressBar?.visibility = View.GONE
                return requestListener?.onResourceReady(resource, model, target, dataSource, isFirstResource) ?: false
            }
        })
        request = if (animate) request.transition(DrawableTransitionOptions.withCrossFade()) else request.dontAnimate()
        diskCacheStrategyOverride?.let { request = request.diskCacheStrategy(it) }
        request.into(imageView)
    }
}
