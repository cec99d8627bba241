/*
 * Builds Retrofit service proxies of type K from a config, DefaultClientConfig unless given.
 */
package cz.jalmevel.et_preparator

class ServiceGenerator {
    companion object {
        private inline fun <reified K> createService(cfg: BasePreparatorClientConfig= DefaultClientConfig()): K {
            return cfg.retrofit.create(K::class.java)
        }
    }
}
