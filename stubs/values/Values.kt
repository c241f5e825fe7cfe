// Stand-ins for a Facebook SDK-style share value that converts itself to JSON, and a map of share values.
package values

interface ConvertibleValue {
    fun toJson(): Any?
}

class MapValue(@JvmField val entries: Map<String, Any?>)
