/*
 * Supplies a fresh locale-independent time-of-day formatter with milliseconds on every call, so
 * callers never share one.
 */
package app.time

import java.text.SimpleDateFormat
import java.util.Locale

object TimeFormatProvider : () -> Any {
    override fun invoke(): Any = SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT)
}
