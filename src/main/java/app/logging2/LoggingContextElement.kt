/*
 * Coroutine context element that carries a map of logging values. It is keyed by the single shared
 * NoOpLoggingContext instance, so lookups with that key find it.
 */
package app.logging2

import kotlin.coroutines.AbstractCoroutineContextElement

data class LoggingContextElement(val values: Map<String, Any?>) : AbstractCoroutineContextElement(
    LoggingContextElement.noOpContext
  ) {
    companion object {
      val noOpContext = NoOpLoggingContext()
    }

    override fun toString(): String {
      return "LoggingContextElement($values)"
    }
  }
