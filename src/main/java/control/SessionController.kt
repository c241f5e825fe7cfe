package control

import android.content.Context
import identity.IdentityConfig
import kotlinx.coroutines.launch
import session.SessionModule

/** Starts the analytics session once; events tracked before then wait in the client's queue. */
class SessionController(private val analytics: SessionModule, private val context: Context) {
    fun start() {
        synchronized(analytics) {
            if (analytics.initialized) return
            analytics.initialized = true
        }
        analytics.coroutineScope.launch { analytics.initSession(IdentityConfig(context.packageName)) }
    }
}
