// Stands in for kotlin.collections.linkedMapOf(vararg Pair), taking base.ValuePair.
package maps

import base.ValuePair

object MapBuilder {
    @JvmStatic
    fun linkedMapOf(pairs: Array<out ValuePair>): LinkedHashMap<Any?, Any?> =
        pairs.associateTo(LinkedHashMap()) { it.toPair() }
}
