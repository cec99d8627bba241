/*
 * Shows one survey item as a list of question widgets and lets the user submit the stored answers
 * by email. showData asks the view model for the item whose guid came in the arguments, and each
 * emitted item runs logic, which rebuilds the whole list: header, subtitle, then questions grouped
 * with their answers in sort order. The send menu action opens an email dialog; sendResult reads
 * the saved answers for the guid from prefs, posts them as indexed form fields, and on success
 * afterSent marks the survey as sent and leaves the screen. itemGuid and item are filled only by
 * logic and read by the menu, dialog and send path, so sending works only after the item has
 * loaded.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.example.github.api.ApiErrorResponse
import com.android.example.github.api.ApiResponse
import com.android.example.github.api.ApiSuccessResponse

import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.QuestionWithAnswers
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.c
import cz.jalmevel.cityguide.constant.AttributeType
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.Attribute
import cz.jalmevel.cityguide.preparator.CityguideClient
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.OneSignalUtils
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

import java.text.SimpleDateFormat
import java.util.Locale

class SurveyDetailFragment : BaseDynamicWidgetFragmentV2() {
    companion object {
        const val SECTION_COLOR = "SECTION_COLOR"
        /**
         * The guid is stored under "itemGuid", the key showData reads back, and the color under
         * SECTION_COLOR, read in onCreate.
         */
        fun newInstance(itemGuid: Long, sectionColor: Int): SurveyDetailFragment {
            val fragment = SurveyDetailFragment()
            val args = Bundle()
            args.putLong("itemGuid", itemGuid)
            args.putInt(SECTION_COLOR, sectionColor)
            fragment.arguments = args
            return fragment
        }
    }

    override val hasOptionsMenu = true

    /**
     * Taken from the loaded item in logic, not from the arguments, so it stays null until the
     * first item arrives and the send action does nothing before that.
     */
    var itemGuid: Long? = null
    var item: ItemPojo? = null

    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        (activity as MainActivity).apply {
            supportActionBar?.title = "Detail"
            handleBottomNavigation(false)
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        createMenuItem("Odeslat", R.drawable.ic_send_black_24dp) {
            // No dialog opens while the guid is unknown or once prefs record this survey as
            // already sent.
            if (itemGuid == null || CityguidePrefs.isSurveySended(itemGuid!!)) {
                return@createMenuItem
            }
            showDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing color key yields 0; sectionColor is the inherited property used to tint
            // the spinner in onViewCreated.
            sectionColor = it.getInt(SECTION_COLOR)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pb = view.findViewById<ProgressBar>(R.id.progressBar)
        pb.indeterminateDrawable?.setColorFilter(sectionColor, PorterDuff.Mode.SRC_IN);
        w.showLoading()
    }

    override fun showData() {
        val viewModel = ViewModelProviders.of(this).get(CityguideViewModel::class.java)
        // getLong returns 0 for a missing key, so id is null only when the fragment has no
        // arguments at all.
        val id = arguments?.getLong("itemGuid")
        id?.let {
            // The guid is posted before observing; every later emission of itemEager replaces item
            // and rebuilds the list from scratch.
            viewModel.itemGuid.postValue(it)
            viewModel.itemEager.observe(this, Observer<ItemPojo> { item ->
                this@SurveyDetailFragment.item = item
                logic()
            })
        }
    }

    private fun logic() {
        // With no item the loading indicator simply stays visible.
        item ?: return

        val list = MyDynamicWidgetListModel()
        itemGuid = item!!.item?.guid
        // The question widgets receive the negation of this flag, so a survey already sent is
        // shown read-only.
        val surveySended = if (itemGuid != null) {
            CityguidePrefs.isSurveySended(itemGuid!!)
        } else {
            false
        }
        item!!.item?.title?.let {
            list.add(W.detailHeaderWidget(it).apply {
                paddingBottomPx = 0
            })
        }

        item!!.item?.subtitle?.let {
            list.add(TextWidget().apply {
                text = it
                paddingTopPx = 0
                paddingBottomPx = 0
            })
        }

        (extractAttrs(item!!, AttributeType.SURVEY_QUESTION, AttributeType.SURVEY_ANSWER)
                .sortedBy { it.sortIndex }
                .ifEmpty { null })?.let { attrs ->
            // Answers are attached to the most recent preceding question
            var prevQuestion: QuestionWithAnswers? = null
            // Example: sorted attributes Q1, A1, A2, Q2, A3 give Q1 with answers A1 and A2, then
            // Q2 with A3; an answer before any question is dropped because prevQuestion is still
            // null, and a question or answer without text throws IllegalStateException.
            attrs.forEach { attr ->
                if (attr.type == AttributeType.SURVEY_QUESTION.value) {
                    // A question is emitted only when the next one starts, so the last pending
                    // question needs the flush after the loop.
                    if (prevQuestion != null) {
                        list.add(W.surveyQuestionWidget(prevQuestion!!, item!!.item?.guid, !surveySended))
                        list.add(W.separatorWidget())
                    }
                    prevQuestion = QuestionWithAnswers(attr.text ?: error("Wrong XML: Question without text.\n $attr"))
                } else if (attr.type == AttributeType.SURVEY_ANSWER.value) {
                    prevQuestion?.answers?.add(
                            attr.text ?: error("Wrong XML: Answer without text.\n $attr")
                    )
                }
            }
            if (prevQuestion != null) {
                list.add(W.surveyQuestionWidget(prevQuestion!!, item!!.item?.guid, !surveySended))
                list.add(W.separatorWidget())
            }
        }

        // Runs even when no survey attributes exist, leaving only the header and subtitle.
        w.adapter?.updateData(list)
        w.hideLoading()
    }

    /**
     * Keeps the attributes whose type equals any requested type value, in their original order;
     * sorting is left to the caller.
     */
    fun extractAttrs(item: ItemPojo, vararg types: AttributeType): List<Attribute> {
        val searchVal = types.map { it.value }
        return item.attributes
                .toList()
                .filter { searchVal.contains(it.type) }
    }

    private fun showDialog() {
        val input = EditText(activity)
        input.setHint(R.string.survey_enter_email)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        if (activity != null) {
            AlertDialog.Builder(activity!!)
                    .setTitle(R.string.survey_sending_answers)
                    .setView(input)
                    .setPositiveButton(R.string.survey_send) { _, _ ->
                        val mail = input.text.toString()
                        // The positive button closes the dialog either way, so after an invalid
                        // address the user must reopen it from the menu.
                        if (isEmail(mail)) {
                            sendResult(mail)
                        } else {
                            Toast.makeText(appContext, R.string.survey_valid_email_or_login, Toast.LENGTH_SHORT).show()
                        }
                    }
                    .setNegativeButton("Zpět", null)
                    .create().show()
        }
    }

    fun isEmail(email: String): Boolean {
        return if (email.isNullOrEmpty()) {
            false
        } else {
            // matches tests the whole string: at least one character, an @, then at least one
            // more, so "a@b" passes and "@b" or "a@" fail.
            email.matches(""".+@.+(\..+)*""".toRegex())
        }
    }

    private fun sendResult(email: String) {
        if (itemGuid == null) return
        // A missing guid, end date, title or stored answer set aborts silently, with no message to
        // the user.
        if (item?.item?.endDate == null) return
        // The end date is sent as text in the fixed day.month.year hour:minute:second pattern.
        val endDate = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(item?.item?.endDate)
        val surveyName = item?.item?.title
        if (surveyName == null) {
            return
        }
        val data = CityguidePrefs.getSurveyForGuid(itemGuid!!)
        data ?: return

        val map: MutableMap<String, String> = mutableMapOf()
        // Example: two stored entries give questions[0], answers[0], questions[1], answers[1]; the
        // index follows the iteration order of the stored map.
        data.entries.forEachIndexed { index, entry ->
            val questionParamName = "questions[$index]"
            map.put(questionParamName, entry.key)

            val answerParamName = "answers[$index]"
            map.put(answerParamName, entry.value)
        }

        // The response is observed with the fragment as lifecycle owner, and every tap on send
        // starts a new request with its own observer.
        CityguideClient.surveyInstance.sendSurvey(c.surveysUrl, email, surveyName, map, endDate, OneSignalUtils.getId())
                .observe(this@SurveyDetailFragment, Observer<ApiResponse<String>> {
                    when (it) {
                        is ApiSuccessResponse -> {
                            Toast.makeText(appContext, "Vaše odpovědi na anketu byly úspěšně odeslány.", Toast.LENGTH_SHORT).show()
                            afterSent()
                        }
                        is ApiErrorResponse -> {
                            // For 403 the server's own message is shown; any other error, or a
                            // response that is neither success nor error, gets the generic
                            // connection message.
                            if (it.errorCode == 403) {
                                Toast.makeText(appContext, it.errorMessage, Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(appContext, "Došlo k chybě. Překontrolujte připojení k Internetu a zkuste znovu odeslat později.", Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {
                            Toast.makeText(appContext, "Došlo k chybě. Překontrolujte připojení k Internetu a zkuste znovu odeslat později.", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Recording the guid as sent makes the menu guard block a second send and makes logic show the
     * questions read-only next time.
     */
    private fun afterSent() {
        itemGuid?.let {
            CityguidePrefs.addSendedSurvayForGuid(it)
            CityguidePrefs.itemOpened(it)
        }
        activity?.onBackPressed()
    }
}
