package cz.jalmevel.et_preparator

/**
 * The <commands> of a feed. Each delete is (table name, guid); CommandsTypeAdapter applies them
 * while parsing.
 */
class Commands {
    val deletes: MutableList<Pair<String, Long>> = ArrayList()
}
