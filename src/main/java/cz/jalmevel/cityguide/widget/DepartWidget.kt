/*
 * Binds one list row showing a title, a subtitle and an icon, with optional text colors and
 * horizontal padding on both texts. When iconRes holds a non-zero id the icon is a drawable
 * resource; otherwise Glide loads it as a bitmap from a local file resolved from iconUrl. During
 * that load a progress bar is shown, and the listener from defaultListenerBitmap hides it once
 * Glide reports success or failure. bind reads every field each time it fills a holder, so the
 * fields should be set before binding.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Bitmap
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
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
import java.io.File

class DepartWidget(id: Long =-1) : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> (id, id.toString()) {

    override val viewLayoutId= R.layout.widget_listitem

    var titleText: String = ""

    var subtitleText = ""
    /**
     * Used as left and right padding, with zero top and bottom, on both title and subtitle;
     * getDp(16) is evaluated once, when the widget is created.
     */
    var paddigBetweenViewsPx= getDp(16)

    var iconUrl = ""
    /**
     * Takes precedence over iconUrl; null and 0 both count as no resource, so bind falls back to
     * the file path.
     */
    var iconRes : Int? = null
    var itemGuid: Long? = null
    /**
     * When null, bind leaves the title or subtitle color as the layout gives it; iconTintColor is
     * only passed along on the iconRes path.
     */
    var titleTextColor: Int?=null
    var subtitleTextColor: Int?=null
    var iconTintColor: Int?=null


    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bindDefault(holder)

        holder.itemView.findViewById<TextView>(R.id.textTitle).text = titleText

        titleTextColor?.let {
            holder.itemView.findViewById<TextView>(R.id.textTitle).setTextColor(it)
        }

        holder.itemView.findViewById<TextView>(R.id.textTitle).setPadding(paddigBetweenViewsPx,0,paddigBetweenViewsPx,0)

        holder.itemView.findViewById<TextView>(R.id.textSubtitle).setPadding(paddigBetweenViewsPx,0,paddigBetweenViewsPx,0)


        subtitleTextColor?.let {
            holder.itemView.findViewById<TextView>(R.id.textSubtitle).setTextColor(it)
        }

        if(iconRes!=null && iconRes!=0){
            holder.itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.imageThumb).setImageDrawable(getAppContext().getETDrawable(iconRes!!, iconTintColor))

        }else {
            // No icon resource: load the icon from its local file, showing progress meanwhile
            holder.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            val file: File? = PreparatorUtils.getLocalFileFromPath(iconUrl)
            // A file that can't be resolved (null) still goes to Glide, which shows the error
            // placeholder and calls the listener that hides the progress bar.
            val request = GlideApp.with(getAppContext())
                .asBitmap()
                .load(file)

            // These option calls are made on request before into() starts the load: all cache
            // forms on disk, memory cache skipped, and one placeholder drawable for both loading
            // and error.
            request.diskCacheStrategy(DiskCacheStrategy.ALL)
            request.skipMemoryCache(true)
            request.placeholder(cz.jalmevel.et_kutils.R.drawable.placeholder)
            request.error(cz.jalmevel.et_kutils.R.drawable.placeholder)


            // The listener is attached before into(), so it sees the outcome of this load.
            request.listener(defaultListenerBitmap(holder.itemView.findViewById(R.id.progressBar)))
            request.into(holder.itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.imageThumb))

        }


        holder.itemView.findViewById<TextView>(R.id.textSubtitle).text = subtitleText


    }






    /**
     * Builds the listener that hides progressBar on failure and on success. Both callbacks return
     * false, so Glide still puts the bitmap or the error drawable into the target itself. A null
     * progressBar is ignored.
     */
    private fun defaultListenerBitmap(progressBar: View?): RequestListener<Bitmap> {
        return object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                progressBar?.visibility = View.GONE
                return false
            }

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
        }
    }


}
