// Stands in for kotlin.Pair (its twin: first/second, built from Java as new ValuePair(a, b)).
package base

data class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?) {
    fun toPair(): Pair<Any?, Any?> = first to second
}
