// Stand-in for the remote config value handler: active and default caches, value lookup, boolean patterns, listeners.
package i9

import java.util.regex.Pattern

class i_2(@JvmField val c: Map<String, String>, @JvmField val d: Map<String, String>) {
    /** Called with (key, value) each time an active value is used. */
    val listeners = mutableListOf<(String, String?) -> Unit>()

    fun a(config: Map<String, String>, key: String) = listeners.forEach { it(key, config[key]) }

    companion object {
        @JvmField val e: Pattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE)
        @JvmField val f: Pattern = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE)

        @JvmStatic fun c(cache: Map<String, String>, key: String): String? = cache[key]

        @JvmStatic fun b(cache: Map<String, String>): Map<String, String> = cache
    }
}
