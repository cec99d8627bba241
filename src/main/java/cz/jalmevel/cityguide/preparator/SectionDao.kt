/*
 * Room DAO for Section rows, returning LiveData that re-emits when the observed tables change.
 * Fixed queries load rows by guid or url, or load all rows ordered by SortIndex. The @RawQuery
 * methods run prepared queries such as those QueryHelper builds.
 */
package cz.jalmevel.cityguide.preparator

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.et_preparator.BaseDao

@Dao
interface SectionDao : BaseDao<Section> {

    @Query("SELECT * from Section ORDER BY SortIndex")
    fun loadAll(): LiveData<List<Section>>

    /**
     * LIMIT 1 means the list holds at most one element.
     */
    @Query("SELECT * from Section WHERE guid = :guid LIMIT 1")
    fun loadX(guid: Long): LiveData<List<SectionPojo>>

    @Query("SELECT * from Section WHERE guid = :guid ORDER BY SortIndex")
    fun getSectionsWithItemsPre21(guid: Long): LiveData<List<SectionPojo>>

    /**
     * With no matching row, the emitted value is null.
     */
    @Query("SELECT * from Section WHERE guid = :guid LIMIT 1")
    fun load(guid: Long): LiveData<SectionWithControls>

    @Query("SELECT * from Section WHERE url = :url LIMIT 1")
    fun loadByUrl(url: String): LiveData<SectionWithControls>

    @Query("SELECT * from Section ORDER BY SortIndex")
    fun loadAllX(): LiveData<List<SectionPojo>>

    @Query("SELECT * from Section WHERE type = 1")
    fun loadDashboard(): LiveData<List<SectionWithControls>>

    /**
     * Room cannot infer the tables a raw query reads, so changes to any of these four tables
     * re-run it.
     */
    @RawQuery(
        observedEntities = arrayOf(
            Section::class,
            Item::class,
            Control::class,
            Option::class
        )
    )
    fun getSectionsWithItems(query: SupportSQLiteQuery): LiveData<List<SectionPojo>>

    @RawQuery(
        observedEntities = arrayOf(
            Section::class,
            Item::class,
            Control::class,
            Option::class
        )
    )
    fun getSections2(query: SupportSQLiteQuery): LiveData<List<SectionPojo>>

    /**
     * Only Section is observed, so changes to other tables do not refresh this result.
     */
    @RawQuery(observedEntities = arrayOf(Section::class))
    fun load(query: SupportSQLiteQuery): LiveData<List<Section>>
}
