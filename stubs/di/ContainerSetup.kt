// Stand-in for Koin's KoinApplication and Koin under the names the start code uses; hands on to Koin.
@file:OptIn(KoinInternalApi::class)

package di

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.KoinApplication
import org.koin.core.logger.Logger
import registry.DefinitionRegistry

class ContainerSetup(@JvmField val application: KoinApplication) {
    val container = Container(application.koin)
    var allowOverride: Boolean = true
        set(value) {
            field = value
            application.allowOverride(value)
        }
}

class Container(private val koin: Koin) {
    /** The container's logger. */
    var f: Logger
        get() = koin.logger
        set(value) = koin.setupLogger(value)

    /** The registry of loaded definitions. */
    val c: DefinitionRegistry get() = DefinitionRegistry(koin.instanceRegistry)

    /** Loads modules: (modules, allowOverride, createEagerInstances). */
    fun j(modules: List<DiModule>, allowOverride: Boolean, createEagerInstances: Boolean) =
        koin.loadModules(modules.map { it.module }, allowOverride, createEagerInstances)
}
