package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the app writes them into file names. */
object DateFormats {
    fun format(millis: Long): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(millis))
}
