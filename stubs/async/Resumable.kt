// Stand-in for kotlin.coroutines.Continuation, which it extends.
package async

import kotlin.coroutines.Continuation

interface Resumable : Continuation<Any?>
