package cz.jalmevel.cityguide.preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import java.io.Serializable

/**
 * One line of a contact card (type 1 phone, 2 e-mail, 3 web).
 */
@Xml(name = "Contact")
@Entity
data class Contact(
        @Attribute @PrimaryKey val guid: Long,
        @Attribute val type: Int? = null,
        @Attribute val value: String? = null,
        @Attribute val title: String? = null,
        @Attribute val contactContactCard: Long? = null) : Serializable
