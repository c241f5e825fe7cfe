// Stands in for the analytics SDK's track(...) $default bridge and its identity listener.
package analytics

import core.AnalyticsState
import session.SessionModule
import tracking.Tracker

object AnalyticsTracker {
    @JvmStatic
    fun track(client: SessionModule, eventType: String, eventProperties: Map<*, *>?, mask: Int) =
        Tracker.track(client, eventType, eventProperties, mask)
}

/** Receives the identity (appId, sdkVersion) into the client's state. */
class AnalyticsRegistration(val state: AnalyticsState)
