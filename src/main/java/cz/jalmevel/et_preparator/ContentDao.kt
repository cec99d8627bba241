package cz.jalmevel.et_preparator

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ContentDao {
    /**
     * The url of the newest content record; null while nothing has been imported.
     */
    @Query("SELECT updateContentUrl FROM Content ORDER BY guid DESC LIMIT 1")
    fun getUpdateContentUrl(): LiveData<String?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(content: Content?)
}
