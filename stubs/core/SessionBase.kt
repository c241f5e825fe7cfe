// Stands in for the analytics SDK's client core: state, plug-ins, a SharedPreferences store; events logged, no network.
package core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import identity.IdentityStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import session.AnalyticsEvent
import session.HandlerGroup
import session.SessionModuleConfig
import session.SessionService
import tracking.Tracker

open class SessionBase(val settings: SessionModuleConfig) : Tracker() {
    lateinit var identityStore: IdentityStore
    val state = AnalyticsState()
    val store = Store(settings.context.getSharedPreferences("analytics", Context.MODE_PRIVATE))
    // Main for both, so work runs on the main looper (and in order under Robolectric).
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
    val coroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    val service = SessionService(this)
    /** Completed: the client is built once constructed. */
    val buildJob: Job = Job().apply { complete() }

    fun add(plugin: Plugin) {
        plugin.setup(this)
        synchronized(service.handlerGroups) {
            service.handlerGroups.getOrPut(plugin.javaClass.name) { HandlerGroup() }.handlers.add(plugin)
        }
    }

    /** Queued until the service opens, then sent directly. */
    override fun track(eventType: String, eventProperties: Map<String, Any?>?) {
        val event = AnalyticsEvent(eventType, eventProperties.orEmpty())
        if (!service.offer(event)) coroutineScope.launch(dispatcher) { service.sendDirect(event) }
    }
}

class AnalyticsState {
    @Volatile var appId: String? = null
    @Volatile var sdkVersion: String? = null
    @Volatile var deviceId: String? = null
    @Volatile var sessionId: Long = -1L

    fun updateAppId(appId: String?) { this.appId = appId }
    fun updateSdkVersion(sdkVersion: String?) { this.sdkVersion = sdkVersion }
}

open class Plugin {
    lateinit var client: SessionBase

    open fun setup(client: SessionBase) { this.client = client }
    open fun flush() { Log.d("Analytics", "flush ${javaClass.simpleName}") }
}

enum class StoreKey { PREVIOUS_SESSION_ID, LAST_EVENT_ID, LAST_EVENT_TIME, DEVICE_ID }

class Store(private val prefs: SharedPreferences) {
    fun get(key: StoreKey): String? = prefs.getString(key.name, null)
    fun put(key: StoreKey, value: Any) = prefs.edit().putString(key.name, value.toString()).apply()
}
