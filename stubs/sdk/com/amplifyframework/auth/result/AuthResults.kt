// Stand-in for Amplify Auth results (not served): see com/amplifyframework/core/Amplify.kt.
package com.amplifyframework.auth.result

import com.amplifyframework.auth.AuthException

class AuthSessionResult<T>(val value: T?, val error: AuthException?)

class AuthSignInResult(val isSignedIn: Boolean)

class AuthSignOutResult
