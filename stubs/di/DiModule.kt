// Stand-in for Koin's Module as the module bodies use it; registrations go into a real Koin module.
@file:OptIn(KoinInternalApi::class)

package di

import instances.InstanceProvider
import instances.SingletonProvider
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

class DiModule(@JvmField val createdAtStart: Boolean) {
    val module = Module(createdAtStart)

    /** Singletons created when the container starts; each one added is handed on to the Koin module. */
    @JvmField
    val eagerInstances: HashSet<SingletonProvider> = object : HashSet<SingletonProvider>() {
        override fun add(element: SingletonProvider): Boolean {
            module.prepareForCreationAtStart(element.factory as SingleInstanceFactory<*>)
            return super.add(element)
        }
    }

    fun register(provider: InstanceProvider) = module.indexPrimaryType(provider.factory)
}
