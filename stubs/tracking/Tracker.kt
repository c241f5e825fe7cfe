// Stands in for the analytics SDK's client type and its track(...) $default bridge, plus two of its lifecycle plug-ins.
package tracking

import core.Plugin

abstract class Tracker {
    abstract fun track(eventType: String, eventProperties: Map<String, Any?>?)

    companion object {
        /** [mask] only says which arguments the caller left at their defaults; the properties pass through. */
        @JvmStatic
        fun track(tracker: Tracker, eventType: String, eventProperties: Map<*, *>?, mask: Int) =
            tracker.track(eventType, eventProperties?.entries?.associate { (k, v) -> k.toString() to v })
    }
}

class ForegroundModule : Plugin()
class BackgroundModule : Plugin()
