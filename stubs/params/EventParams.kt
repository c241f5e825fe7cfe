// Stands in for kotlin.collections.mapOf(vararg Pair) as the analytics SDK's callers use it.
package params

object EventParams {
    @JvmStatic
    fun of(pairs: Array<out Pair<String, Any?>>): Map<String, Any?> = mapOf(*pairs)
}
