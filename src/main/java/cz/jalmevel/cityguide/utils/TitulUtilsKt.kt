@file:JvmName("TitulUtilsKt")

package cz.jalmevel.cityguide.utils

/**
 * These extensions delegate to the companion so calls can chain, e.g. name.ignoreTituls().
 */
fun String.ignoreTituls(): String = TitulUtils.ignoreTituls(this)
fun String.ignoreEvidencniCislo(): String = TitulUtils.ignoreEvidencniCislo(this)
