// Stand-in for Koin's KoinApplication as the start code reads it: its Koin, and the allowOverride flag that KoinApplication keeps private.
package di

import org.koin.core.Koin
import org.koin.core.KoinApplication

class ContainerSetup(@JvmField val application: KoinApplication) {
    val container: Koin get() = application.koin
    var allowOverride: Boolean = true
        set(value) {
            field = value
            application.allowOverride(value)
        }
}
