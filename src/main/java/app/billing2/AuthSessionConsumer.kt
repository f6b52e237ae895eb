package app.billing2

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

// Kind 0 resumes with the Cognito id token of a fetched session, any other kind handles the failure.
class AuthSessionConsumer(
  private val continuation: CancellableContinuation<String?>,
  private val kind: Int,
) : Consumer<Any> {
  override fun accept(value: Any) {
    when (kind) {
      // The cast throws if kind 0 receives anything other than an AuthSession.
      0 -> when (val session = value as AuthSession) {
        is AWSCognitoAuthSession -> session
          .userPoolTokensResult.value?.idToken.let { token -> continuation.resume(token) }
        else -> continuation.resume(null)
      }
      else -> {
        // The cast throws if value is not an AuthException. The exception's details are dropped.
        value as AuthException
        continuation.resume(null)
      }
    }
  }
}
