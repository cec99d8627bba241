package cz.jalmevel.cityguide.model

/**
 * Common base of the stored filter choices.
 */
abstract class Filter
