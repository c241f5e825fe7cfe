// Stand-in for Kotlin's throwing helpers (a Throwable is rethrown, anything else becomes error(value)).
package runtime

object Failures {
    @JvmStatic
    fun fail(value: Any?): Nothing = throw (value as? Throwable ?: IllegalStateException(value.toString()))
}
