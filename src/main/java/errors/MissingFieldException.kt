/*
 * Builds its message from which argument is set: a null field means a missing object, even when
 * stale is true.
 */
package errors

class MissingFieldException(key: String, field: String?, stale: Boolean) :
    ExceptionBase(
        when {
            field == null -> "Object '" + key + "' not found"
            stale -> "Field '" + field + "' on object '" + key + "' is stale"
            else -> "Object '" + key + "' has no field named '" + field + "'"
        },
        null
    )
