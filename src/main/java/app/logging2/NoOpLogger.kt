/*
 * Logger that drops every message. Each log method only calls isEnabled, which always returns
 * false. forLevel returns SilentLoggingContext for any level.
 */
package app.logging2

class NoOpLogger : Logger {

  override fun logTrace(throwable: Throwable?, lazyMessage: () -> Any?) {
    isEnabled(LogLevel.Trace)
  }

  override fun logDebug(throwable: Throwable?, lazyMessage: () -> Any?) {
    isEnabled(LogLevel.Debug)
  }

  override fun logWarning(throwable: Throwable?, lazyMessage: () -> Any?) {
    isEnabled(LogLevel.Warning)
  }

  override fun forLevel(@Suppress("UNUSED_PARAMETER") level: LogLevel): LoggingContext = SilentLoggingContext

  override fun isEnabled(level: LogLevel): Boolean = false
}
