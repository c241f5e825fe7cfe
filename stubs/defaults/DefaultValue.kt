// Stand-in for a library's default-value object, given for any context; the code only returns it.
package defaults

object DefaultValue
