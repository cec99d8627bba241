/*
 * Seeds the app database from a bundled asset before Room opens it. databaseBuilder calls openDb,
 * which checks an "instantiated" flag in the default SharedPreferences. If the flag is unset, it
 * opens the database once through SQLiteAssetHelper at DB_VERSION with forced upgrade, so the
 * asset copy replaces any existing file, then sets the flag. The returned builder uses destructive
 * fallback, so Room drops and recreates tables on a version mismatch rather than failing.
 */
package cz.jalmevel.cityguide.roomasset

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.preference.PreferenceManager
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper
import cz.jalmevel.cityguide.preparator.DB_VERSION

/**
 * RoomAsset init database from asset
 */
class RoomAsset {

    companion object {

        private val TAG = RoomAsset::class.java.simpleName

        @JvmStatic
        @JvmOverloads
        fun <T : RoomDatabase> databaseBuilder(
            context: Context,
            klass: Class<T>,
            name: String,
            storageDirectory: String? = null,
            factory: SQLiteDatabase.CursorFactory? = null
        ): RoomDatabase.Builder<T> {

            // This must run first, because Room only opens the file named name later, and the copy
            // has to be in place by then.
            openDb(context, name, storageDirectory, factory)

            return Room.databaseBuilder(context, klass, name).fallbackToDestructiveMigration()
        }

        private fun openDb(
            context: Context,
            name: String,
            storageDirectory: String?,
            factory: SQLiteDatabase.CursorFactory?
        ) {
            val prefs = context.defaultSharedPreferences

            // Once the flag is stored, this code never copies the asset again.
            if (!prefs.getBoolean("instantiated", false)) {

                val mSQLiteAssetHelper =
                        SQLiteAssetHelper(context, name, storageDirectory, factory, DB_VERSION)

                mSQLiteAssetHelper.setForcedUpgrade() // overwrite database even version is the same as asset
                mSQLiteAssetHelper.writableDatabase // initiates db instantion in a regular way
                mSQLiteAssetHelper.close()
                // The flag is written only after copying succeeds; an exception above leaves it
                // false, so the copy is attempted again on the next call.
                prefs.edit().putBoolean("instantiated", true).apply()

                Log.w(TAG, "RoomAsset is ready ")
            }
        }
    }
}

inline val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)
