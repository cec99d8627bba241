/*
 * Each call draws length characters independently and uniformly from the 62 letters and digits,
 * using one SecureRandom held per instance.
 */
package cz.jalmevel.cityguide

import java.security.SecureRandom

/**
 * Random alphanumeric strings of the given length.
 */
class RandomString(private val length: Int) {

    private val random = SecureRandom()

    fun nextString(): String {
        val sb = StringBuilder(length)
        // Length 0 gives an empty string.
        repeat(length) { sb.append(SYMBOLS[random.nextInt(SYMBOLS.length)]) }
        return sb.toString()
    }

    companion object {
        private const val SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
