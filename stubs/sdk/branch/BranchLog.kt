// Stand-in for the Branch SDK's logger (not served): logs to Logcat at or above [level] while enabled.
package branch

import android.util.Log

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

object BranchLog {
    var level = LogLevel.INFO
    var enabled = false

    fun verbose(message: String) {
        if (enabled && level <= LogLevel.VERBOSE) Log.v("BranchSDK", message)
    }
}
