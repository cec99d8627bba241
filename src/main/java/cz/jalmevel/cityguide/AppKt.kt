@file:JvmName("AppKt")

package cz.jalmevel.cityguide

import cz.jalmevel.cityguide.config.Config
import cz.jalmevel.cityguide.preparator.CityguideDatabase

/**
 * Shortcut for getting the application [Config].
 */
fun getC(): Config = App.config

/**
 * Shortcut for getting the application [CityguideDatabase].
 */
fun getDB(): CityguideDatabase = App.database
