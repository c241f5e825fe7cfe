// Stand-in for androidx.work's JobListenableFuture: the settable future that a job's result goes into.
package work

import java.util.concurrent.CompletableFuture

class JobFuture {
    val underlying = SettableFuture()

    class SettableFuture : CompletableFuture<Any?>() {
        fun setException(error: Throwable) = completeExceptionally(error)
    }
}
