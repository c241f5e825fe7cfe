// Stands in for the OneSignal SDK entry point (com.onesignal.OneSignal): the user's tags kept in memory.
package x9

import java.util.concurrent.ConcurrentHashMap

object a_2 {
    class User {
        val tags: MutableMap<String, String> = ConcurrentHashMap()
        fun addTag(key: String, value: String) { tags[key] = value }
    }

    val user = User()

    @JvmStatic
    fun a(): a_2 = this
}
