/*
 * Shows photos in a ViewPager whose adapter asks getPhotoCount for the page count. For each
 * position it inflates a page and passes the page's photo view, caption and progress bar to
 * loadPhoto. The adapter adds each page to the container and uses the page view itself as the
 * page's key. Page selections are forwarded to onPageSelected. The enter transition is postponed
 * before any view exists.
 */
package cz.jalmevel.et_gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView

/**
 * Full-screen pager of zoomable photos with a caption each. Subclasses give the count and load
 * each page's photo; the enter transition waits until they call startPostponedEnterTransition.
 */
abstract class AbstractPhotoPagerFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager

    abstract fun getPhotoCount(): Int

    abstract fun loadPhoto(photoView: PhotoView, txtCaption: TextView, position: Int, progressBar: ProgressBar)

    open fun onPageSelected(position: Int) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        postponeEnterTransition()
        val view = inflater.inflate(R.layout.fragment_photo_pager, container, false)
        viewPager = view.findViewById(R.id.viewPager)
        viewPager.adapter = object : PagerAdapter() {
            // Read each time the pager asks, so a new count needs notifyDataSetChanged on the
            // adapter.
            override fun getCount(): Int = getPhotoCount()

            // The object returned by instantiateItem is the page view, so identity is the match.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = LayoutInflater.from(container.context).inflate(R.layout.item_photo_pager, container, false)
                loadPhoto(
                    page.findViewById(R.id.photoView),
                    page.findViewById(R.id.captionTextView),
                    position,
                    page.findViewById(R.id.photoProgressBar)
                )
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                // Removes the same view that instantiateItem returned for this position.
                container.removeView(item as View)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Qualified so that it calls the fragment's method; an unqualified call would
                // recurse into this listener.
                this@AbstractPhotoPagerFragment.onPageSelected(position)
            }
        })
        return view
    }
}
