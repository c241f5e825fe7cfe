// Stand-in for androidx.navigation's NavDeepLink and its ParamQuery: the argument names in a uri pattern's path, query and fragment.
package navigation

class DeepLinkPattern(uriPattern: String) {
    private val beforeFragment = uriPattern.substringBefore('#')
    val pathArgs = names(beforeFragment.substringBefore('?'))
    val queryParams = lazy {
        beforeFragment.substringAfter('?', "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to QueryParam(names(it.substringAfter('='))) }
    }
    val fragmentArgs = lazy { names(uriPattern.substringAfter('#', "")) }

    private fun names(part: String) = Regex("\\{(.+?)\\}").findAll(part).map { it.groupValues[1] }.toList()
}

class QueryParam(val arguments: List<String>)
