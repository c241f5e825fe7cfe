// Stands in for the OneSignal SDK entry point (com.onesignal.OneSignal): the user's tags kept in memory.
package com.onesignal

import java.util.concurrent.ConcurrentHashMap

object OneSignal {
    class UserManager {
        val tags: MutableMap<String, String> = ConcurrentHashMap()
        fun addTag(key: String, value: String) { tags[key] = value }
    }

    @JvmStatic
    val User = UserManager()
}
