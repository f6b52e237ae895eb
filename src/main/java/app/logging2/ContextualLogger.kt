/*
 * Logger that sends level checks and forLevel lookups to the delegate, while each log call goes to
 * LogDispatcher. The calls carry the level, the coroutine context and the source component
 * captured at construction, along with the throwable and the message lambda.
 */
package app.logging2

import kotlin.coroutines.CoroutineContext

/** A logger that attaches this [ContextualLogger]'s [loggerContext] to log messages. */
internal class ContextualLogger(
  private val loggerContext: CoroutineContext,
  private val delegate: Logger,
  private val sourceComponent: String
) : Logger {
  /**
   * Both the enabled checks and forLevel follow the delegate's settings rather than anything in
   * this class.
   */
  override fun forLevel(level: LogLevel): LoggingContext = delegate.forLevel(level)

  override fun isEnabled(level: LogLevel): Boolean = delegate.isEnabled(level)

  override fun logTrace(
    throwable: Throwable?,
    lazyMessage: () -> Any?
  ) {
    // The message lambda is passed along without being called, so when and whether it runs is left
    // to LogDispatcher.
    LogDispatcher.log(
      loggerContext,
      LogLevel.Trace,
      sourceComponent,
      throwable,
      lazyMessage
    )
  }

  override fun logDebug(
    throwable: Throwable?,
    lazyMessage: () -> Any?
  ) {
    LogDispatcher.log(
      loggerContext,
      LogLevel.Debug,
      sourceComponent,
      throwable,
      lazyMessage
    )
  }

  fun logInfo(
    throwable: Throwable?,
    lazyMessage: () -> Any?
  ) {
    LogDispatcher.log(
      loggerContext,
      LogLevel.Info,
      sourceComponent,
      throwable,
      lazyMessage
    )
  }

  override fun logWarning(
    throwable: Throwable?,
    lazyMessage: () -> Any?
  ) {
    LogDispatcher.log(
      loggerContext,
      LogLevel.Warning,
      sourceComponent,
      throwable,
      lazyMessage
    )
  }
}
