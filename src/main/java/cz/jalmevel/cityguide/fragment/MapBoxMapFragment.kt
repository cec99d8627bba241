/*
 * Abstract base fragment that hosts a Mapbox map view, passes the fragment lifecycle on to it, and
 * gives subclasses helpers for the device location, a bottom info panel, a loading overlay and
 * animated camera moves. onViewCreated creates the map view with the saved bundle and asks for the
 * map asynchronously. When the map arrives it is kept in mapBoxMap and initMapbox is called, so
 * helpers that go through mapBoxMap do nothing before then. Camera moves share one animatorSet:
 * each move cancels the previous set and plays a position animator and a zoom animator together,
 * each pushing moveCamera on every frame.
 */
package cz.jalmevel.cityguide.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.NonNull
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.android.core.permissions.PermissionsListener
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.visible

abstract class MapBoxMapFragment : BaseFragment() {

    var rootView: View? = null
    /**
     * Set at the start of animateCameraToPosition and cleared when its set ends;
     * animateCameraToSelection never touches it.
     */
    var animationRunning = false
    /**
     * Duration in milliseconds used by both the position and zoom animators, so the two finish
     * together.
     */
    val CAMERA_ANIMATION_TIME: Long = 1950

    /**
     * Null until onMapReady delivers the map; every use goes through a safe call, so earlier calls
     * are skipped.
     */
    var mapBoxMap: MapboxMap? = null
    /**
     * The camera animation currently in flight, cancelled before each new move and in
     * onDestroyView.
     */
    var animatorSet: AnimatorSet? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_mapbox_map, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map view must get onCreate with the saved bundle before getMapAsync; that bundle is
        // the one onSaveInstanceState filled.
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.onCreate(savedInstanceState)

        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: MapboxMap) {
                // True only for the first map this fragment instance receives. When the view is
                // rebuilt after the back stack, mapBoxMap still holds the earlier map, so
                // subclasses get false.
                val firstInit = mapBoxMap == null
                mapBoxMap = map


                initMapbox(firstInit)
            }
        })
    }

    /**
     * Called on every map delivery, including after a rebuilt view; first tells a subclass whether
     * one-time setup is still due.
     */
    abstract fun initMapbox(first: Boolean)

    /**
     * Shows the location button and makes a tap move the camera to the last known device location.
     * newLatLng changes only the target, so zoom is kept; with no known location the tap does
     * nothing.
     */
    fun userLocationFAB() {
        visible(requireView().findViewById<FloatingActionButton>(R.id.myLocationButton), true)
        requireView().findViewById<FloatingActionButton>(R.id.myLocationButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val location = mapBoxMap?.locationComponent?.lastKnownLocation

                location?.let {
                    mapBoxMap?.animateCamera(
                        CameraUpdateFactory.newLatLng
                            (LatLng(it)))
                }
            }
        })
    }

    fun enableLocationComponent(loadedMapStyle: Style) {
        // Check if permissions are enabled and if not request
        if(activity == null){
            // Without an attached activity there is nothing to check permissions against or
            // request them from.
            return
        }
        if (PermissionsManager.areLocationPermissionsGranted(activity)) {

            // Get an instance of the component
            val locationComponent = mapBoxMap?.locationComponent

            // Activate with options
            locationComponent?.activateLocationComponent(LocationComponentActivationOptions.builder(activity!!, loadedMapStyle).build())

            // Enable to make component visible
            locationComponent?.isLocationComponentEnabled = true

            // Set the component's camera mode
            locationComponent?.cameraMode = CameraMode.NONE

            // Set the component's render mode
            locationComponent?.renderMode = RenderMode.COMPASS

            // Camera mode NONE keeps the camera still as the location changes, so this button is
            // how the user recenters.
            userLocationFAB()

        } else {
            // The listener ignores both callbacks, so a grant made here does not activate the
            // component by itself.
            PermissionsManager(object : PermissionsListener {
                override fun onExplanationNeeded(permissionsToExplain: MutableList<String>?) {

                }

                override fun onPermissionResult(granted: Boolean) {

                }
            }).requestLocationPermissions(activity)

        }
    }


    /**
     * Sets the panel to its big (getDp(200)) or small (getDp(90)) height even when hiding it, so
     * the next show keeps that size.
     */
    fun showBottomInfoWindow(show: Boolean, showBig: Boolean = true) {
        if (showBig) {
            requireView().findViewById<FrameLayout>(R.id.infoWindowFrameLayout)?.layoutParams?.height = getDp(200)
        } else {
            requireView().findViewById<FrameLayout>(R.id.infoWindowFrameLayout)?.layoutParams?.height = getDp(90)
        }

        requireView().findViewById<FrameLayout>(R.id.infoWindowFrameLayout)?.let { visible(it, show) }
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    fun isBottomInfoWindowVisible(): Boolean {
        return requireView().findViewById<FrameLayout>(R.id.infoWindowFrameLayout).visibility == View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // On the way up super runs before the map is told; onPause and onStop below tell the map
        // first, then call super.
        requireView().findViewById<MapView>(R.id.mapBoxMapView).onStart()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.onResume()
    }

    override fun onPause() {
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.onPause()
        super.onPause()
    }

    override fun onStop() {
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.onStop()
        super.onStop()
    }

    override fun onLowMemory() {
        // A fragment on the back stack has no view, and so no map to tell.
        view?.findViewById<MapView>(R.id.mapBoxMapView)?.onLowMemory()
        super.onLowMemory()
    }

    override fun onDestroyView() {
        // The MapView belongs to the view, which is rebuilt when the fragment returns, so it is
        // destroyed here rather than in onDestroy, and with it any camera animation still running.
        animatorSet?.cancel()
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map saves its state into the same bundle that onViewCreated later passes to
        // MapView.onCreate. A fragment on the back stack has no view and nothing to save.
        view?.findViewById<MapView>(R.id.mapBoxMapView)?.onSaveInstanceState(outState)
    }


    /**
     * The cast throws ClassCastException for any geometry other than a Point; GeoJSON gives
     * longitude and latitude separately, and LatLng takes latitude first.
     */
    fun convertToLatLng(feature: Feature): LatLng {
        val point = feature.geometry() as Point
        return LatLng(point.latitude(), point.longitude())
    }

    /**
     * Reads the zoom level from the feature's "zoom" number property.
     */
    private fun animateCameraToSelection(feature: Feature) {

        val newZoom = feature.getNumberProperty("zoom")
        animateCameraToSelection(feature, newZoom.toDouble())
    }

    /**
     * Returns early on a null zoom or before the map is ready. Example: camera at zoom 12 moving
     * to a feature with zoom 15 runs both animators for 1950 ms, ending on the feature's point at
     * 15.
     */
    fun animateCameraToSelection(feature: Feature, newZoom: Double?) {

        if (newZoom == null) return

        val curentPosition = mapBoxMap?.cameraPosition

        if (curentPosition == null) return

        // Cancelling first keeps two sets from driving moveCamera at the same time.
        animatorSet?.cancel()

        animatorSet = AnimatorSet()
        animatorSet?.playTogether(
            createLatLngAnimator(curentPosition.target, convertToLatLng(feature)),
            createZoomAnimator(curentPosition.zoom, newZoom)
        )

        animatorSet?.start()
    }


    fun animateCameraToPosition(latLng: LatLng, newZoom: Double?) {

        if (newZoom == null) return

        val curentPosition = mapBoxMap?.cameraPosition

        if (curentPosition == null) return

        animatorSet?.cancel()

        // Set after the cancel above, because cancelling an animator also fires its
        // onAnimationEnd, and the old set's listener clears this flag.
        animationRunning = true

        animatorSet = AnimatorSet()
        animatorSet?.playTogether(
            createLatLngAnimator(curentPosition.target, latLng),
            createZoomAnimator(curentPosition.zoom, newZoom)
        )

        animatorSet?.start()

        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            // Runs both on normal completion and after cancel, so the flag is cleared either way.
            override fun onAnimationEnd(animator: Animator) {
                animationRunning = false
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
    }

    /**
     * zoomTo changes only the zoom and newLatLng only the target, so this animator and the
     * position animator drive one camera without overwriting each other.
     */
    private fun createZoomAnimator(
        currentZoom: Double,
        targetZoom: Double
    ): Animator {
        // Zoom is narrowed to Float because ValueAnimator interpolates floats; the value is
        // widened back to Double on every frame.
        val valueAnimator = ValueAnimator.ofFloat(currentZoom.toFloat(), targetZoom.toFloat())
        valueAnimator.setDuration(CAMERA_ANIMATION_TIME)
        // Both animators use the same easing and duration, so the map is at each point of the path
        // at the matching zoom.
        valueAnimator.interpolator = FastOutSlowInInterpolator()
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                mapBoxMap?.moveCamera(
                    CameraUpdateFactory.zoomTo((valueAnimator.animatedValue as Float).toDouble())
                )
            }
        })
        return valueAnimator
    }

    private fun createLatLngAnimator(
        currentPosition: LatLng,
        targetPosition: LatLng
    ): Animator {
        // ValueAnimator has no built-in LatLng type, so LatLngEvaluator supplies the
        // interpolation.
        val latLngAnimator = ValueAnimator.ofObject(
            LatLngEvaluator(),
            currentPosition, targetPosition
        )
        latLngAnimator.setDuration(CAMERA_ANIMATION_TIME)
        latLngAnimator.interpolator = FastOutSlowInInterpolator()
        latLngAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                mapBoxMap?.moveCamera(
                    CameraUpdateFactory
                        .newLatLng((animation.animatedValue as LatLng))
                )
            }
        })
        return latLngAnimator
    }

    /**
     * Interpolates latitude and longitude linearly. Example: from latitude 50.0 to 50.2 at
     * fraction 0.5 gives 50.1. The single LatLng is mutated and returned on every frame, and the
     * update listener passes it straight to moveCamera.
     */
    class LatLngEvaluator : TypeEvaluator<LatLng> {
        private val latLng = LatLng()
        override fun evaluate(
            fraction: Float, startValue: LatLng,
            endValue: LatLng
        ): LatLng {
            latLng.latitude = (
                    startValue.latitude
                            + (endValue.latitude - startValue.latitude) * fraction)
            latLng.longitude = (
                    startValue.longitude
                            + (endValue.longitude - startValue.longitude) * fraction)
            return latLng
        }

    }

    /**
     * Renders a view into a bitmap, for example for a map symbol image.
     */
    object SymbolGenerator {

        /**
         * Generate a Bitmap from an Android SDK View.
         *
         * @param view the View to be drawn to a Bitmap
         * @return the generated bitmap
         */
        internal fun generate(@NonNull view: View): Bitmap {
            // UNSPECIFIED lets the view take its own preferred size. If that comes out as zero
            // width or height, Bitmap.createBitmap throws IllegalArgumentException.
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(measureSpec, measureSpec)

            val measuredWidth = view.measuredWidth
            val measuredHeight = view.measuredHeight

            // A view that was never attached has no bounds, and layout must give it some before
            // draw.
            view.layout(0, 0, measuredWidth, measuredHeight)
            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            // Parts the view does not paint stay see-through in the symbol.
            bitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }
    }

    /**
     * Shows the progress layout. There is no counter, so one hideLoading undoes any number of
     * showLoading calls.
     */
    fun showLoading() {
        visible(requireView().findViewById<LinearLayout>(R.id.progressLayout), true)
    }

    fun hideLoading() {
        visible(requireView().findViewById<LinearLayout>(R.id.progressLayout), false)
    }
}
