/*
 * Persists app state in two SharedPreferences files: timestamps, message counters, per-item
 * notification times, incomplete defects, survey answers, sent-survey and opened-item sets, and
 * defect thumbnail paths. Callers use the companion object only. Each file opens lazily on first
 * access. Collection values are stored as JSON strings through TypeConvertors, so every add or
 * remove reads the string, decodes it, changes it, encodes it and writes it back. Every write goes
 * through apply().
 */
package cz.jalmevel.cityguide.utils

import android.content.Context
import android.content.SharedPreferences
import cz.jalmevel.cityguide.TypeConvertors
import cz.jalmevel.cityguide.fragment.Defect
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.et_kutils.getAppContext
import java.util.Date
import java.util.TreeMap
import java.util.TreeSet

class CityguidePrefs {
    companion object {

        /**
         * Both stores open on first use. prefs holds general app state, and prefsSurvey holds only
         * survey answers and the sent-survey set.
         */
        val prefs: SharedPreferences by lazy { createPrefs() }
        val prefsSurvey: SharedPreferences by lazy { createPrefsSurvey() }

        private const val LAST_VERSION: String = "LAST_VERSION"
        private const val LAST_MESSAGE_RELEASE_TIME: String = "LAST_MESSAGE_RELEASE_TIME"
        private const val ITEM_NOTIFIED_PREFIX: String = "ITEM_NOTIFIED_"
        private const val LAST_LAUNCHED_TIME: String = "LAST_LAUNCHED_TIME"
        private const val LAST_UPDATED_TIME: String = "LAST_UPDATED_TIME"
        private const val INCOMPLETE_DEFECTS: String = "INCOMPLETE_DEFECTS"
        private const val UPDATE_LAST_PLANNED: String = "UPDATE_LAST_PLANNED"
        private const val NEW_MESSAGES_COUNT: String = "NEW_MESSAGES_COUNT"
        private const val OPENED_ITEMS: String = "OPENED_ITEMS"
        private const val DEFECT_THUMBNAIL_PREFIX: String = "DEFECT_THUMBNAIL_" // + defect ID
        private const val SURVEY: String = "SURVEY"
        private const val SENDED_SURVEY: String = "SENDED_SURVEY"


        /**
         * Always stores the constant 1, whatever the real version is, so getLastVersion returns 1
         * after any call and null before the first one.
         */
        fun setLastVersion() {
            with(prefs.edit()) {
                putInt(LAST_VERSION, 1)
                apply()
            }
        }

        /**
         * -1 is the missing-value sentinel and maps to null, so a stored -1 would also read back
         * as null.
         */
        fun getLastVersion(): Int? {
            val lastVersion = prefs.getInt(LAST_VERSION, -1)
            if (lastVersion == -1) {
                return null
            }
            return lastVersion
        }

        fun getNewMessagesCount(): Int {
            return prefs.getInt(NEW_MESSAGES_COUNT, 0)
        }

        fun saveNewMessagesCount(count: Int) {
            with(prefs.edit()) {
                putInt(NEW_MESSAGES_COUNT, count)
                apply()
            }
        }

        fun clearNewMessagesCount() {
            saveNewMessagesCount(0)
        }

        /**
         * True until saveLastLaunched has stored a non-zero time; a Date at epoch 0 would keep
         * this true.
         */
        fun isFirstLaunch(): Boolean {
            return getLastLaunched() == 0L
        }

        fun getLastLaunched(): Long {
            return prefs.getLong(LAST_LAUNCHED_TIME, 0L)
        }

        fun saveLastLaunched(date: Date = Date()) {
            val time = date.time
            with(prefs.edit()) {
                putLong(LAST_LAUNCHED_TIME, time)
                apply()
            }
        }

        /**
         * Returns Date(0), the epoch, when no update time has been saved.
         */
        fun getLastUpdateDate(): Date {
            return Date(getLastUpdateTime())
        }

        fun getLastUpdateTime(): Long {
            return prefs.getLong(LAST_UPDATED_TIME, 0L)
        }

        fun saveLastUpdateTime(date: Date = Date()) {
            val time = date.time
            with(prefs.edit()) {
                putLong(LAST_UPDATED_TIME, time)
                apply()
            }
        }

        fun getLastMessageReleaseDate(): Date {
            return Date(prefs.getLong(LAST_MESSAGE_RELEASE_TIME, 0L))
        }

        /**
         * A null date stores 0, so the getter then returns the epoch, the same as if nothing had
         * been saved.
         */
        fun saveLastMessageReleaseDate(date: Date? = Date()) {
            val time = date?.time ?: 0L
            with(prefs.edit()) {
                putLong(LAST_MESSAGE_RELEASE_TIME, time)
                apply()
            }
        }

        fun getItemNotificationShowed(item: Item): Long? {
            // The prefix already ends in an underscore, so guid 42 gives the key
            // "ITEM_NOTIFIED__42". A stored 0 or a missing key returns null, meaning "not shown
            // yet".
            var timestamp: Long? = prefs.getLong("${ITEM_NOTIFIED_PREFIX}_${item.guid}", 0L)
            if (timestamp == 0L) {
                timestamp = null
            }
            return timestamp
        }

        fun setItemNotificationShowed(item: Item) {
            with(prefs.edit()) {
                putLong("${ITEM_NOTIFIED_PREFIX}_${item.guid}", Date().time)
                apply()
            }
        }

        /**
         * Upserts by id. A defect whose id is already stored replaces that entry at the same
         * position, and a new id is appended. For ids [3, 7], a defect with id 7 replaces index 1,
         * while id 9 gives [3, 7, 9]. The whole list is then written back.
         */
        fun addUnCompleteDefect(defect: Defect) {
            val listOfDefects = getInCompleteDefects() ?: ArrayList()

            // najdi, zda defekt se stejnym id uz v seznamu je
            (listOfDefects as? ArrayList<Defect>)?.find { it.id == defect.id }?.let {
                val indexOfDefect = (listOfDefects as? ArrayList<Defect>)?.indexOf(it)

                // pokud ano, tak vyměň
                (listOfDefects as? ArrayList<Defect>)?.set(indexOfDefect!!, defect)
            } ?: run {
                // pokud ne, tak vlož novy
                (listOfDefects as ArrayList<Defect>).add(defect)
            }

            setInCompleteDefects(listOfDefects)
        }

        fun deleteInCompleteDefects(defect: Defect) {
            val listOfDefects = getInCompleteDefects()?.toMutableList() ?: mutableListOf()
            // Removes every entry with a matching id, including duplicates. An id that is not in
            // the list leaves it unchanged, but the list is still rewritten.
            listOfDefects.removeAll { it.id == defect.id }
            setInCompleteDefects(listOfDefects)
        }

        /**
         * The whole list is serialized into one JSON string under a single key, so each change
         * rewrites all defects.
         */
        fun setInCompleteDefects(defects: List<Defect>) {
            val defectsStr = TypeConvertors().defectsToJson(defects)
            with(prefs.edit()) {
                putString(INCOMPLETE_DEFECTS, defectsStr)
                apply()
            }
        }

        /**
         * When the key is missing, null is passed to defectsFromJson, and that function decides
         * the result.
         */
        fun getInCompleteDefects(): List<Defect>? {
            val defects = prefs.getString(INCOMPLETE_DEFECTS, null)
            return TypeConvertors().defectsFromJson(defects)
        }


        fun getLastPlannedUpdate(): Long {
            return prefs.getLong(UPDATE_LAST_PLANNED, 0L)
        }

        /**
         * Records the current time as the moment the last update was planned.
         */
        fun setLastPlannedUpdate() {
            with(prefs.edit()) {
                putLong(UPDATE_LAST_PLANNED, Date().time)
                apply()
            }
        }

        /**
         * Answers are kept in the survey file under "SURVEY_<guid>" as a question-to-answer map.
         * TreeMap keeps the questions sorted.
         */
        fun getSurveyForGuid(guid: Long): TreeMap<String, String>? {
            val surveyStr = prefsSurvey.getString("${SURVEY}_$guid", null)
            return TypeConvertors().mapSSFromJson(surveyStr)
        }

        /**
         * A repeated question overwrites its earlier answer. If encoding returns null, nothing is
         * written and the stored survey stays as it was.
         */
        fun addSurvayForGuid(guid: Long, question: String, answer: String) {
            val surveyStr = prefsSurvey.getString("${SURVEY}_$guid", null)
            val currentSurvey = TypeConvertors().mapSSFromJson(surveyStr) ?: TreeMap()
            currentSurvey[question] = answer

            TypeConvertors().mapSSToJson(currentSurvey)?.let { newSurveyStr ->
                with(prefsSurvey.edit()) {
                    putString("${SURVEY}_$guid", newSurveyStr)
                    apply()
                }
            }
        }

        /**
         * Guids are stored as strings in the set, so the lookup compares guid.toString().
         */
        fun isSurveySended(guid: Long): Boolean {
            val sendedSurveyStr = prefsSurvey.getString(SENDED_SURVEY, null)
            return if (sendedSurveyStr != null) {
                val listOfSendedSurveys = TypeConvertors().longSetFromJson(sendedSurveyStr) ?: TreeSet()
                listOfSendedSurveys.contains(guid.toString())
            } else {
                false
            }
        }

        /**
         * Because the value is a set, marking the same guid twice stores it once.
         */
        fun addSendedSurvayForGuid(guid: Long) {
            val sendedSurveyStr = prefsSurvey.getString(SENDED_SURVEY, null)
            val listOfSendedSurveys = TypeConvertors().longSetFromJson(sendedSurveyStr) ?: TreeSet()
            listOfSendedSurveys.add(guid.toString())

            TypeConvertors().longSetToJson(listOfSendedSurveys)?.let { newSendedSurveysStr ->
                with(prefsSurvey.edit()) {
                    putString(SENDED_SURVEY, newSendedSurveysStr)
                    apply()
                }
            }
        }

        /**
         * A null guid counts as not opened, and no read is made.
         */
        fun isItemOpened(guid: Long?): Boolean {
            guid ?: run { return false }

            val openedItemsStr = prefs.getString(OPENED_ITEMS, null)
            return if (openedItemsStr != null) {
                val listOfOpenedItems = TypeConvertors().longSetFromJson(openedItemsStr) ?: TreeSet()
                listOfOpenedItems.contains(guid.toString())
            } else {
                false
            }
        }

        /**
         * Unlike the survey writers, this method writes the encoded result directly, without
         * checking it for null.
         */
        fun itemOpened(guid: Long) {
            val openedItemsStr = prefs.getString(OPENED_ITEMS, null)
            val listOfOpenedItems = TypeConvertors().longSetFromJson(openedItemsStr) ?: TreeSet()
            listOfOpenedItems.add(guid.toString())

            val newOpenedItemsStr = TypeConvertors().longSetToJson(listOfOpenedItems)
            with(prefs.edit()) {
                putString(OPENED_ITEMS, newOpenedItemsStr)
                apply()
            }
        }

        /**
         * This key has no extra underscore, so guid 42 gives "DEFECT_THUMBNAIL_42". The method
         * returns null when no path has been saved.
         */
        fun getThumbnailForDefect(guid: Long): String? {
            return prefs.getString("$DEFECT_THUMBNAIL_PREFIX$guid", null)
        }

        fun saveThumbnailForDefect(guid: Long, thumbnailPath: String) {
            with(prefs.edit()) {
                putString("$DEFECT_THUMBNAIL_PREFIX$guid", thumbnailPath)
                apply()
            }
        }
    }
}

// The two files behind CityguidePrefs. They are first opened before App has its config, so they
// depend on the application context only.

fun createPrefs(): SharedPreferences =
    getAppContext().getSharedPreferences("cityguide_prefs", Context.MODE_PRIVATE)

/**
 * A separate file name keeps survey keys apart from the keys in the general store.
 */
fun createPrefsSurvey(): SharedPreferences =
    getAppContext().getSharedPreferences("cityguide_survey", Context.MODE_PRIVATE)
