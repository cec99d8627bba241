/*
 * Covers the profile screen's sign-in flow. openProfile puts DashboardFragment2 in the container
 * and opens ProfileFragment from its menu, then waits for the signed-out texts. A tap on the
 * sign-in button starts an activity for result. The tests take that started intent from the
 * activity's shadow and hand a result back, either through receiveResult or by calling
 * onActivityResult with RC_SIGN_IN. Account state is read and changed through
 * FirebaseAuth.getInstance(), and its verification and sign-in calls move the screen between
 * signed-out, unverified and verified.
 */
package cz.jalmevel.cityguide

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.firebase.ui.auth.KickoffActivity
import com.google.firebase.auth.FirebaseAuth
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.find
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.AppTestSupport.withText
import cz.jalmevel.cityguide.fragment.DashboardFragment2
import cz.jalmevel.cityguide.fragment.ProfileFragment
import cz.jalmevel.cityguide.fragment.RC_SIGN_IN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J15: the profile screen on the sign-in stand-in, opened from DashboardFragment2's menu. */
@Config(qualifiers = "h1000dp") // tall enough to show a whole profile screen
@RunWith(AppTestRunner::class)
class ProfileTest {

    @Test
    fun signsInVerifiesTheEmailAndEditsTheName() {
        val (activity, profile) = openProfile()
        val email = "jana@example.cz"

        withText(profile.view, "Přihlásit se")!!.performClick()
        // This takes the started intent off the shadow's queue, so it can be read only once per
        // tap.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(KickoffActivity.ACTION_SIGN_IN, signIn.intent.action)
        // the sign-in screen signs in an account that is new, so unverified
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, KickoffActivity.completeSignIn(email))
        // The screen changes only after the result is handled, so its texts are polled.
        waitUntil("the unverified screen") { "Email není ověřen" in texts(profile.view) }
        assertTrue(texts(profile.view).containsAll(listOf("Ověřit", "Poslat aktivační email")))
        // The most recent verification mail went to the address that just signed in.
        assertEquals(email, FirebaseAuth.getInstance().sentVerificationEmails.last())

        // the user opens the link in the e-mail, then taps "Ověřit"
        FirebaseAuth.getInstance().confirmEmailVerification(email)
        withText(profile.view, "Ověřit")!!.performClick()
        // The name field shows only on the verified screen and is found by its hint.
        waitUntil("the verified screen") { profile.view!!.withHint("Vaše jméno") != null }
        (profile.view!!.withHint("Vaše jméno") as EditText).setText("Jana")
        // The display name is stored straight from the edit, with no save tap in between.
        assertEquals("Jana", FirebaseAuth.getInstance().currentUser!!.displayName)
    }

    @Test
    fun aCancelledOrOfflineSignInStaysSignedOut() {
        val (activity, profile) = openProfile()

        withText(profile.view, "Přihlásit se")!!.performClick()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // back on the sign-in screen gives no result
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Přihlášení bylo přerušeno", ShadowToast.getTextOfLatestToast())

        // offline, the sign-in screen answers NO_NETWORK
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // The sign-in screen is built from the same intent, so its result code and data can be
        // read from its shadow after the tap.
        val kickoff = Robolectric.buildActivity(KickoffActivity::class.java, signIn.intent).setup().get()
        kickoff.window.decorView.findViewOfType<EditText>()!!.setText("petr@example.cz")
        kickoff.window.decorView.findViewOfType<Button>()!!.performClick()
        // The result goes to the fragment directly, with the request code it started the sign-in
        // with.
        profile.onActivityResult(RC_SIGN_IN, shadowOf(kickoff).resultCode, shadowOf(kickoff).resultIntent)
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        waitUntil("the signed-out screen") { "Přihlásit se" in texts(profile.view) }
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun aProfileLeftIsToldOfNoLaterSignIn() {
        val (activity, _) = openProfile()
        activity.onBackPressed()
        activity.waitForScreen<DashboardFragment2>()
        // a verified account signs in after the profile screen is gone
        FirebaseAuth.getInstance().run { signIn("eva@example.cz"); confirmEmailVerification("eva@example.cz"); signIn("eva@example.cz") }
        // Lets callbacks posted by the sign-in run before the check.
        AppTestSupport.idleFor(200)
        assertTrue(activity.shown() is DashboardFragment2)
    }

    /** DashboardFragment2 (put in the container as navigateToDashboard would) opens the profile from its menu. */
    private fun openProfile(): Pair<MainActivity, ProfileFragment> {
        val activity = AppTestSupport.launch()
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, DashboardFragment2()).commit()
        activity.waitForScreen<DashboardFragment2>()
        activity.clickMenu("Profil")
        val profile = activity.waitForScreen<ProfileFragment>()
        waitUntil("the signed-out screen") { texts(profile.view).containsAll(listOf("Váš profil", "Přihlásit se")) }
        return activity to profile
    }

    /**
     * EditText extends TextView, so input fields also match by their hint.
     */
    private fun View.withHint(hint: String): View? = find(this) { it is TextView && it.hint?.toString() == hint }

    /**
     * reified keeps T at run time so the is T check works, and the first match in find's order is
     * returned.
     */
    private inline fun <reified T : View> View.findViewOfType(): T? = find(this) { it is T } as T?
}
