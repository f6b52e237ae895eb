/*
 * Application class that owns the singleton Hilt component and configures the app's SDKs once when
 * the process starts. onCreate first calls inject, which touches the component and runs
 * super.onCreate. It then sets up logging, Amplify with Cognito auth, Crashlytics, the push
 * messaging client and Branch, in that order. Branch's shared instance is created under a
 * class-level lock only if none exists yet. Last, the AppSession from the singleton component is
 * attached to activity lifecycle callbacks.
 */
package com.brilavio.shortx

import android.app.Application
import android.content.SharedPreferences
import android.util.Log

import branch.BranchLog
import branch.BranchSdk
import branch.BranchSettings
import branch.LogLevel

import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify

import dagger.hilt.internal.GeneratedComponentManager

import dagger.hilt.EntryPoints

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.injection.AppInjector
import app.injection.PurchaseFailureLogger
import app.injection.SingletonComponent

import app.injection.AppEntryPoint

import fcm.MessagingPushConfig
import fcm.MessagingPushModule

import timber.log.Timber
import app.injection.DeleteVideoState

import dagger.hilt.android.internal.managers.ApplicationComponentManager

import messaging.MessagingBuilder

import dagger.hilt.android.internal.modules.ApplicationContextModule

import dagger.hilt.internal.GeneratedComponentManagerHolder

import push.PushClickBehavior

import region.Region

import app.billing2.AppSession


import tracking.ActivityLifecycleObserver

class ShortXApp : Application(), GeneratedComponentManagerHolder, GeneratedComponentManager<Any> {

    /**
     * The supplier builds SingletonComponent from an ApplicationContextModule wrapping this app,
     * and the manager calls it when the component is first requested.
     */
    val componentManager: ApplicationComponentManager = ApplicationComponentManager {
        SingletonComponent(DeleteVideoState(ApplicationContextModule(
            this
        )))
    }
    /**
     * Ensures that inject looks up the component at most once.
     */
    var injected = false
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    override fun componentManager() = componentManager

    /**
     * Runs super.onCreate itself, so onCreate must not call it again; the cast to AppInjector
     * forces the component to be built and throws ClassCastException if it is of another type.
     */
    fun inject() {
        if (!injected) {
            injected = true
            // The cast verifies the generated component type
            (componentManager.generatedComponent() as AppInjector).javaClass
        }
        super.onCreate()
    }

    override fun onCreate() {
        inject()
        // Plant the logging tree
        Timber.plant(Timber.DebugTree())

        // Plugins must be added before Amplify.configure, which reads its configuration through
        // applicationContext.
        Amplify.addPlugin(AWSCognitoAuthPlugin())
        Amplify.configure(applicationContext)

        // Crash SDK
        // Collection is forced on.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Push messaging SDK
        val messagingBuilder = MessagingBuilder("YOUR_SITE_ID", "YOUR_API_KEY", Region.US, this)
        val clickBehavior = PushClickBehavior.ACTIVITY_PREVENT_RESTART
        val pushConfig = MessagingPushConfig(this, false, clickBehavior)
        val pushModule = MessagingPushModule(pushConfig)
        // The push module is put under the MessagingPushFCM key before build, so the built client
        // includes it.
        messagingBuilder.modules.put("MessagingPushFCM", pushModule)
        messagingBuilder.autoTrackScreenViews = false
        messagingBuilder.autoTrackDeviceAttributes = true
        messagingBuilder.requestTimeout = 8000L
        messagingBuilder.build()

        // Branch debug logging
        val logLevel = LogLevel.DEBUG
        BranchLog.level = logLevel
        BranchLog
            .enabled = true
        // The banner is logged only when it is non-empty, and the same check is repeated inside
        // the lock when settings enable logging.
        val bannerMessage = BranchSdk.bannerMessage
        if (bannerMessage.length > 0) {
            Log.i("BranchSDK", bannerMessage)
        }

        // Branch initialization
        synchronized(BranchSdk::class.java) {
            // The BranchSdk class lock makes this null check and the later assignment one step, so
            // concurrent callers create at most one instance.
            if (BranchSdk.instance == null) {
                if (BranchSettings.isLoggingEnabled(this)) {
                    BranchLog.level = logLevel
                    BranchLog.enabled = true
                    if (bannerMessage.length > 0) {
                        Log.i("BranchSDK", bannerMessage)
                    }
                }
                val deferInit = BranchSettings.deferInitForPluginRuntime(this)
                BranchLog.verbose("deferInitForPluginRuntime $deferInit")
                BranchSdk.deferInitForPluginRuntime = deferInit
                // deferringInit is set only to true here, so a true value that is already present
                // is never reset.
                if (deferInit) {
                    BranchSdk.deferringInit = deferInit
                }
                BranchSettings.applyManifestSettings(this)
                BranchSettings.applyApiSettings(this)
                // Manifest, API and configuration settings are applied before getInstance reads
                // the key and builds the instance, which is then stored and passed to initialize.
                BranchSettings.configuration = BranchSettings.readConfiguration(this)
                val branchInstance = BranchSdk.getInstance(this, BranchSettings.readBranchKey(this))
                BranchSdk.instance = branchInstance
                BranchSettings.initialize(branchInstance, this)
            }
        }

        // Track activity lifecycle with the app session
        val entryPoint = EntryPoints.get(this, AppEntryPoint::class.java)
        // The provider result is cast to AppSession, and its bound trackAppState reference becomes
        // the observer's callback.
        val appSession = (entryPoint as SingletonComponent).appSessionProvider.get() as AppSession
        registerActivityLifecycleCallbacks(ActivityLifecycleObserver(appSession::trackAppState))
    }
}
