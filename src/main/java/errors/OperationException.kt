/*
 * With kind 1 the message becomes "Operation error <name>" without a cause; otherwise
 * operationName is the message, and value is the cause only if it is a Throwable.
 */
package errors

class OperationException : ExceptionBase {
    var value: Any? = null

    constructor(message: String, list: ArrayList<Error>?) : super(message, null)

    constructor(operationName: String, kind: Int, value: Any?) :
        super(if (kind == 1) "Operation error $operationName" else operationName,
            if (kind == 1) null else value as? Throwable) {
        this.value = value
    }
}
