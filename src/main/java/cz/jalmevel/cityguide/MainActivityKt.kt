package cz.jalmevel.cityguide

/**
 * Being a compile-time constant lets it be used in when branches and annotations.
 */
const val RC_LOCATION = 1001
