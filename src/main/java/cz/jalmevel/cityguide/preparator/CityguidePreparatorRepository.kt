package cz.jalmevel.cityguide.preparator

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.android.example.github.api.ApiResponse
import cz.jalmevel.cityguide.App
import cz.jalmevel.cityguide.DB
import cz.jalmevel.cityguide.c
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.et_preparator.BaseDao
import cz.jalmevel.et_preparator.PreparatorRepository

class CityguidePreparatorRepository : PreparatorRepository() {
    override val importLiveDataCall = CityguideClient.instance::import
    override val updateContentUrlLiveData: LiveData<String?> = DB.contentDao().getUpdateContentUrl()
    override val defaultUrl = c.preparatorUrl

    override fun saveResponseToDB(response: CityguidePreparatorResponse) {
        response.entities?.run {
            // Read before the inserts below (this already runs off the main thread), so the
            // messages of this import count as new
            DB.apply {
                val lastMessageReleaseDate = itemDao().getLastMessageReleaseDate()
                CityguidePrefs.saveLastMessageReleaseDate(lastMessageReleaseDate)
            }
            content?.updateContentUrl?.let {
                DB.contentDao().insertOrUpdate(content)
            }
            DB.apply {
                insertOrUpdateV2(sectionDao(), section)
                insertOrUpdateV2(itemDao(), item)
                insertOrUpdateV2(attributeDao(), attribute)
                insertOrUpdateV2(controlDao(), control)
                insertOrUpdateV2(optionDao(), option)
                insertOrUpdateV2(dateDao(), date)
                insertOrUpdateV2(contactCardDao(), contactCard)
                insertOrUpdateV2(contactDao(), contact)
            }
        }
    }

    // Rows whose insert was ignored (already present) are updated, through their own query part
    // where they have one
    private fun <T : BaseDao<L>, L> insertOrUpdateV2(dao: T, items: List<L>?) {
        items?.forEach {
            if (dao.insertIgnore(it) == -1L) {
                if (it is Updatable) {
                    val query = "UPDATE ${it.updatableTableName} SET ${it.updateQueryPart} WHERE guid = ${it.updatableGuid}"
                    Log.i("UPDATABLE", query)
                    App.database.rawQueryDao().update(SimpleSQLiteQuery(query))
                } else {
                    // Without a query part of its own the stored row takes all of the new one
                    // (the single-row form: a generic vararg would reach the DAO as Object[])
                    dao.updateIgnore(it)
                }
            }
        }
    }
}
