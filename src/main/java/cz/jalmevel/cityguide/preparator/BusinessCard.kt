/*
 * A Moshi-mapped contact record whose JSON keys match its property names, with a plain-text
 * rendering for display.
 */
package cz.jalmevel.cityguide.preparator

import com.squareup.moshi.Json

data class BusinessCard(
        @Json(name = "address") var address: String,
        @Json(name = "email") var email: List<String>,
        @Json(name = "latitude") var latitude: String,
        @Json(name = "longitude") var longitude: String,
        @Json(name = "name") var name: String,
        @Json(name = "text") var text: String,
        @Json(name = "phones") var phones: List<String>,
        @Json(name = "www") var www: List<String>) {
    /**
     * The result has five lines: name, address with "(latitude,longitude)", then phones, emails
     * and web addresses, each list joined with ", ". An empty list leaves its line blank.
     */
    override fun toString(): String {
        return "$name\n$address ($latitude,$longitude)\n${phones.joinToString()}\n${email.joinToString()}\n${www.joinToString()}"
    }
}
