package cz.jalmevel.et_preparator

/**
 * The <commands> of a feed. CommandsTypeAdapter applies each delete while parsing, so nothing is
 * kept here.
 */
class Commands
