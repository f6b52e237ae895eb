/*
 * A Logger that writes to Android's log under the "Amplitude" tag, passing each message only when
 * the fixed INFO level compares at or below the level that method checks.
 */
package app.analytics

import android.util.Log
import logging.LogLevel
import logging.Logger

object AmplitudeLogger : Logger {

    val logLevel = LogLevel.INFO
    val tag = "Amplitude"


    override fun logOptOutSkip() {
        if (logLevel <= LogLevel.INFO) {
            Log.i(tag, "Skip event for opt out config.")
        }
    }

    override fun debug(message: String) {
        if (logLevel <= LogLevel.DEBUG) {
            Log.d(tag, message)
        }
    }

    override fun error(message: String) {
        if (logLevel <= LogLevel.ERROR) {
            Log.e(tag, message)
        }
    }
    override fun warn(message: String) {
        if (logLevel <= LogLevel.WARN) {
            Log.w(tag, message)
        }
    }

}
