// Stand-in for Amplify's Cognito plugin (not served): see com/amplifyframework/core/Amplify.kt.
package com.amplifyframework.auth.cognito

import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.result.AuthSessionResult

/**
 * Empty here, while the real plugin connects Amplify Auth to Cognito.
 */
class AWSCognitoAuthPlugin

class AWSCognitoAuthSession(
    isSignedIn: Boolean,
    val userPoolTokensResult: AuthSessionResult<AWSCognitoUserPoolTokens>,
) : AuthSession(isSignedIn)

class AWSCognitoUserPoolTokens(val accessToken: String?, val idToken: String?, val refreshToken: String?)
