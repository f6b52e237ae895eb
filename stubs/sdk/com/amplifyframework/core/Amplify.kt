// Stand-in for Amplify (com.amplifyframework core + auth-cognito), which no registry serves here.
// Only the members the app calls. Sign-in is a service: this stand-in signs in as the identity the
// settings name (shortx.auth.email, shortx.auth.name) and issues an unsigned JWT as its idToken.
package com.amplifyframework.core

import android.content.Context
import com.amplifyframework.auth.AuthCategory

object Amplify {
    @JvmField
    val Auth = AuthCategory()

    fun addPlugin(plugin: Any) {
        Auth.plugins.add(plugin)
    }

    /** Reads the start settings: shortx.auth.signedIn=true starts with a signed-in session. */
    fun configure(context: Context) {
        Auth.signedIn = System.getProperty("shortx.auth.signedIn").toBoolean()
    }
}

fun interface Consumer<in T> {
    fun accept(value: T)
}
