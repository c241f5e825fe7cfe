// Stand-in for Koin's Android logger: writes the container's messages to logcat.
package androidlog

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

/** [level] is the ordinal of the lowest [Level] written: 0 writes from DEBUG up. */
class LogcatLogger(level: Int) : Logger(Level.values()[level]) {
    override fun display(level: Level, msg: String) {
        Log.println(if (level == Level.ERROR) Log.ERROR else Log.INFO, "[Koin]", msg)
    }
}
