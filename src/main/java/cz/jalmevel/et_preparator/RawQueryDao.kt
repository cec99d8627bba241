/*
 * Room DAO that runs caller-built SQL through SupportSQLiteQuery, returning an Int.
 */
package cz.jalmevel.et_preparator

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface RawQueryDao {
    @RawQuery
    fun update(query: SupportSQLiteQuery): Int

    @RawQuery
    fun delete(query: SupportSQLiteQuery): Int
}
