package providers

import app.store.StoreService

/** Makers of the app's services; SERVICE makes the store service that ServiceHolder hands out. */
enum class Provider : () -> Any {
    SERVICE {
        override fun invoke(): Any = StoreService()
    }
}
