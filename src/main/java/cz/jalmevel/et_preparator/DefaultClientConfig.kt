package cz.jalmevel.et_preparator

/**
 * The client setup without any TikXml additions, so server commands are not applied.
 */
class DefaultClientConfig : BasePreparatorClientConfig()
