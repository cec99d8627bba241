package cz.jalmevel.et_preparator.typeadapters

import com.tickaroo.tikxml.TypeConverter
import cz.jalmevel.et_preparator.StringPath

/**
 * A path attribute is kept as written.
 */
class StringPathTypeConverter : TypeConverter<StringPath> {
    override fun read(value: String): StringPath = StringPath(value)

    override fun write(value: StringPath): String = value.value
}
