// Stand-in for Amplify Auth (not served): see com/amplifyframework/core/Amplify.kt.
package com.amplifyframework.auth

import android.app.Activity
import android.util.Base64
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.core.Consumer
import org.json.JSONObject

class AuthCategory {
    internal val plugins = mutableListOf<Any>()

    @Volatile
    var signedIn = false

    fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) {
        // The access token here is the same unsigned id token and no refresh token is given,
        // whereas Cognito issues three separate signed tokens.
        val tokens = if (signedIn) AWSCognitoUserPoolTokens(idToken(), idToken(), null) else null
        onSuccess.accept(
            AWSCognitoAuthSession(
                signedIn,
                AuthSessionResult(tokens, if (signedIn) null else AuthException("Not signed in", "Sign in first")),
            )
        )
    }

    /**
     * No hosted web page or provider account is involved, unlike Amplify's real call, which opens
     * a browser sign-in.
     */
    fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) {
        // A blank identity setting stands for the user closing the account chooser: the sign-in fails.
        if (System.getProperty("shortx.auth.email", "user@example.com").isBlank()) {
            onError.accept(AuthException("Sign in cancelled", "Choose an account to sign in"))
            return
        }
        signedIn = true
        onSuccess.accept(AuthSignInResult(true))
    }

    fun signOut(onComplete: Consumer<AuthSignOutResult>) {
        signedIn = false
        onComplete.accept(AuthSignOutResult())
    }

    /** Unsigned JWT naming the configured identity; the backend reads its payload. */
    private fun idToken(): String {
        val email = System.getProperty("shortx.auth.email", "user@example.com")
        val name = System.getProperty("shortx.auth.name", "Test User")
        val payload = JSONObject().put("sub", email).put("email", email).put("name", name)
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + "."
    }

    private fun encode(text: String) =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

open class AuthSession(val isSignedIn: Boolean)

open class AuthException(message: String, val recoverySuggestion: String) : Exception(message)

class AuthProvider private constructor(val providerKey: String) {
    companion object {
        @JvmStatic
        fun google() = AuthProvider("google")
    }
}
