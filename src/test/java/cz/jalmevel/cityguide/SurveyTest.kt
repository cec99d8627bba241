/*
 * Fills the demo survey with guid 5001 through the UI and checks what the survey endpoint of
 * StubServer records in StubServer.surveys. Answers are radio buttons found by their text through
 * View.all, a walk over the whole view tree. sendWithEmail opens the send dialog from the menu,
 * types the address, confirms and idles the main looper so the reply is handled. The tests also
 * read CityguidePrefs, which keeps answers per guid and whether the survey was sent, to check that
 * answers are kept before sending and that a refused send leaves the flag unset.
 */
package cz.jalmevel.cityguide

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import cz.jalmevel.cityguide.AppTestSupport.clickMenu
import cz.jalmevel.cityguide.AppTestSupport.launch
import cz.jalmevel.cityguide.AppTestSupport.shown
import cz.jalmevel.cityguide.AppTestSupport.texts
import cz.jalmevel.cityguide.AppTestSupport.waitForScreen
import cz.jalmevel.cityguide.AppTestSupport.waitUntil
import cz.jalmevel.cityguide.JobUi.rowOf
import cz.jalmevel.cityguide.JobUi.tapTile
import cz.jalmevel.cityguide.fragment.ListFragmentSimple
import cz.jalmevel.cityguide.fragment.SurveyDetailFragment
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.OneSignalUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** J5: the survey of the demo content, from the "Ankety" tile to the answers kept by the survey endpoint. */
@RunWith(AppTestRunner::class)
class SurveyTest {

    /**
     * The survey title and its two questions appear both on the screen and in the expected
     * request, so they are shared here.
     */
    companion object {
        const val SURVEY = "Anketa: Centrum města"
        const val Q1 = "Jak často navštěvujete centrum města?"
        const val Q2 = "Co by v centru mělo přibýt?"
    }

    @Test
    fun surveyTileOpensTheSurveyWhoseAnswersAreKeptAndSent() {
        val activity = launch()
        activity.tapTile("Ankety")
        // Waits for the list's view as well as the fragment, since the row is looked up in that
        // view.
        waitUntil("the survey list") { activity.shown() is ListFragmentSimple && activity.shown()!!.view != null }
        rowOf(activity.shown() as ListFragmentSimple, SURVEY).performClick()
        // the row marks the survey opened and opens it a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val survey = activity.waitForScreen<SurveyDetailFragment>()
        waitUntil("the questions") { Q2 in texts(survey.view) }
        // The screen's texts in order: title, the deadline text, Q1 with its three options, then
        // Q2 with its three.
        assertEquals(listOf(SURVEY, "Vyplňte do konce června", Q1, "Denně", "Jednou týdně", "Méně často", Q2, "Zeleň", "Lavičky", "Parkovací místa"),
            texts(survey.view))

        survey.answer("Jednou týdně")
        survey.answer("Lavičky")
        // Each click already stores the answer, keyed by question text, before anything is sent.
        assertEquals(mapOf(Q1 to "Jednou týdně", Q2 to "Lavičky"), CityguidePrefs.getSurveyForGuid(5001))
        activity.sendWithEmail("jana@example.cz")

        waitUntil("the answers at the survey endpoint") { StubServer.surveys.size == 1 }
        // The request lists Q2 at index 0 and Q1 at index 1, the reverse of the screen order.
        // validTo is left out here and checked below.
        assertEquals(mapOf("email" to "jana@example.cz", "surveyName" to SURVEY, "questions[0]" to Q2, "answers[0]" to "Lavičky",
            "questions[1]" to Q1, "answers[1]" to "Jednou týdně", "oneSignalId" to OneSignalUtils.getId()),
            StubServer.surveys[0].filterKeys { it != "validTo" })
        // Only the start of validTo is compared, so any time part after the date is accepted.
        assertTrue(StubServer.surveys[0]["validTo"]!!.startsWith("30.06.2031"))
        assertEquals("Vaše odpovědi na anketu byly úspěšně odeslány.", ShadowToast.getTextOfLatestToast())
        waitUntil("the list again") { activity.shown() is ListFragmentSimple }
    }

    @Test
    fun theServicesRefusalIsShownAndAnInvalidEmailSendsNothing() {
        val activity = launch()
        // this e-mail address already answered the survey elsewhere
        StubServer.surveys.add(mapOf("email" to "jana@example.cz", "surveyName" to SURVEY))
        activity.navigator.navigateToSurveyDetailPribram(5001)
        val survey = activity.waitForScreen<SurveyDetailFragment>()
        waitUntil("the questions") { Q2 in texts(survey.view) }
        survey.answer("Denně")

        // An address without a domain is refused by the app with the survey_valid_email_or_login
        // toast.
        activity.sendWithEmail("jana")
        assertEquals(activity.getString(R.string.survey_valid_email_or_login), ShadowToast.getTextOfLatestToast())

        activity.sendWithEmail("jana@example.cz")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Z této e-mailové adresy už byla anketa vyplněna." }
        assertEquals(1, StubServer.surveys.size)
        // After the refusal the sent flag stays unset and the detail stays shown, so the user can
        // try again.
        assertFalse(CityguidePrefs.isSurveySended(5001))
        assertTrue(activity.shown() is SurveyDetailFragment)
    }

    @Test
    fun aSentSurveyShowsItsAnswersLockedAndIsNotSentAgain() {
        val activity = launch()
        activity.navigator.navigateToSurveyDetailPribram(5001)
        val survey = activity.waitForScreen<SurveyDetailFragment>()
        waitUntil("the questions") { Q2 in texts(survey.view) }
        survey.answer("Méně často")
        activity.sendWithEmail("petr@example.cz")
        waitUntil("the list again") { activity.shown() !is SurveyDetailFragment }

        activity.navigator.navigateToSurveyDetailPribram(5001)
        val again = activity.waitForScreen<SurveyDetailFragment>()
        waitUntil("the questions") { Q2 in texts(again.view) }
        val answers = again.radioButtons()
        // On reopening, the stored answer is checked and no radio button is enabled.
        assertEquals(listOf("Méně často"), answers.filter { it.isChecked }.map { it.text.toString() })
        assertTrue(answers.none { it.isEnabled })
        // The shown-dialog count before and after "Odeslat" proves the send dialog did not open
        // again. The single record proves nothing was sent.
        val dialogs = ShadowDialog.getShownDialogs().size
        activity.clickMenu("Odeslat")
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(1, StubServer.surveys.size)
    }

    /**
     * view!! limits this to after the fragment's view exists.
     */
    private fun SurveyDetailFragment.radioButtons(): List<RadioButton> = view!!.all().filterIsInstance<RadioButton>()

    /**
     * first throws NoSuchElementException when no radio button has exactly this text.
     */
    private fun SurveyDetailFragment.answer(text: String) = radioButtons().first { it.text.toString() == text }.performClick()

    /** "Odeslat", the e-mail in the dialog, "Odeslat" there. */
    private fun MainActivity.sendWithEmail(email: String) {
        clickMenu("Odeslat")
        // The cast works only if the newest dialog is an androidx AlertDialog, that is, the send
        // dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // single fails the test if the dialog holds no EditText or more than one.
        dialog.window!!.decorView.all().filterIsInstance<EditText>().single().setText(email)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the pending main-thread work, so the click's handling has started before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pre-order: the view itself, then each child's subtree in child order. A view that is not a
     * ViewGroup gives just itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
}
