package cz.jalmevel.et_preparator

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Writes shared by every content DAO. insertIgnore returns -1 when the guid is already stored.
 */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg items: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnore(item: T): Long

    @Delete
    fun delete(vararg items: T)

    @Update
    fun update(vararg items: T)

    @Update
    fun updateIgnore(item: T): Int
}
