// Stand-in for a library's work environment: the coroutine scope and context that work is launched with.
package work

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class WorkEnvironment(@JvmField val scope: CoroutineScope, @JvmField val context: CoroutineContext)
