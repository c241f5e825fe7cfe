// Stands in for the analytics SDK's identity configuration and per-app identity container.
package identity

import analytics.AnalyticsRegistration

class IdentityConfig(val appId: String, val sdkVersion: String = SDK_VERSION) {
    companion object { const val SDK_VERSION = "local-1.0" }
}

class Identity(val appId: String?, val sdkVersion: String?)

class IdentityRegistry {
    val lock = Any()
    val listeners: MutableCollection<AnalyticsRegistration> = mutableListOf()
    @Volatile var identity: Identity? = null
    val isInitialized get() = identity != null

    fun currentIdentity(): Identity = checkNotNull(identity) { "identity not initialised" }
}

class IdentityStore(config: IdentityConfig) {
    val registry = IdentityRegistry().apply { identity = Identity(config.appId, config.sdkVersion) }

    companion object {
        val lock = Any()
        val appConfigs: MutableMap<String, IdentityStore> = HashMap()
    }
}
