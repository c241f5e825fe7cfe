// Stands in for the analytics SDK's session and lifecycle plug-ins.
package modules

import core.Plugin
import core.SessionBase

/** Starts a new session (id = current time) unless one was restored. */
class SessionStartModule : Plugin() {
    override fun setup(client: SessionBase) {
        super.setup(client)
        if (client.state.sessionId < 0) client.state.sessionId = System.currentTimeMillis()
    }
}

class SessionEndModule : Plugin()
class PurchaseModule : Plugin()
class FocusModule : Plugin()
