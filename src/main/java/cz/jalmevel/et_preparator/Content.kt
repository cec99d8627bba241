package cz.jalmevel.et_preparator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import java.io.Serializable

/**
 * The version record of the imported content: updateContentUrl is where the next update is fetched.
 */
@Xml(name = "Content")
@Entity
data class Content(
        @Attribute @PrimaryKey val guid: Long,
        @Attribute val updateContentUrl: String? = null) : Serializable
