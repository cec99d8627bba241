/*
 * Exercises the defect report form through the real screens. Each test launches MainActivity and
 * grants permissions, fakes a GPS fix through the shadow LocationManager, fills the form rows
 * found by their hints, supplies a photo by answering the gallery or camera request, and taps
 * send. The stub ticket server keeps what arrived, and the assertions read its fields, user id and
 * attachment. Address lookups only run when lookUpAddresses builds FetchAddressIntentService from
 * the recorded start intents, so that call must come after the form opens. AddressBook replaces
 * the Geocoder backend only in the test that names it in @Config, answering one fixed two-line
 * address.
 */
package cz.jalmevel.cityguide

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.launch
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.JobUi.rowOf
import cz.jalmevel.cityguide.JobUi.rowWhere
import cz.jalmevel.cityguide.JobUi.tapTile
import cz.jalmevel.cityguide.fragment.DefectsFragment
import cz.jalmevel.cityguide.fragment.DefectsListFragment
import cz.jalmevel.cityguide.fragment.LocationPickerFragment
import cz.jalmevel.cityguide.utils.OneSignalUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Locale

/** J9: the defect report form, from the list's add button to the report kept by the ticket service. */
@RunWith(AppTestRunner::class)
class DefectReportTest {

    /**
     * A getter, so each use fetches the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    @Config(shadows = [AddressBook::class])
    fun aReportWithTheDevicePositionAndAGalleryPhotoIsSentAndListed() {
        val activity = launch()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The sent report later carries these as the strings "48.9745" and "14.4743".
        deviceAt(48.9745, 14.4743)
        activity.tapTile("Závady")
        activity.waitForScreen<DefectsListFragment>()
        activity.clickMenu("Nová")
        val form = activity.waitForScreen<DefectsFragment>()

        // With AddressBook installed, the lookup fills the address field with the fixed two-line
        // text.
        lookUpAddresses()
        assertEquals(AddressBook.ADDRESS, form.field("Kde").text.toString())
        form.field("Název závady").setText("Nesvítí lampa")
        form.field("Popis závady").setText("U lavičky v parku")
        // The dialog label here is capitalised, while the report carries the category as "veřejné
        // osvětlení".
        form.chooseCategory("Veřejné osvětlení")
        form.photoFromGallery(activity)
        form.send()

        // Sending does not finish before the tap returns, so the stub's report list is polled.
        waitUntil("the report") { StubServer.reports.size == 1 }
        val report = StubServer.reports[0]
        assertEquals("Nesvítí lampa", report.fields["name"])
        assertEquals("U lavičky v parku", report.fields["desc"])
        assertEquals("veřejné osvětlení", report.fields["category"])
        assertEquals(listOf("48.9745", "14.4743"), listOf(report.fields["latitude"], report.fields["longitude"]))
        assertEquals(AddressBook.ADDRESS, report.fields["address"])
        // The user id must be the one OneSignalUtils.getId returns, the same id the list uses to
        // find this device's reports.
        assertEquals(OneSignalUtils.getId(), report.userId())
        assertTrue(report.attachment.isNotEmpty())
        // back on the list, which now shows it
        val list = activity.waitForScreen<DefectsListFragment>()
        waitUntil("the sent report") { "Nesvítí lampa" in texts(list.view) }
        assertEquals("Odesláno.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnfinishedReportIsKeptAsADraftAndCompletedOnTheMap() {
        val activity = launch()
        // No location permission and no fix here, so the position has to come from the map picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.tapTile("Závady")
        activity.waitForScreen<DefectsListFragment>()
        activity.clickMenu("Nová")
        activity.waitForScreen<DefectsFragment>().field("Název závady").setText("Přeplněný koš")

        // Leaving the half-filled form opens a dialog; its positive button keeps the form as a
        // draft.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val list = activity.waitForScreen<DefectsListFragment>()
        // The draft shows only its title, with no status line.
        waitUntil("the draft") { texts(list.view) == listOf("Přeplněný koš") }

        rowOf(list, "Přeplněný koš").performClick()
        val form = activity.waitForScreen<DefectsFragment>()
        assertEquals("Přeplněný koš", form.field("Název závady").text.toString())
        // no device position: the place is picked on the map, which starts at the city's default
        rowWhere(form, "Kde") { it.hint() == "Kde" }.findViewById<View>(R.id.button).performClick()
        // The map counts as ready once its symbol manager holds one marker.
        waitUntil("the map") { form.picker()?.symbolManager?.annotations?.size() == 1 }
        form.picker()!!.fab!!.performClick()
        // The picker's button removes it from the child fragments and stores a latitude in the
        // defect.
        waitUntil("the picked place") { form.picker() == null && form.def.lat != null }
        form.chooseCategory("Odpadky, kontejnery")
        form.photoFromCamera(activity)
        form.send()

        waitUntil("the report") { StubServer.reports.size == 1 }
        // With no device fix, the picked place is the city's default location, compared in its
        // toString forms.
        assertEquals(listOf(c.defaultLocation.lat.toString(), c.defaultLocation.lng.toString()),
            listOf(StubServer.reports[0].fields["latitude"], StubServer.reports[0].fields["longitude"]))
        assertTrue(StubServer.reports[0].attachment.isNotEmpty())
        // the draft is gone: the list holds the sent report only
        val sent = activity.waitForScreen<DefectsListFragment>()
        // Two texts mean the sent report's title and status line are both bound.
        waitUntil("the sent report") { texts(sent.view).size == 2 }
        // The second text is the report's category value, followed by its state in parentheses.
        assertEquals(listOf("Přeplněný koš", "odpadky – kontejnery (Otevřeno)"), texts(sent.view))
    }

    @Test
    fun sendStaysRefusedUntilTitleCategoryPhotoAndPositionAreSet() {
        val activity = launch()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        deviceAt(48.9745, 14.4743)
        activity.navigator.navigateToDefects()
        val form = activity.waitForScreen<DefectsFragment>()
        // Waiting for the fix first leaves the title as the only missing item.
        waitUntil("the position") { form.def.lat != null }
        form.field("Popis závady").setText("Bez názvu")
        form.chooseCategory("Ostatní")
        form.photoFromGallery(activity)

        // Everything but the title is set, so send stays disabled.
        assertFalse(form.sendButton().isEnabled)
        form.send()
        // The 300 ms idle gives any send time to reach the stub before the empty list is checked.
        AppTestSupport.idleFor(300)
        assertTrue(StubServer.reports.isEmpty())

        form.field("Název závady").setText("Název")
        // Setting only the title enables send, so the button follows the fields as they change.
        assertTrue(form.sendButton().isEnabled)
    }

    @Test
    fun aFailedAddressLookupLeavesTheAddressEmptyAndTheReportStillGoes() {
        val activity = launch()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        deviceAt(48.9745, 14.4743)
        activity.navigator.navigateToDefects()
        val form = activity.waitForScreen<DefectsFragment>()

        // the device's geocoder knows no address here
        lookUpAddresses()
        // Without AddressBook the geocoder gives no address, and the field stays empty.
        assertEquals("", form.field("Kde").text.toString())
        form.field("Název závady").setText("Spadlý strom")
        form.chooseCategory("Zeleň, dětská hřiště")
        form.photoFromGallery(activity)
        form.send()

        waitUntil("the report") { StubServer.reports.size == 1 }
        // The empty address is still sent as a field.
        assertEquals("", StubServer.reports[0].fields["address"])
    }

    /** The device's location services report a fix at this place. */
    private fun deviceAt(lat: Double, lng: Double) {
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // Location and the GPS provider are both switched on before the fix is simulated.
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }

    /** Runs the address lookups the form started, as the system runs a started service. */
    private fun lookUpAddresses() {
        // Matches started services by the FetchAddressIntentService class name.
        val isLookup = { it: Intent -> it.component?.className == FetchAddressIntentService::class.java.name }
        // Waits until the form has started at least one lookup.
        waitUntil("the address lookup") { shadowOf(app).allStartedServices.any(isLookup) }
        val lookups = shadowOf(app).allStartedServices.filter(isLookup)
        // Cleared so that a later call handles only lookups started after this one.
        shadowOf(app).clearStartedServices()
        // Each lookup is handled synchronously on the test thread.
        lookups.forEach { Robolectric.buildIntentService(FetchAddressIntentService::class.java, it).create().handleIntent() }
        // Idles the main looper so results queued there reach the form before it is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when a row has no TextInputLayout, so such rows never match a hint.
     */
    private fun View.hint() = findViewById<TextInputLayout>(R.id.textInputLayout)?.hint?.toString()

    private fun DefectsFragment.field(hint: String): TextInputEditText =
        rowWhere(this, hint) { it.hint() == hint }.findViewById(R.id.textInputEditText)

    private fun DefectsFragment.chooseCategory(text: String) {
        rowOf(this, "Typ závady").performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The index of the first adapter item whose text equals the label; first throws, failing
        // the test, if there is no such label.
        val index = (0 until dialog.listView.adapter.count).first { dialog.listView.adapter.getItem(it).toString() == text }
        // performItemClick fires the list's item click listener at that index, as a tap would.
        dialog.listView.performItemClick(null, index, 0)
    }

    private fun DefectsFragment.sendButton(): Button = rowOf(this, "Odeslat").findViewById(R.id.button)

    private fun DefectsFragment.send() {
        sendButton().performClick()
    }

    /**
     * Null once the picker has closed; the map test waits on that.
     */
    private fun DefectsFragment.picker() = childFragmentManager.fragments.filterIsInstance<LocationPickerFragment>().firstOrNull()

    /** Picks a photo: the gallery returns a picture of its own. */
    private fun DefectsFragment.photoFromGallery(activity: MainActivity) {
        // In the photo source dialog, item 0 is the gallery and item 1 the camera.
        choosePhotoSource(0)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val picture = Uri.parse("content://media/external/images/media/7")
        // The picked Uri is backed by a registered stream of JPEG bytes, so the form can read the
        // picture through the content resolver.
        shadowOf(activity.contentResolver).registerInputStream(picture, ByteArrayInputStream(JobUi.jpeg()))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(picture))
        // imagePath is set once the form has stored the picture.
        waitUntil("the photo") { def.imagePath != null }
    }

    /** Takes a photo: the camera writes it where the picker asked (a file of the app's files-path root). */
    private fun DefectsFragment.photoFromCamera(activity: MainActivity) {
        choosePhotoSource(1)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera result carries no data, so the JPEG is written at the requested path, taking
        // what follows the first "/files/" as relative to filesDir; for example, a path ending in
        // /files/img/x.jpg becomes filesDir/img/x.jpg.
        File(activity.filesDir, output.path!!.substringAfter("/files/")).writeBytes(JobUi.jpeg())
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        waitUntil("the photo") { def.imagePath != null }
    }

    private fun DefectsFragment.choosePhotoSource(index: Int) {
        // The photo row is the first row that holds a view with id btn.
        rowWhere(this, "the photo row") { it.findViewById<View>(R.id.btn) != null }.findViewById<View>(R.id.btn).performClick()
        // Picks the source by its position in the list dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
    }
}

/** The device's geocoder backend, as Play services would answer: one address for any place. */
@Implements(Geocoder::class)
class AddressBook {
    companion object {
        const val ADDRESS = "Náměstí Přemysla Otakara II. 1\n370 01 České Budějovice"

        @JvmStatic @Implementation
        fun isPresent() = true
    }

    /**
     * The coordinates and maxResults are ignored; the answer is always one address.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale("cs", "CZ")).apply {
            // Each line of ADDRESS becomes the address line at its index.
            ADDRESS.lines().forEachIndexed { i, line -> setAddressLine(i, line) }
        })
}
