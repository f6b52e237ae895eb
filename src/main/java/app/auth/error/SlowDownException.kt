/*
 * Client-side API exception built from an OAuth error response: it copies the response's error
 * code and description, marks its error metadata as a client error, and bases equality, hashing
 * and its string form on those two fields alone.
 */
package app.auth.error

import apierror.ApiException
import errorinfo.ErrorAttributes
import errorinfo.ErrorType
import oauth.ErrorResponse

class SlowDownException(
    body: ErrorResponse,
) : ApiException() {
    val error: String? = body.error
    val errorDescription: String? = body.errorDescription

    init {
        errorMetadata.attributes.set(ErrorAttributes.errorType, ErrorType.Client)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        val otherTyped = other as SlowDownException
        if (this.error != otherTyped.error) return false
        if (this.errorDescription != otherTyped.errorDescription) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0 through Kotlin's nullable hashCode, so a missing code or
        // description does not throw here.
        var result = error.hashCode()
        result = 31 * result + errorDescription.hashCode()
        return result
    }

    override fun toString(): String =
        buildString {
            append("SlowDownException").append('(')
            append("error=").append(error).append(',')
            append("errorDescription=").append(errorDescription)
            append(')')
        }
}
