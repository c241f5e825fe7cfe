package session

import core.StoreKey

class SessionRestoreCoroutine(
    private val service: SessionService
) {
    suspend fun launch() {
        service.scope.buildJob.join()

        val store = service.scope.store

        // Restore previous session id from store.
        val previousSessionId = store.get(StoreKey.PREVIOUS_SESSION_ID)?.toLongOrNull() ?: -1L
        service.previousSessionId.set(previousSessionId)

        // Restore the most recent event marker.
        service.lastEventId = store.get(StoreKey.LAST_EVENT_ID)?.toLongOrNull() ?: 0L
        service.lastEventTime = store.get(StoreKey.LAST_EVENT_TIME)?.toLongOrNull() ?: -1L

        // Process queued events in order.
        for (event in service.events) {
            service.sendDirect(event)
        }
    }
}
