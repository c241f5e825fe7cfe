// Stands in for the analytics SDK's start-up steps: load the stored identity, restore the previous session.
package startup

import core.SessionBase
import core.StoreKey
import java.util.UUID

class IdentityLoader(private val scope: SessionBase) {
    /** Loads the device id, created once and stored. */
    fun load() {
        val store = scope.store
        scope.state.deviceId = store.get(StoreKey.DEVICE_ID)
            ?: UUID.randomUUID().toString().also { store.put(StoreKey.DEVICE_ID, it) }
    }
}

class SessionRestorer(private val scope: SessionBase) {
    /** Continues the stored previous session, if any. */
    fun launch() {
        scope.store.get(StoreKey.PREVIOUS_SESSION_ID)?.toLongOrNull()?.takeIf { it >= 0 }
            ?.let { scope.state.sessionId = it }
    }
}
