/*
 * Full-screen photo pager that reads a serialized list of Photo objects and a selected id from its
 * arguments. It opens on the matching photo and shows a one-based position counter. Each page
 * loads its image through GlideUtils, preferring a local path, loaded without disk caching, over a
 * URL. The selected photo gets its caption only after its load ends, together with the postponed
 * enter transition, while other photos get theirs at once. newInstance builds the arguments that
 * loadData expects.
 */
package cz.jalmevel.et_gallery

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView

import cz.jalmevel.et_kutils.GlideUtils

import java.io.Serializable

class PhotoPagerFragment: AbstractPhotoPagerFragment() {

    /**
     * Empty until loadData runs; getPhotoCount, refresh and loadPhoto all index into it.
     */
    private var photos: List<Photo> = ArrayList()

    override fun getPhotoCount(): Int {
        return photos.size
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the superclass view is built, so photos is filled before anything there can
        // ask for getPhotoCount.
        loadData()

        val inflatedLayout = super.onCreateView(inflater, container, savedInstanceState)

        // Without the argument the selected id is 0, and a photo whose id is null never matches.
        val selectedPhotoId = arguments?.getLong(PARAM_SELECTED_ID) ?: 0

        // Linear search: the first photo with a matching id is shown, and if none matches the
        // pager keeps its current item.
        for (i in 0 until photos.size) {
            val id = photos[i].id
            if (id != null && selectedPhotoId == id) {
                viewPager.currentItem = i
                break
            }
        }

        refresh()

        return inflatedLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs again once the fragment view exists, since view is null while onCreateView is still
        // running.
        refresh()
    }

    fun refresh() {
        val textview = view?.findViewById<TextView>(R.id.counterTextView)
        // The counter is one-based: item 2 of 7 photos shows "3/7".
        textview?.text = "${viewPager.currentItem + 1}/${photos.size}"
    }

    fun loadData() {
        val serializable = arguments?.getSerializable(PARAM_PHOTOS)
        // The cast throws if the argument is missing or is not a list.
        photos = serializable as List<Photo>
    }

    override fun onPageSelected(position: Int) {
        refresh()
    }

    override fun loadPhoto(photoView: PhotoView
                           , txtCaption: TextView
                           , position: Int, progressBar: ProgressBar) {
        val photo = photos[position]
        val selectedPhotoId = arguments?.getLong(PARAM_SELECTED_ID) ?: 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition name is built from the photo id, so id 42 gives "photo_42".
            photoView.transitionName = "photo_${photo.id}"
        }

        val requestListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>?
                , isFirstResource: Boolean
            ): Boolean {

                // Both callbacks do the same work, so a failed load still releases the postponed
                // transition and shows the caption.
                if (photo.id!=null && photo.id!! == selectedPhotoId && photo.title != null) {
                    transationPostDelay(txtCaption, photo.title!!)
                }

                progressBar.visibility = View.GONE
                // Returning false lets Glide carry on with its normal handling of the failure.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?,
                dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                if (photo.id!=null && photo.id!! == selectedPhotoId && photo.title != null) {
                    transationPostDelay(txtCaption, photo.title!!)
                }

                progressBar.visibility = View.GONE
                return false
            }
        }

        // A local path takes precedence and skips the disk cache, while the URL branch uses
        // GlideUtils' default caching.
        if (photo.path != null) {
            GlideUtils.load(
                photo.path ?: ""
                , photoView, null, activity!!.applicationContext
                , false, requestListener, diskCacheStrategyOverride = DiskCacheStrategy.NONE
            )
        } else {
            GlideUtils.load(
                photo.url ?: ""
                , photoView, null, activity!!.applicationContext
                , false, requestListener
            )
        }

        // Photos other than the selected one get their caption right away, even when the title is
        // null.
        if (photo.id==null || photo.id!! != selectedPhotoId) {
            txtCaption.text = photo.title
        }
    }

    fun transationPostDelay(txt: TextView, photoTitle: String) {
        startPostponedEnterTransition()
        // The caption appears 600 ms after the postponed transition is started.
        Handler().postDelayed({ txt.text = photoTitle }, 600)
    }

    companion object {
        private var PARAM_PHOTOS: String = "PARAM_PHOTOS"
        private var PARAM_SELECTED_ID: String = "PARAM_SELECTED_ID"

        fun newInstance(photos: ArrayList<Photo>, selectedPhotoId: Long): PhotoPagerFragment {
            val fragment = PhotoPagerFragment()
            val args = Bundle()
            args.putSerializable(PARAM_PHOTOS, photos)
            args.putSerializable(PARAM_SELECTED_ID, selectedPhotoId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Serializable so that a list of photos can travel in the fragment arguments; the fixed
     * serialVersionUID pins the class version used for serialization.
     */
    class Photo: Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }

        var title: String? = null
        var url: String? = null
        var thumbUrl: String? = null
        var path: String? = null
        var id: Long? = null
    }
}
