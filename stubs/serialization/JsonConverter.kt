// Stand-in for a Facebook SDK-style JSON converter of share values: each value gives its own JSON form.
package serialization

import values.ConvertibleValue

class JsonConverter {
    companion object {
        @JvmStatic
        fun toJson(value: ConvertibleValue): Any? = value.toJson()
    }
}
