// Stand-in for kotlin.jvm.functions.Function1, which it is.
package functions

interface OneArgFunction : (Any?) -> Any?
