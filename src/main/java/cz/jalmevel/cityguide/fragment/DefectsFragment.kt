/*
 * Runs a form for reporting a defect with a title, photo, description, category, time and place,
 * and uploads it as one multipart request. The Defect in def is the single shared state: onCreate
 * restores it from the arguments, and showData builds widgets that read from it. Text watchers,
 * the photo delegate, the category picker and the location handlers then write back into it, and
 * most of them call refreshSendButton, which enables sending only while def.isAllSet() holds. A
 * device or map location goes through handleRecievedLocation, then a geocoding service, then
 * AddressResultReceiver, which fills in the address. Leaving an unsent report offers to keep it as
 * an incomplete draft.
 */
package cz.jalmevel.cityguide.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.example.github.api.ApiSuccessResponse
import com.mapbox.mapboxsdk.geometry.LatLng

import cz.jalmevel.cityguide.C
import cz.jalmevel.cityguide.Constants
import cz.jalmevel.cityguide.FetchAddressIntentService
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.TypeConvertors
import cz.jalmevel.cityguide.livedata.LocationLiveData
import cz.jalmevel.cityguide.preparator.CityguideClient
import cz.jalmevel.cityguide.preparator.CityguidePreparatorResponse
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.DefectUtils
import cz.jalmevel.cityguide.utils.EternalPickerHelper
import cz.jalmevel.cityguide.utils.OneSignalUtils
import cz.jalmevel.cityguide.viewModel.DefectsViewModel
import cz.jalmevel.cityguide.widget.EditTextWidget
import cz.jalmevel.cityguide.widget.IImagePickerDelegate
import cz.jalmevel.cityguide.widget.ImagePickWidget
import cz.jalmevel.cityguide.widget.TextPickerWidget
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.selector

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeMap

/**
 * Permission results come back through EasyPermissions, which calls the PermissionCallbacks
 * methods below and reruns methods marked with a matching request code.
 */
class DefectsFragment : BaseDynamicWidgetFragmentV2(), EasyPermissions.PermissionCallbacks {
    /**
     * Lazy, so it is built on first use in showData. It gives the weekday and month as Czech
     * names, then the year and a 24-hour time.
     */
    val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("EEEE d.MMMM yyyy HH:mm", Locale("cs", "CZ"))
    }

    /**
     * Held so that AddressResultReceiver can show the resolved address. It stays null until
     * showData has built the form.
     */
    var where: EditTextWidget? = null
    lateinit var pickerWidget: ImagePickWidget
    lateinit var pickerHelper: EternalPickerHelper

    /**
     * The draft being edited. It starts empty and is replaced in onCreate when the arguments carry
     * a defect.
     */
    var def: Defect = Defect()
    /**
     * Sets the title and calls handleBottomNavigation(true) only when the host is a MainActivity;
     * other hosts get just the base behaviour.
     */
    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        (activity as? MainActivity)?.let {
            it.supportActionBar?.title = "Focení závad"
            it.handleBottomNavigation(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument is a JSON list written by newInstance, and only its first element is used.
        // If nothing is decoded, def keeps its empty default.
        arguments?.getString("defect").let {

            TypeConvertors().defectsFromJson(it)?.firstOrNull()?.let {
                def = it
            }
        }
        // Built here, not in showData, so the same widget and its image survive each rebuild of
        // the list. photoDelegate is already set, because property initializers run at
        // construction, before onCreate.
        pickerWidget = ImagePickWidget().also {
            it.btnOnClick = View.OnClickListener { addPhotoSelector() }
            it.paddingBottomPx = getDp(0)
            it.delegate = photoDelegate
            it.imagePath = def.imagePath
        }
        // Must exist before onActivityCreated and onSaveInstanceState, which use it without a null
        // check.
        pickerHelper = EternalPickerHelper(this, pickerWidget)
    }

    /**
     * Null until showData adds the button, so refreshSendButton does nothing before then.
     */
    private var sendButton: RoundedButtonWidget? = null

    companion object {
        /**
         * Wraps the defect in a one-element list so that it matches the list form that onCreate
         * decodes.
         */
        fun newInstance(defect: Defect): DefectsFragment {
            return DefectsFragment().also {
                it.arguments = Bundle().also {
                    it.putString("defect", TypeConvertors().defectsToJson(listOf(defect)))
                }
            }
        }
    }

    /**
     * Set only after the server confirms the upload. It decides whether leaving asks about saving
     * a draft.
     */
    var successfullySend = false
    /**
     * Returns false on every path. An open location picker in the child back stack is closed
     * first; otherwise an unsent report gets the save dialog.
     */
    override fun onBackPressed(): Boolean {
        if (successfullySend) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            if (childFragmentManager.backStackEntryCount < 1) {
                showNoCompleteDialog()
            } else {
                childFragmentManager.popBackStack()
            }
        }
        return false
    }

    /**
     * Both buttons leave the screen, and only the positive one stores def among the incomplete
     * defects. Nothing is shown when the fragment has no context.
     */
    fun showNoCompleteDialog() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle("Uložit závadu?")
                .setMessage("Chcete uložit rozpracovaná data?")
                .setPositiveButton("Uložit", DialogInterface.OnClickListener { _, _ ->
                    CityguidePrefs.addUnCompleteDefect(def)
                    fragmentManager?.popBackStackImmediate()
                })
                .setNegativeButton("Neukládat", DialogInterface.OnClickListener { _, _ ->
                    fragmentManager?.popBackStackImmediate()
                }).create().show()
        }
    }

    /**
     * Keeps def in step with the picked image so that a new or removed photo re-checks whether the
     * report can be sent.
     */
    val photoDelegate = object : IImagePickerDelegate {

        override fun photoChanged(path: String?, thumbnailPath: String?) {
            def.imagePath = path
            def.thumbnailPath = thumbnailPath
            refreshSendButton()
        }
    }


    /**
     * Does nothing unless def.isAllSet() holds, and the !! reads below rely on that check. The
     * photo file is sent as a JPEG part named "attachments[1]", and every other field goes as a
     * text/plain part.
     */
    fun send() {
        if (!def.isAllSet()) return

        val file = File(def.imagePath!!)

        val reqFile = RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file)
        val body = MultipartBody.Part.createFormData("attachments[1]", file.name, reqFile)

        w.showLoading()
        CityguideClient.instance.sendDefect(
            url = C.ticketSendUrl,
            attachment = body,
            customer = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                C.defectClient
            ),
            name = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                def.title!!
            ),
            desc = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                def.desc
            ),
            latitude = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                def.lat!!.toString()
            ),
            longitude = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                def.lng!!.toString()
            ),
            // No address is found without a geocoder result; the report goes without one.
            address = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                def.address ?: ""
            ),
            time = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                def.time!!
            ),
            category = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                def.category!!
            ),
            userId =  RequestBody.create(
                okhttp3.MediaType.parse("text/plain"),
                OneSignalUtils.getId()
            )
        ).observe(this, Observer {
            (it as? ApiSuccessResponse<CityguidePreparatorResponse>)?.body?.entities?.let {
                // Counts as success only when the response is an ApiSuccessResponse whose body has
                // entities. Any other result shows the failure toast, and hideLoading runs in both
                // cases.
                DefectUtils.saveDefects(it)
                // Set before the back press so that, if the press reaches onBackPressed, the
                // screen is popped instead of offering to save a draft.
                successfullySend = true
                CityguidePrefs.deleteInCompleteDefects(def)
                activity?.onBackPressed()

                // The thumbnail is stored under the guid of the first returned item, and only when
                // both that item and a local thumbnail exist.
                val item = it.item?.firstOrNull()
                if (item != null && def.thumbnailPath != null) {
                    CityguidePrefs.saveThumbnailForDefect(item.guid, def.thumbnailPath!!)
                }
                Toast.makeText(appContext, "Odesláno.", Toast.LENGTH_SHORT).show()
            } ?: Toast.makeText(
                appContext,
                "Nepodařilo se odeslat závadu.",
                Toast.LENGTH_SHORT
            ).show()
            hideLoading()
        })
    }


    /**
     * When request 1008 is granted, EasyPermissions calls this method again, and the location is
     * then read.
     */
    @AfterPermissionGranted(1008)
    fun handleLocation() {
        if (activity != null) {
            val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            if (EasyPermissions.hasPermissions(activity!!, *perms)) {
                // observeOnce takes one fix only. The second value of the emitted pair is used as
                // the location.
                LocationLiveData(activity!!).observeOnce(Observer {
                    handleRecievedLocation(it.second)
                })
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "Pro automatické určení polohy povolte přístup.",
                    1008,
                    * perms
                )
            }
        }
    }


    /**
     * Asks for the device location only when def has no latitude, so a restored draft keeps its
     * saved place.
     */
    override fun showData() {
        if (def.lat == null) {
            handleLocation()
        }
        // On the first build sendButton is still null at this point, so this only syncs def. The
        // refresh after updateData is the one that sets the button.
        photoDelegate.photoChanged(def.imagePath, def.thumbnailPath)

        // The adapter's old model is cleared first so that a rebuild does not leave earlier
        // widgets in the list.
        val model = MyDynamicWidgetListModel().also { list ->
            w.adapter?.model?.clear()

            EditTextWidget().also {
                it.hint = "Název závady"
                it.paddingBottomPx = getDp(0)
                it.text = def.title
                it.textWacher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        def.title = s.toString()
                        refreshSendButton()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }
                list.add(it)
            }
            list.add(pickerWidget)

            EditTextWidget().also {
                it.hint = "Popis závady"
                it.paddingBottomPx = getDp(0)
                it.text = def.desc
                it.textWacher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        def.desc = s.toString()
                        refreshSendButton()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }
                list.add(it)
            }

            // A TreeMap orders its entries by plain key comparison, not by insertion order or
            // locale rules.
            TextPickerWidget().also {
                it.title = "Typ závady"
                it.texts = TreeMap<String, String>().also {
                    it["silnice a dopravní značky"] = "Silnice, dopravní značky"
                    it["veřejné osvětlení"] = "Veřejné osvětlení"
                    it["kanalizace – voda – plyn"] = "Kanalizace, voda, plyn"
                    it["odpadky – kontejnery"] = "Odpadky, kontejnery"
                    it["zeleň – dětská hřiště"] = "Zeleň, dětská hřiště"
                    it["ostatní"] = "Ostatní"

                }
                it.paddingLeftPx = getDp(24)
                it.paddingRightPx = getDp(24)
                it.paddingBottomPx = getDp(0)

                // Does not call refreshSendButton, so picking a category alone does not re-enable
                // sending.
                it.onSelected = {
                    def.category = it
                }
                // Restores the category of a saved draft in the picker.
                def.category?.let { cat ->
                    it.setSelectedItem(cat)
                }
                list.add(it)
            }


            SpaceWidget().also {
                it.heightPx = getDp(1)
                it.marginLeftPx = getDp(16)
                it.marginRightPx = getDp(16)
                it.color = R.color.grayDelimiter
                list.add(it)
            }

            // The time is fixed when the form is first shown and kept for a restored draft. The
            // field below is read-only.
            if (def.time == null) {
                def.time = dateFormat.format(Date())
            }
            EditTextWidget().also {
                it.hint = "Kdy"
                it.text = def.time
                it.editable = false
                it.paddingBottomPx = getDp(0)
                list.add(it)
            }

            // Tapping this field opens the map picker, and its text is later replaced by the
            // geocoded address.
            EditTextWidget().also {
                where = it
                it.hint = "Kde"
                if (def.address?.isNotBlank() == true) {
                    it.text = def.address
                }
                it.isClikable = true
                it.paddingBottomPx = getDp(0)
                it.onClickListener = View.OnClickListener {
                    showLocationPicker()
                }
                list.add(it)
            }

            RoundedButtonWidget().also {
                sendButton = it
                it.fillColor = context?.getETColor(R.color.colorPrimary)
                it.textColorRes = R.color.white
                it.heightPx = getDp(50)
                it.widthPx = ViewGroup.LayoutParams.MATCH_PARENT
                it.roundRadiusPx = getDp(30f)
                it.paddingBottomPx = getDp(24)

                // Starts disabled; refreshSendButton turns it on once def.isAllSet() holds.
                it.isEnable = false
                it.onClickListener = View.OnClickListener {
                    send()
                }

                it.text = "Odeslat"
                list.add(it)
            }
        }

        w.adapter?.updateData(model)
        refreshSendButton()

        // Positions from DefectsViewModel, such as a point picked on the map, go through the same
        // handler as the device fix. The observer is added each time showData runs.
        ViewModelProviders.of(this).get(DefectsViewModel::class.java).position.observe(this, Observer {
            handleRecievedLocation(it)
        })
    }

    /**
     * Converts a map coordinate into a Location so that both sources share one path. A null value
     * is ignored.
     */
    private fun handleRecievedLocation(loc: LatLng?) {
        loc?.let {
            handleRecievedLocation(Location("").also {
                it.latitude = loc.latitude
                it.longitude = loc.longitude
            })
        }
    }

    /**
     * A null location changes nothing. Otherwise it stores the coordinates, starts the address
     * lookup and re-checks the send button.
     */
    private fun handleRecievedLocation(loc: Location?) {
        loc?.let {
            def.lat = it.latitude
            def.lng = it.longitude
            getPlaceName()
            refreshSendButton()
        }
    }

    fun refreshSendButton() {
        sendButton?.buttonEnable(def.isAllSet())
    }


    /**
     * Choice 0 opens the gallery; any other choice opens the camera.
     */
    private fun addPhotoSelector() {
        activity?.selector("Vyberte foto", listOf("Galerie", "Fotografie"), { dialogInterface, i ->
            if (i == 0) pickImageGallery() else pickImageCamera()
        })
    }

    /**
     * Reruns when request 102 is granted. Reading from the gallery needs only storage read access.
     */
    @AfterPermissionGranted(102)
    private fun pickImageGallery() {
        if(activity == null) return
            val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            if (EasyPermissions.hasPermissions(activity!!, *perms)) {
                pickerHelper.setupGalleryPicker()
                pickerHelper.pickGallery()
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "Pro tuto akci musíte aplikaci povolit přístup k externímu uložišti.",
                    102,
                    * perms
                )
            }
    }

    /**
     * Reruns when request 101 is granted. Both camera access and storage write access must be
     * held.
     */
    @AfterPermissionGranted(101)
    private fun pickImageCamera() {
        if(activity == null) return
            val perms = arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (EasyPermissions.hasPermissions(activity!!, *perms)) {
                pickerHelper.setupCameraPicker()
                pickerHelper.pickCamera()
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "Pro tuto akci musíte aplikaci povolit přístup ke kameře a externímu uložišti.",
                    101,
                    * perms
                )
            }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * The picker helper checks the request code itself and turns a gallery or camera result into a
     * photo for pickerWidget.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pickerHelper.handleOnActivityResult(requestCode, resultCode, data)
    }

    /**
     * The helper state is written before super, so it is part of the saved bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        pickerHelper.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Restores the helper state written in onSaveInstanceState. The bundle is null on a fresh
     * start.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        pickerHelper.loadInstanceState(savedInstanceState)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    /**
     * Handles denials for every request code, including location. Only a permanent denial leads to
     * the system settings dialog.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setTitle("Trvale zakázáno")
                .setRationale("Přístup k fotoaparátu nebo externímu uložišti byl trvale zakázán. Je nutné povolit příslušná oprávnění v nastavení, jinak nebude možné fotografovat nebo vybírat z galerie.").build().show()
        }
    }


    /**
     * Added through the child manager and its back stack, which is how onBackPressed knows the
     * picker is open. The current coordinates are passed in and may be null.
     */
    private fun showLocationPicker() {
        childFragmentManager.beginTransaction()
            .add(R.id.containerCoordinatorLayout, LocationPickerFragment.newInstance(def.lat, def.lng))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Looks up an address only when both coordinates are set and a Geocoder exists on the device;
     * otherwise the address stays as it is.
     */
    private fun getPlaceName() {
        if (def.lat != null && def.lng != null) {
            if (!Geocoder.isPresent()) return

            startIntentService(def.lat!!, def.lng!!)
        }
    }

    /**
     * Created on first use. The no-argument Handler binds to the calling thread's looper, so
     * results are delivered on that thread.
     */
    private val resultReceiver by lazy {
        AddressResultReceiver(Handler())
    }

    /**
     * The service gets the receiver and the coordinates under its extra keys, and nothing starts
     * without an attached activity.
     */
    private fun startIntentService(lat: Double, lng: Double) {
        if (activity != null) {
            val intent = Intent(activity, FetchAddressIntentService::class.java)
            intent.putExtra("cz.jalmevel.cityguide.locationaddress.RECEIVER", resultReceiver)
            val loc = Location("")
            loc.latitude = lat
            loc.longitude = lng
            intent.putExtra("cz.jalmevel.cityguide.locationaddress.LOCATION_DATA_EXTRA", loc)
            activity?.startService(intent)
        }
    }

    // Receives the address resolved by FetchAddressIntentService.
    inner class AddressResultReceiver(handler: Handler) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            val address = resultData?.getString("cz.jalmevel.cityguide.locationaddress.RESULT_DATA_KEY")
            address?.let {
                // An empty result or a failed lookup (its text is an error message) is ignored,
                // so an address that is already known is not wiped.
                if(resultCode == Constants.SUCCESS_RESULT && it.isNotEmpty()){
                    // The address is written to def so that it is sent with the report and kept in
                    // a saved draft. It is also pushed to the Kde field and redrawn.
                    def.address = address
                    where?.text = address
                    where?.refresh()
                }
            }
        }
    }

}
