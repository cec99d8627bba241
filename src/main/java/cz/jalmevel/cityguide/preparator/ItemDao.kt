/*
 * Room queries over the Item table, with some joins to Attribute and Date. Most reads return
 * LiveData, so the results are observed rather than fetched once. Writes come from the inherited
 * BaseDao plus the hidden flag update.
 */
package cz.jalmevel.cityguide.preparator

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.ItemPojoDashboard
import cz.jalmevel.cityguide.model.ItemWithDatePojo
import cz.jalmevel.et_preparator.BaseDao

@Dao
interface ItemDao : BaseDao<Item> {
    /**
     * This returns rows with itemSection 10, earliest startDate first, three by default.
     */
    @Query("SELECT * from Item WHERE itemSection = 10 ORDER BY startDate LIMIT :limit")
    fun loadNewestEvents(limit:Int = 3): LiveData<List<ItemPojo>>

    /**
     * This returns rows with itemSection 11, latest releaseDate first, three by default.
     */
    @Query("SELECT * from Item WHERE itemSection = 11 ORDER BY releaseDate DESC LIMIT :limit")
    fun loadNewestMessages(limit:Int = 3): LiveData<List<ItemPojo>>

    /**
     * The result is null when no row with itemSection 11 exists.
     */
    @Query("SELECT releaseDate from Item WHERE itemSection = 11 ORDER BY releaseDate DESC LIMIT 1")
    fun getLastMessageReleaseDate(): java.util.Date?

    @Query("SELECT COUNT(releaseDate) from Item WHERE releaseDate > :date AND itemSection = 11 ")
    fun getNewMessagesCount(date: java.util.Date): LiveData<Int>

    /**
     * Fetch all items based on URL list
     */
    @Query("SELECT * from Item WHERE url IN (:itemUrls) ORDER BY SortIndex")
    fun loadAll(
        itemUrls: List<String>
    ): LiveData<List<Item>>

    /**
     * Only one row is returned even if several items shared a guid.
     */
    @Query("SELECT * from Item WHERE guid = :itemGuid LIMIT 1")
    fun load(itemGuid: Long): LiveData<ItemPojo>

    /**
     * Calling setHidden(guid) without a value hides the item, and passing false unhides it.
     */
    @Query("UPDATE Item SET hidden=:value WHERE guid = :itemGuid")
    fun setHidden(itemGuid: Long, value: Boolean = true)

    @Query("SELECT * from Item WHERE url = :itemUrl LIMIT 1")
    fun loadItemGuid(itemUrl: String): Long

    /**
     * LOWER on both sides makes the match case-insensitive. Only attributes of type 14 are
     * compared.
     */
    @Query("SELECT I.* from Item AS I INNER JOIN Attribute AS A ON I.guid = A.attributeItem WHERE A.type = 14 AND LOWER(A.value) = LOWER(:beaconString) LIMIT 1")
    fun loadByBeaconString(beaconString: String): LiveData<Item>

    /**
     * The inner join yields one row per matching Date, so an item with three dates appears three
     * times, and items without any date are left out.
     */
    @Query("SELECT I.* FROM Item I JOIN Date D1 ON (I.guid = D1.dateItem)")
    fun loadAllToBeDeleted(): LiveData<List<ItemWithDatePojo>>

    /**
     * This self-joins Attribute twice. A filters on type 18 with a value above 3, and B requires a
     * type 1 attribute with a non-null url at sortIndex 1. At most five rows are returned.
     */
    @Query("SELECT I.* FROM Item AS I " +
            "INNER JOIN Attribute AS A ON I.guid = A.attributeItem " +
            "INNER JOIN Attribute AS B ON I.guid = B.attributeItem " +
            "WHERE A.type = 18 " +
            "AND A.value > 3 " +
            "AND B.type = 1 " +
            "AND B.url IS NOT NULL " +
            "AND B.sortIndex = 1 " +
            "LIMIT 5")
    fun loadImportantEvents() : LiveData<List<ItemPojoDashboard>>
}
