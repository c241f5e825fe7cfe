/*
 * Builds a session: initSession loads the stored identity, restores the previous session when
 * enabled, attaches to an IdentityStore shared per app id and registers an analytics listener with
 * that store's registry. It then adds six modules and launches SessionRestoreCoroutine on the
 * service's dispatcher without waiting for it.
 */
package session

import analytics.AnalyticsRegistration
import core.SessionBase
import identity.IdentityConfig
import identity.IdentityStore
import kotlinx.coroutines.launch
import modules.FocusModule
import modules.PurchaseModule
import modules.SessionEndModule
import modules.SessionStartModule
import startup.IdentityLoader
import startup.SessionRestorer
import tracking.BackgroundModule
import tracking.ForegroundModule

class SessionModule(
    scope: SessionModuleConfig,
) : SessionBase(scope) {
    init {
        // Each new instance registers its own shutdown hook holding a reference to it.
        Runtime.getRuntime().addShutdownHook(ShutdownHook(this))
    }

    var initialized: Boolean = false

    suspend fun initSession(identityConfiguration: IdentityConfig) {
        // Load the stored identity, then restore the previous session if enabled.
        IdentityLoader(scope = this).load()
        if (settings.isRestoreEnabled) {
            SessionRestorer(scope = this).launch()
        }
        // getOrPut under the shared lock gives two sessions with the same appId one store; a later
        // config for an existing appId is ignored.
        identityStore = synchronized(IdentityStore.lock) {
            IdentityStore.appConfigs.getOrPut(identityConfiguration.appId) {
                IdentityStore(identityConfiguration)
            }
        }
        val registration = AnalyticsRegistration(state)
        val registry = identityStore.registry
        synchronized(registry.lock) {
            registry.listeners.add(registration)
        }

        // If the registry is not yet initialized, appId and sdkVersion stay unset here.
        if (identityStore.registry.isInitialized) {
            val identity = identityStore.registry.currentIdentity()
            registration.state.updateAppId(identity.appId)
            registration.state.updateSdkVersion(identity.sdkVersion)
        }
        
        add(SessionStartModule())
        add(ForegroundModule())
        add(SessionEndModule())
        add(PurchaseModule())
        add(FocusModule())
        add(BackgroundModule())

        val service = service
        service.scope.coroutineScope.launch(service.scope.dispatcher) {
            SessionRestoreCoroutine(service).launch()
        }
    }
}
