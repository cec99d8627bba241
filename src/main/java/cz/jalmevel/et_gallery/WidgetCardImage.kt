/*
 * Grid gallery cell that binds an image URL, padding and height onto a recycled view holder. bind
 * sets the search text and loads the image through GlideUtils with the cell's progress bar. It
 * then sizes the container, stores the image view in sharedElement and attaches the base widget's
 * click listener.
 */
package cz.jalmevel.et_gallery

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cz.jalmevel.et_kutils.GlideUtils
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

class WidgetCardImage : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    /**
     * Assigned on each bind; reading it before the first bind throws, because it is lateinit.
     */
    lateinit var sharedElement: View

    override val viewLayoutId: Int
        get() = R.layout.widget_gallery_image

    var text: String = ""
    var url: String? = null
    var padding = 0

    /**
     * A height in pixels or a LayoutParams constant, WRAP_CONTENT by default.
     */
    var height = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        // text doubles as the searchable text, so filtering matches what the cell was given.
        searchText = text

        val itemView = holder.itemView

        // Copied to a local so the smart cast to non-null holds for the load call.
        val url = this.url
        if (url != null) {
            GlideUtils.load(
                url, itemView.findViewById(R.id.imageAppCompatImageView), itemView.findViewById(R.id.imageProgressBar),
                holder.itemView.context
            )
        }

        itemView.findViewById<FrameLayout>(R.id.containerFrameLayout).setPadding(padding, padding, padding, padding)
        // Changes the height on the existing layout params of the container.
        itemView.findViewById<FrameLayout>(R.id.containerFrameLayout).layoutParams.height = height

        sharedElement = itemView.findViewById(R.id.imageAppCompatImageView)

        itemView.setOnClickListener(onClickListener)
    }
}
