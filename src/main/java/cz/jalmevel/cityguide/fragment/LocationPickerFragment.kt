/*
 * Shows a map centred on a starting coordinate with one draggable marker, plus a full-width button
 * that confirms the marker's position. newInstance stores the coordinate in the arguments bundle,
 * and onCreate reads it. initMapbox then uses it to place the marker once the style loads. When
 * clicked, the button posts the marker's position to the parent fragment's DefectsViewModel and
 * removes this fragment; until initMapbox has created symbolManager, a click does nothing.
 */
package cz.jalmevel.cityguide.fragment

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.Property.ICON_ROTATION_ALIGNMENT_VIEWPORT

import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.c
import cz.jalmevel.cityguide.viewModel.DefectsViewModel
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETBitmap
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.DisplayUtils

class LocationPickerFragment : MapBoxMapFragment() {

    var fab: AppCompatButton? = null
    var symbolManager: SymbolManager? = null

    /**
     * These initial values survive onCreate only when the fragment has no arguments.
     */
    var defLat: Double = c.defaultLocation.lat
    var defLng: Double = c.defaultLocation.lng

    /**
     * Removes itself the same way the button does, and returns true even when there is no parent
     * fragment to remove it from.
     */
    override fun onBackPressed(): Boolean {
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this)?.commit()

        return true
    }

    companion object {

        /**
         * Each null coordinate is replaced on its own, so (50.0, null) stores 50.0 and
         * c.defaultLocation.lng.
         */
        fun newInstance(lat: Double?, lng: Double?): LocationPickerFragment {

            return LocationPickerFragment().apply {
                arguments = Bundle().apply {
                    putDouble("lat", lat ?: c.defaultLocation.lat)
                    putDouble("lng", lng ?: c.defaultLocation.lng)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getDouble returns a primitive, so the fallback applies only when arguments is null; a
        // missing key would give 0.0.
        defLat = arguments?.getDouble("lat") ?: defLat
        defLng = arguments?.getDouble("lng") ?: defLng
    }

    override fun initMapbox(first: Boolean) {

        // The symbol manager and marker need the loaded Style, so they are built inside this
        // callback.
        mapBoxMap?.setStyle("mapbox://styles/mapbox/streets-v11") { style ->

            symbolManager = SymbolManager(view!!.findViewById<MapView>(R.id.mapBoxMapView), mapBoxMap!!, style)

            val latLng = LatLng(defLat, defLng)

            mapBoxMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0))


            // The SymbolOptions below refer to this image by the same name, so renaming one means
            // renaming both.
            style.addImage("iconToRefactor", context!!.getETBitmap(R.drawable.ic_map_marker))
            symbolManager?.create(
                SymbolOptions()
                    .withDraggable(true)
                    .withIconImage("iconToRefactor")
                    .withLatLng(latLng)
            )

            // These are settings on the whole manager, so they apply to all its symbols, not just
            // the marker above.
            symbolManager?.iconAllowOverlap = true
            symbolManager?.iconTranslate = arrayOf(-4f, 5f)
            symbolManager?.iconRotationAlignment = ICON_ROTATION_ALIGNMENT_VIEWPORT

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity ?: return

        addFab(context!!)
    }


    /**
     * The ViewModel is scoped to the parent fragment, so the parent reads the same instance;
     * postValue allows a call from any thread.
     */
    fun onPicked(position: LatLng?) {
        // We got some output from this picker, use it!
        if (parentFragment != null && position != null) {
            ViewModelProviders.of(parentFragment!!).get(DefectsViewModel::class.java)
                .position.postValue(position)
        }
    }

    fun addFab(context: Context) {
        // The null check stops repeated calls from adding a second button.
        if (fab == null) {
            fab = LayoutInflater.from(context).inflate(R.layout.layout_fab, null) as AppCompatButton
            fab?.text = "Hotovo"

            val frame = view!!.findViewById<FrameLayout>(R.id.frameLayout)
            frame?.addView(fab)
            // The button is inflated without a parent, so it has layout params only after addView.
            val params = fab?.layoutParams as? FrameLayout.LayoutParams
            params?.gravity = Gravity.BOTTOM
            params?.bottomMargin = getDp(100)
            params?.rightMargin = DisplayUtils.dpToPx(16f).toInt()
            params?.leftMargin = DisplayUtils.dpToPx(16f).toInt()
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = getDp(50)
            fab?.layoutParams = params

            fab?.setOnClickListener {

                // Index 0 is the single marker created in initMapbox, and its latLng already
                // reflects any dragging.
                val symbol: Symbol? = symbolManager?.annotations?.valueAt(0)

                if (symbol != null) {
                    onPicked(symbol.latLng)
                    parentFragment?.childFragmentManager?.beginTransaction()?.remove(this)?.commit()
                }
            }

            val colorPrimary = appContext.getETColor(R.color.colorPrimary)

            // From API 21 on, a 25 dp radius on a 50 dp tall button gives fully rounded ends.
            if (Build.VERSION.SDK_INT < 21) {
                fab?.setBackgroundColor(colorPrimary)
            } else {
                val drawable = GradientDrawable()
                drawable.setColor(colorPrimary)
                drawable.cornerRadius = getDp(25f)

                fab?.background = drawable
            }

            fab?.visibility = View.VISIBLE
        }
    }
}
