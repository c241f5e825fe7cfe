// Stand-ins for a library's entry handler (the environment to launch in and the work) and the suspend lambda that runs the work.
package handlers

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import work.WorkEnvironment

interface EntryHandler {
    fun environment(): WorkEnvironment

    suspend fun run()
}

/** `{ handler.run() }`; [completion] is the slot a compiled suspend lambda has, null when created for launch. */
class EntryTask(private val handler: EntryHandler, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handler.run()
}
