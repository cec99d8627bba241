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
    fun insert(vararg x: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnore(x: T): Long

    @Delete
    fun delete(vararg x: T)

    @Update
    fun update(vararg x: T)

    @Update
    fun updateIgnore(x: T): Int
}
