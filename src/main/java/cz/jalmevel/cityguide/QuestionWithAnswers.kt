/*
 * Pairs a question with its answers and renders them as HTML lines.
 */
package cz.jalmevel.cityguide

data class QuestionWithAnswers(val question: String, val answers: MutableList<String> = ArrayList()) {

	fun print():String =  "<b>${question}</b><br />  - " + answers.joinToString(separator = "<br />  - ")
}
