/*
 * The two-throwable constructor uses e2 as the cause and adds each non-null argument as
 * suppressed; for (a, b), getSuppressed gives [a, b].
 */
package errors

class CompositeException : ExceptionBase {
    constructor(message: String, kind: Int) : super(message, null)

    constructor(message: String, cause: Throwable?) : super(message, cause)

    constructor(e1: Throwable?, e2: Throwable?) : super("multiple exceptions happened", e2) {
        if (e1 != null) {
            addSuppressed(e1)
        }
        if (e2 != null) {
            addSuppressed(e2)
        }
    }
}
