/*
 * Room DAO for ContactCard, declaring nothing beyond BaseDao's operations.
 */
package cz.jalmevel.cityguide.preparator

import androidx.room.Dao
import cz.jalmevel.et_preparator.BaseDao

@Dao
interface ContactCardDao : BaseDao<ContactCard> {

}
