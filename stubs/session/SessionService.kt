// Stands in for the analytics SDK's configuration, event timeline and shutdown hook (events logged in order, no network).
package session

import android.content.Context
import android.util.Log
import core.Plugin
import core.SessionBase
import core.StoreKey
import kotlinx.coroutines.runBlocking
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong

class SessionModuleConfig @JvmOverloads constructor(
    val context: Context,
    val isRestoreEnabled: Boolean = true,
    val isClearListenersEnabled: Boolean = true,
)

class AnalyticsEvent(val eventType: String, val eventProperties: Map<String, Any?>) {
    var eventId = 0L
    var time = 0L
    var sessionId = -1L
    override fun toString() = "#$eventId $eventType $eventProperties session=$sessionId"
}

class HandlerGroup {
    val handlers: MutableList<Plugin> = mutableListOf()
}

class SessionService(val scope: SessionBase) {
    val previousSessionId = AtomicLong(-1L)
    var lastEventId = 0L
    var lastEventTime = -1L
    val handlerGroups: MutableMap<String, HandlerGroup> = LinkedHashMap()
    /** Events sent so far, in order. */
    val sent: MutableList<AnalyticsEvent> = Collections.synchronizedList(mutableListOf())
    private val queue = ConcurrentLinkedQueue<AnalyticsEvent>()
    private var open = false

    /** Queues the event while the service is not open yet; false once it is. */
    fun offer(event: AnalyticsEvent): Boolean = synchronized(queue) { !open && queue.add(event) }

    /** Reading it opens the service; iterating drains the queue in order. */
    val events: Iterable<AnalyticsEvent>
        get() {
            synchronized(queue) { open = true }
            return generateSequence { queue.poll() }.asIterable()
        }

    suspend fun sendDirect(event: AnalyticsEvent) {
        val store = scope.store
        event.eventId = ++lastEventId
        event.time = System.currentTimeMillis()
        event.sessionId = scope.state.sessionId
        lastEventTime = event.time
        store.put(StoreKey.LAST_EVENT_ID, lastEventId)
        store.put(StoreKey.LAST_EVENT_TIME, lastEventTime)
        store.put(StoreKey.PREVIOUS_SESSION_ID, event.sessionId)
        Log.i("Analytics", event.toString())
        sent.add(event)
    }
}

/** Flushes the plug-ins when the JVM shuts down. */
class ShutdownHook(private val module: SessionModule) : Thread("analytics-shutdown") {
    override fun run() = runBlocking { ListenerClearCoroutine(module).launch() }
}
