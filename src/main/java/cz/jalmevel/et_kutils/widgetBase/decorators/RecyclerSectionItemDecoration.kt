/*
 * Reserves headerOffset pixels above each item the callback marks as a section start, and draws
 * section headers over the list from one reused header view. On the first onDrawOver the view is
 * inflated, measured against the RecyclerView and cached. On each frame the visible children are
 * walked in order, and a header is drawn above any child that starts a section or whose title
 * differs from the previous visible child's. Before it is drawn, the header is filled either
 * through setHeaderView (custom layout) or by setting the default TextView's text.
 */
package cz.jalmevel.et_kutils.widgetBase.decorators

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.R

class RecyclerSectionItemDecoration(
        private val headerOffset: Int,
        private val sticky: Boolean,
        private val sectionCallback: SectionCallback,
        private val customLayoutId: Int? = null
) : RecyclerView.ItemDecoration() {
    /**
     * Inflated and measured only once, so later changes to the parent's size do not re-measure it;
     * every drawn header is this same view.
     */
    private var headerView: View? = null
    /**
     * Only written in the default branch; with a custom layout the lookup result is not used.
     */
    private var header: TextView? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Can be RecyclerView.NO_POSITION for a view being removed, and that value is passed to
        // the callback unchanged.
        val pos = parent.getChildAdapterPosition(view)
        if (sectionCallback.isSection(pos)) {
            // Other edges keep the zero offsets set by super.
            outRect.top = headerOffset
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Deferred to drawing because measuring needs the parent's laid-out width and height.
        if (headerView == null) {
            headerView = inflateHeaderView(parent)
            header = headerView!!.findViewById(R.id.list_item_section_text) as TextView?
            fixLayoutSize(headerView!!, parent)
        }
        if (customLayoutId != null) {
            var previousHeader: CharSequence = ""
            for (i in 0..parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val pos = parent.getChildAdapterPosition(child)
                val title = sectionCallback.getSectionHeader(pos)
                // Since only one view exists, it must be reconfigured for this position right
                // before each draw, or it would show the previous header's content.
                if (sectionCallback.isSection(pos) || previousHeader != title) {

                    sectionCallback.setHeaderView(headerView!!, pos)
                    previousHeader = title
                    drawHeader(c, child, headerView!!)
                }
            }
        } else {/*default*/
            var previousHeader: CharSequence = ""
            for (i in 0..parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val pos = parent.getChildAdapterPosition(child)
                val title = sectionCallback.getSectionHeader(pos)
                // Set for every child, but only the value set just before drawHeader reaches the
                // canvas.
                header!!.text = title
                if (previousHeader != title || sectionCallback.isSection(pos)) {
                    previousHeader = title
                    drawHeader(c, child, headerView!!)
                }
            }
        }
    }

    private fun inflateHeaderView(parent: RecyclerView): View {
        return if (customLayoutId != null) {
            LayoutInflater.from(parent.context)
                    .inflate(customLayoutId, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_section_header, parent, false)
        }
    }

    private fun drawHeader(c: Canvas, child: View, headerView: View) {
        c.save()
        if (sticky) {
            // Example: child.top = 30 with header height 50 gives max(0, -20) = 0, so the header
            // stays pinned at the top; the non-sticky branch translates to -20 and the header
            // scrolls partly off screen.
            c.translate(0f, Math.max(0f, (child.top - headerView.height).toFloat()))
        } else {
            c.translate(0f, (child.top - headerView.height).toFloat())
        }
        headerView.draw(c)
        c.restore()
    }

    /**
     * Width is exact (parent width minus horizontal padding, per the view's layout params); height
     * is unspecified, so a wrap_content header gets its natural height; the layout is placed at
     * 0,0 because drawHeader positions it only by translating the canvas.
     */
    private fun fixLayoutSize(view: View, parent: ViewGroup) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * isSection drives both the top offset and forced header drawing; getSectionHeader is compared
     * between neighbouring visible children.
     */
    interface SectionCallback {
        fun isSection(position: Int): Boolean

        fun getSectionHeader(position: Int): CharSequence

        /**
         * Podle pozice ho rekonfiguruju / nastavim
         */
        fun setHeaderView(headerView: View, position: Int)
    }
}
