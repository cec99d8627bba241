/*
 * Shows a filter dialog pinned to the top right, holding a RecyclerView of filter widgets.
 * newInstance stores the colour and section guid in arguments, and onCreate reads them back.
 * Building the dialog creates the adapter and then subscribes to the parent fragment's
 * CityguideViewModel filter options, whose observer refills that adapter on each change. A
 * left-to-right fling over the list dismisses the dialog.
 */
package cz.jalmevel.cityguide.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext

class MapboxMapFilterDialogFragment : MyBaseDynamicWidgetDialogFragment() {
    /**
     * This is the default colour until onCreate reads the argument.
     */
    var sectionColor: Int = getETColor(getAppContext(), R.color.primaryEtColor)
    var sectionGuid : Long? = null
    /**
     * It receives every touch event from the item touch listener set up in onCreateDialog.
     */
    val detector: GestureDetectorCompat = GestureDetectorCompat(activity, RecyclerViewOnGestureListener())

    companion object {

        // Both are compared directly to MotionEvent coordinates (pixels) and fling velocities
        // (pixels per second).
        private var SWIPE_MIN_DISTANCE = 120
        private var SWIPE_THRESHOLD_VELOCITY = 200

        // The bundle keys must match the ones onCreate reads.
        fun newInstance(screenColor: Int, sectionGuid: Long): MapboxMapFilterDialogFragment {

            val f = MapboxMapFilterDialogFragment()
            val b = Bundle()
            b.putInt("screenColor", screenColor)
            b.putLong("sectionGuid", sectionGuid)
            f.arguments = b
            return f
        }
    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter { return MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext()) }

    override fun initAdditional() { }

    /**
     * The base load runs first, then showData subscribes to the options.
     */
    override fun loadData() {
        super.loadData()

        showData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Bundle.getInt and getLong return 0 for a missing key, so sectionGuid becomes 0
            // rather than null whenever arguments exist.
            if (arguments != null) {
                sectionColor = arguments!!.getInt("screenColor")
            }
            if (arguments != null) {
                sectionGuid = arguments!!.getLong("sectionGuid")
            }
        }
        catch (e: Exception) { }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        initAdditional()
        if (recyclerView == null || recyclerView!!.parent == null) {
            recyclerView = RecyclerView(context!!)
        }
        else {
            recyclerView = null
            recyclerView = RecyclerView(context!!)
        }

        val view = activity!!.layoutInflater?.inflate(R.layout.dialog_filter, null)

        // The RecyclerView from the inflated layout replaces whichever one was assigned above.
        recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
        layoutManager = LinearLayoutManager(activity)
        if (recyclerView?.layoutParams != null) {
            // The list is 320 dp wide, converted to pixels by getDp.
            recyclerView!!.layoutParams.width = getDp(320)
        }
        if (recyclerView?.layoutManager == null) recyclerView?.layoutManager = layoutManager
        // The adapter must exist before loadData, because the observer writes the model into it.
        if (adapter == null) { adapter = createAdapter() }
        loadData()
        if (recyclerView?.adapter == null) recyclerView?.adapter = adapter
        val builder = AlertDialog.Builder(activity!!, R.style.FilterDialogTheme).setView(view)

        val dialog = builder.create()

        recyclerView?.addOnItemTouchListener(object: RecyclerView.OnItemTouchListener{
            // It returns false so taps and scrolling still reach the rows while the detector
            // watches for flings.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        })

        // The window is anchored at the top right with no margins and uses the filter animation
        // style.
        dialog.window?.attributes?.gravity = Gravity.TOP or Gravity.RIGHT
        dialog.window?.attributes?.horizontalMargin = 0.0f
        dialog.window?.attributes?.verticalMargin = 0.0f
        dialog.window?.attributes?.windowAnimations = R.style.FilterDialogAnimation

        return dialog
    }

    private fun showData() {
        // Without a parent fragment no subscription is made and the list stays empty.
        if (parentFragment == null) return
        // Scoping the view model to the parent fragment lets this dialog share its filter options
        // and prefs with the parent.
        val viewModel =  ViewModelProviders.of(parentFragment!!)[CityguideViewModel::class.java]
        viewModel.filterOptions.observe(this, FilterOptionsObserver(this, viewModel))

    }

    inner class RecyclerViewOnGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            // Null events fall through to the default handling.
            if (e1 == null || e2 == null) return super.onFling(e1, e2, velocityX, velocityY)
            // Branches are tested in order, and the first match wins.
            when {
                e1.x - e2.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY -> {
                }
                // Only this branch acts. For example, e1.x = 100 and e2.x = 300 with velocityX =
                // 500 gives 200 > 120 and 500 > 200, so the dialog closes.
                e2.x - e1.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY -> {
                    dialog?.dismiss()
                }
                e1.y - e2.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY -> {
                }
                e2.y - e1.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY -> {
                }
            }
            // The return value is always the superclass result, whether or not the dialog was
            // dismissed.
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }
}
