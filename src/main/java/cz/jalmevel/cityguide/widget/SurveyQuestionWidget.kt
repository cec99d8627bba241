package cz.jalmevel.cityguide.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat

import cz.jalmevel.cityguide.QuestionWithAnswers
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * A survey question with one radio button per answer. Choosing an answer stores it for the survey
 * (itemGuid) under the question; the stored answer is shown checked. Disabled once sent.
 */
class SurveyQuestionWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_survey_question

    var questionWitAnswers: QuestionWithAnswers? = null
    var itemGuid: Long? = null
    var enable: Boolean = true
    @ColorInt
    var tintColor: Int = Color.BLACK

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val q = questionWitAnswers
        holder.itemView.findViewById<TextView>(R.id.textTitle).text = q?.question
        val group = holder.itemView.findViewById<RadioGroup>(R.id.radioGroup)
        group.removeAllViews()
        group.clearCheck()
        q ?: return
        val guid = itemGuid
        val stored = guid?.let { CityguidePrefs.getSurveyForGuid(it)?.get(q.question) }
        q.answers.forEach { answer ->
            group.addView(AppCompatRadioButton(group.context).apply {
                // the group tracks its checked button by id, so a button added checked needs one
                id = View.generateViewId()
                text = answer
                CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(tintColor))
                isEnabled = enable
                isChecked = answer == stored
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked && guid != null) CityguidePrefs.addSurvayForGuid(guid, q.question, answer)
                }
            })
        }
    }
}
