@file:JvmName("AppKt")

package cz.jalmevel.cityguide

import cz.jalmevel.cityguide.config.Config
import cz.jalmevel.cityguide.preparator.CityguideDatabase

/**
 * Shortcut for getting the application [Config].
 */
fun getC(): Config = App.config

/**
 * Shortcut for getting the application [CityguideDatabase]; in Java, getDB().
 */
val DB: CityguideDatabase
    get() = App.database

// Property forms of getC(); their getters get other JVM names, since both would be getC().
val c: Config
    @JvmName("c") get() = getC()

val C: Config
    @JvmName("C") get() = getC()
