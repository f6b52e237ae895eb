/*
 * Wraps an OAuth error response body as a client-typed API exception, copying out the error code
 * and description; those two copies are the only state read by equals, hashCode and toString.
 */
package app.auth.error

import apierror.ApiException
import errorinfo.ErrorAttributes
import errorinfo.ErrorType
import oauth.ErrorResponse

class UnsupportedGrantTypeException(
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
        val otherTyped = other as UnsupportedGrantTypeException
        if (this.error != otherTyped.error) return false
        if (this.errorDescription != otherTyped.errorDescription) return false
        return true
    }

    override fun hashCode(): Int {
        // Hash is 31 times the code's hash plus the description's hash, with a null field counting
        // as 0.
        var result = error.hashCode()
        result = 31 * result + errorDescription.hashCode()
        return result
    }

    override fun toString(): String =
        buildString {
            append("UnsupportedGrantTypeException").append('(')
            // A null field prints as the text null, e.g. error=x,errorDescription=null inside the
            // parentheses.
            append("error=").append(error).append(',')
            append("errorDescription=").append(errorDescription)
            append(')')
        }
}
