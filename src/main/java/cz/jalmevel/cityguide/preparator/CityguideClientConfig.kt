/*
 * Supplies the TikXml setup from BasePreparatorClientConfig with an adapter for Commands, so that
 * each command read from an XML response deletes one row locally.
 */
package cz.jalmevel.cityguide.preparator

import androidx.sqlite.db.SimpleSQLiteQuery

import com.tickaroo.tikxml.TikXml

import cz.jalmevel.cityguide.App
import cz.jalmevel.et_preparator.BasePreparatorClientConfig
import cz.jalmevel.et_preparator.Commands
import cz.jalmevel.et_preparator.typeadapters.CommandsTypeAdapter

class CityguideClientConfig: BasePreparatorClientConfig() {
    override fun interceptTikXml(builder: TikXml.Builder) {
        // The callback builds a raw DELETE for each object name and guid. For example, name a`b
        // with guid 7 becomes DELETE FROM `a``b` WHERE guid = 7.
        builder.addTypeAdapter(Commands::class.java,
                CommandsTypeAdapter { objectName: String, guid: Long ->
                    // The table name comes from the downloaded commands, so it is quoted as an identifier
                    App.database.rawQueryDao().delete(SimpleSQLiteQuery("DELETE FROM `${objectName.replace("`", "``")}` WHERE guid = $guid"))
                })
    }
}
