/*
 * Waits for the module's build job, then, only when listener clearing is enabled in settings,
 * flushes every handler in every handler group.
 */
package session

class ListenerClearCoroutine(
    private val scope: SessionModule,
) {
    suspend fun launch() {
        scope.buildJob.join()

        val sessionConfig = scope.settings
        if (!sessionConfig.isClearListenersEnabled) {
            return
        }

        scope.service.handlerGroups.entries.forEach { entry ->
            val propertiesModel = entry.value
            // Locking the handler list keeps code synchronized on the same list from changing it
            // during iteration.
            synchronized(propertiesModel.handlers) {
                val iterator = propertiesModel.handlers.iterator()
                while (iterator.hasNext()) {
                    iterator.next().flush()
                }
            }
        }
    }
}
