// Stands in for the analytics SDK's track(eventType, properties) call.
package events

import session.SessionModule

object EventLogger {
    @JvmStatic
    fun log(client: SessionModule, eventType: String, eventProperties: Map<String, Any?>) =
        client.track(eventType, eventProperties)
}
