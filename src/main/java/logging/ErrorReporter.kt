package logging

import timber.log.Timber

/** Reports a failure that the app handles but wants on record. */
object ErrorReporter {
    fun report(error: Throwable) = Timber.e(error)
}
