package cz.jalmevel.cityguide.preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import java.io.Serializable

/**
 * Groups contacts; items point at it through itemContactCard.
 */
@Xml(name = "ContactCard")
@Entity
data class ContactCard(
        @Attribute @PrimaryKey val guid: Long,
        @Attribute val text: String? = null,
        @Attribute val title: String? = null) : Serializable
