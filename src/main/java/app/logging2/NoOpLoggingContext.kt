/*
 * Logging context whose every call does nothing. getLogger returns the one shared NoOpLogger for
 * any name. An instance of this class also serves as the coroutine context key for
 * LoggingContextElement.
 */
package app.logging2

import kotlin.coroutines.CoroutineContext

class NoOpLoggingContext :
  LoggingContext,
  LoggerProvider,
  CoroutineContext.Key<LoggingContextElement> {

  override fun logMessage(message: () -> Any?) = Unit
  override fun logError(ex: Throwable) = Unit
  override fun setContextValue(value: Any, key: String) = Unit
  override fun getLogger(name: String): Logger = logger
  override fun flush() = Unit

  companion object {
    val logger = NoOpLogger()
  }
}
