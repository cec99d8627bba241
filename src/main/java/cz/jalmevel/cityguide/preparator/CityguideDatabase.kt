/*
 * Room database over nine entity tables, with PreparatorConverter for column types. It exposes one
 * DAO per entity plus a raw-query DAO, which the command adapter uses for deletes. getDatabase
 * creates a single shared instance on its first call and returns that same instance on later
 * calls.
 */
package cz.jalmevel.cityguide.preparator

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import cz.jalmevel.cityguide.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_preparator.Content
import cz.jalmevel.et_preparator.ContentDao
import cz.jalmevel.et_preparator.PreparatorConverter
import cz.jalmevel.et_preparator.RawQueryDao

import kotlin.jvm.JvmStatic

/**
 * Because of fallbackToDestructiveMigration, changing DB_VERSION without a migration drops and
 * recreates every table, and all stored content is lost.
 */
@Database(entities = [Content::class, Item::class, Section::class, Control::class, Option::class, Date::class, Attribute::class, ContactCard::class, Contact::class], version = DB_VERSION)
@TypeConverters(PreparatorConverter::class)
abstract class CityguideDatabase: RoomDatabase() {
    abstract fun contentDao(): ContentDao
    abstract fun itemDao(): ItemDao
    abstract fun sectionDao(): SectionDao
    abstract fun controlDao(): ControlDao
    abstract fun optionDao(): OptionDao
    abstract fun dateDao(): DateDao
    abstract fun attributeDao(): AttributeDao
    abstract fun contactCardDao(): ContactCardDao
    abstract fun contactDao(): ContactDao
    abstract fun rawQueryDao(): RawQueryDao

    companion object {
        @Volatile
        private var dbInstance: CityguideDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): CityguideDatabase = synchronized(this) {
            if (dbInstance == null) {
                // Using the application context keeps the singleton from holding on to an
                // Activity. The file name comes from a string resource read through appContext.
                dbInstance = Room.databaseBuilder(
                        context.applicationContext,
                        CityguideDatabase::class.java,
                        appContext.getString(R.string.database_name)
                ).fallbackToDestructiveMigration().build()
            }
            // dbInstance cannot be null here because it was assigned above under the same lock.
            dbInstance!!
        }
    }
}
