/*
 * Room DAO with BaseDao operations that observes the distinct values of Attribute rows of type 12.
 */
package cz.jalmevel.cityguide.preparator

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import cz.jalmevel.et_preparator.BaseDao

@Dao
interface AttributeDao: BaseDao<Attribute> {
    @Query("SELECT DISTINCT value from Attribute WHERE type = 12")
    fun getUsedOptionsValues(): LiveData<List<String>>
}
