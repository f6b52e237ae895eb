/*
 * Exception that carries the error code and description of an OAuth error response; its init block
 * tags the metadata as a client error, and equals, hashCode and toString use only those two copied
 * fields.
 */
package app.auth.error

import apierror.ApiException
import errorinfo.ErrorAttributes
import errorinfo.ErrorType
import oauth.ErrorResponse

class UnauthorizedClientException(
    body: ErrorResponse,
) : ApiException() {
    val error: String? = body.error
    val errorDescription: String? = body.errorDescription

    init {
        errorMetadata.attributes.set(ErrorAttributes.errorType, ErrorType.Client)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance never equals a different exception type
        // that holds the same two fields.
        if (other == null || this::class != other::class) return false
        val otherTyped = other as UnauthorizedClientException
        if (this.error != otherTyped.error) return false
        if (this.errorDescription != otherTyped.errorDescription) return false
        return true
    }

    override fun hashCode(): Int {
        var result = error.hashCode()
        result = 31 * result + errorDescription.hashCode()
        return result
    }

    override fun toString(): String =
        buildString {
            append("UnauthorizedClientException").append('(')
            append("error=").append(error).append(',')
            append("errorDescription=").append(errorDescription)
            append(')')
        }
}
