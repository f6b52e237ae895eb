/*
 * Prints messages to standard output when their level reaches a threshold; each logging method
 * routes through log, and the shared instance starts at INFO.
 */
package app.logging

import logger.LogLevel
import logger.Logger

class ConsoleLogger : Logger {

    // Minimum level of logs to be displayed on console
    lateinit var minLevel: LogLevel

    companion object {
        val instance: ConsoleLogger =
            ConsoleLogger().apply {
                minLevel = LogLevel.INFO
            }
    }

    override fun logSkipOptOutEvent() = log(
        LogLevel.INFO,
        "Skip event for opt out config."
    )

    fun log(logLevel: LogLevel, message: String) {
        // Prints only when logLevel is not below minLevel in LogLevel ordering.
        if (minLevel <= logLevel) println(message)
    }

    override fun debug(message: String) = this.log(LogLevel.DEBUG, message)

    override fun error(message: String) = this.log(LogLevel.ERROR, message)

    override fun warn(message: String) = this.log(LogLevel.WARN, message)
}
