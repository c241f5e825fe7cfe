// Stand-in for androidx.datastore's SingleProcessDataStore (its file, state flow and the files active stores hold) and its Final state.
package store

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

class FileStore(val file: File) {
    /** null until a state is published. */
    val downstream = MutableStateFlow<Any?>(null)

    init {
        synchronized(activeFilesLock) {
            check(activeFiles.add(file.absolutePath)) { "There are multiple DataStores active for the same file: $file" }
        }
    }

    companion object {
        val activeFilesLock = Any()
        val activeFiles = mutableSetOf<String>()
    }
}

class FinalState(val finalException: Throwable)
