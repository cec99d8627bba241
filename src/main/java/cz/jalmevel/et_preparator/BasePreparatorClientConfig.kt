package cz.jalmevel.et_preparator

import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import cz.jalmevel.cityguide.c
import cz.jalmevel.et_preparator.typeadapters.DateTypeConverter
import cz.jalmevel.et_preparator.typeadapters.StringPathTypeConverter
import retrofit2.Retrofit

/**
 * The XML setup of the content feed: TikXml with the date and path converters, extended by
 * interceptTikXml, and a Retrofit that reads XML bodies through it.
 */
open class BasePreparatorClientConfig {

    open fun interceptTikXml(builder: TikXml.Builder) {
    }

    // Unknown feed elements and attributes are skipped rather than failing the import
    val tikXml: TikXml by lazy {
        TikXml.Builder()
                .exceptionOnUnreadXml(false)
                .addTypeConverter(java.util.Date::class.java, DateTypeConverter())
                .addTypeConverter(StringPath::class.java, StringPathTypeConverter())
                .also { interceptTikXml(it) }
                .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder().baseUrl(c.clientBaseUrl)
                .addConverterFactory(TikXmlConverterFactory.create(tikXml))
                .build()
    }
}
