package cz.jalmevel.cityguide.fragment

/**
 * The detail of an item handed over whole (a push message, a map info row) rather than loaded by
 * its guid: it has no share item.
 */
class NoShareDetailFragment : DetailFragment() {
    override val showShare = false
}
