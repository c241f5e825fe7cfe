// Stand-in for a library's named property key.
package properties

class PropertyKey(@JvmField val name: String)
