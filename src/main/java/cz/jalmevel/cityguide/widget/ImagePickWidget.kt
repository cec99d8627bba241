/*
 * Shows a picked photo, or a placeholder subtitle when there is none, inside a filled frame with a
 * button whose click handler is supplied from outside. The widget is also the picker library's
 * ImagePickerCallback. When images arrive, it keeps the paths of the last image, passes them to
 * the delegate and rebinds the stored holder through refresh. Picker errors only show a toast.
 * refresh has no effect until bind has run once, because it reuses the holder that bind saved.
 */
package cz.jalmevel.cityguide.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton

import com.bumptech.glide.Glide
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class ImagePickWidget(private val context: Context = appContext) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>(), ImagePickerCallback {

    /* ************************************************************************************************
     *
     *
     * Construction
     *
     *
     */


    override val viewLayoutId: Int = R.layout.widget_pick_image

    /* ************************************************************************************************
     *
     *
     * Vlastnosti
     *
     *
     */

    var fillColor: Int? = R.color.gray_background

    /**
     * A null path shows the subtitle and loads nothing.
     */
    var imagePath: String? = null

    var btnOnClick: View.OnClickListener? = null

    var delegate: IImagePickerDelegate? = null

    
    override fun onError(errorText: String?) {
        Toast.makeText(context, "Došlo k chybě při výběru fotografie. Opakujte prosím akci a případně kontaktujte vývojáře aplikace.", Toast.LENGTH_SHORT).show()
    }

    /**
     * With several images, each pass overwrites the paths, so only the last image's paths survive.
     * With a null list, the delegate still receives the previous imagePath and the initial empty
     * thumbnail.
     */
    override fun onImagesChosen(images: MutableList<ChosenImage>?) {
        var thumb = ""
        if (images != null) {
            for (image in images) {
                imagePath = image.originalPath
                thumb = image.thumbnailPath
            }
        }
        delegate?.photoChanged(imagePath, thumb)
        refresh()
    }

    private var lastHolder : MyDynamicWidget.DynamicViewHolder? = null

    fun refresh() {
        lastHolder?.let { bind(it) }
    }

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bindDefault(holder)

        lastHolder = holder
        val view = holder.itemView


        // Glide loads the file into the image view asynchronously. The subtitle is hidden as soon
        // as a path exists.
        imagePath?.let {
            val request = Glide.with(view.context).load(it)
            request.into(view.findViewById<ImageView>(R.id.image))

            view.findViewById<TextView>(R.id.subtitleTextView).visibility = View.GONE
        } ?: run {
            view.findViewById<TextView>(R.id.subtitleTextView).visibility = View.VISIBLE
        }

        // btnOnClick is read at bind time, so a listener assigned later applies only after another
        // bind or refresh.
        view.findViewById<AppCompatImageButton>(R.id.btn).setOnClickListener(btnOnClick)


        // Below Lollipop the frame gets a flat colour. Newer versions get a GradientDrawable with
        // a corner radius of 10f.dp. A null fillColor leaves the flat frame untouched and the
        // shape uncoloured.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fillColor?.let {
                view.findViewById<FrameLayout>(R.id.contentFrameLayout).setBackgroundColor(view.context.getETColor(it))
            }
        } else {
            val shape = GradientDrawable()
            fillColor?.let {
                shape.setColor(view.context.getETColor(it))
            }
            shape.cornerRadius = 10f.dp
            view.findViewById<FrameLayout>(R.id.contentFrameLayout).background = shape
        }
    }

}
