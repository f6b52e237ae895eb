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

import component.ComponentHolder

import core.EntryPointAccessor

import crash.CrashReporter

import di.AppInjector
import app.injection.PurchaseFailureLogger
import di.SingletonComponent

import entrypoint.AppEntryPoint

import fcm.MessagingPushConfig
import fcm.MessagingPushModule

import logging.Tree
import logging.Trees

import manager.AppComponentManager

import messaging.MessagingBuilder

import module.ApplicationContextModule

import provider.ComponentManagerHolder

import push.PushClickBehavior

import region.Region

import app.billing2.AppSession

import tasks.TaskSource

import tracking.ActivityLifecycleObserver

class ShortXApp : Application(), ComponentManagerHolder, ComponentHolder {

    val componentManager: AppComponentManager = AppComponentManager(
        ApplicationContextModule(
            this
        )
    )
    var injected = false
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * The flag makes the component lookup happen once. super.onCreate is called after it.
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
        val forest = Trees.forest
        val tree = Tree(1)
        // require throws an IllegalArgumentException if the new tree is the forest itself.
        require(tree !== forest) { "Cannot plant Timber into itself." }
        val trees = Trees.trees
        synchronized(trees) {
            trees.add(tree)
            // The array snapshot is rebuilt under the lock, so readers can iterate it without
            // locking.
            Trees.treeArray = trees.toArray(arrayOfNulls<Tree>(0)) as Array<Tree>
        }

        // Plugins must be added before configure is called.
        Amplify.addPlugin(AWSCognitoAuthPlugin())
        Amplify.configure(applicationContext)

        // Crash SDK
        val crashCore = CrashReporter.getInstance().core
        val collectionEnabled: Boolean? = true
        val arbiter = crashCore.arbiter
        // Collection is forced on and persisted to preferences. The lock keeps the flags and the
        // preference write consistent.
        synchronized(arbiter) {
            arbiter.setFromManifest = false
            arbiter.enabledOverride = collectionEnabled
            val editor = (arbiter.preferences as SharedPreferences).edit()
            editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            editor.apply()
            synchronized(arbiter.taskLock) {
                // While enabled, the pending task is completed once. Otherwise a completed task is
                // swapped for a fresh, unresolved one.
                if (arbiter.isCollectionEnabled()) {
                    if (!arbiter.taskResolved) {
                        (arbiter.dataCollectionTask as TaskSource).setResult(null)
                        arbiter.taskResolved = true
                    }
                } else if (arbiter.taskResolved) {
                    arbiter.dataCollectionTask = TaskSource()
                    arbiter.taskResolved = false
                }
            }
        }

        // Push messaging SDK
        val messagingBuilder = MessagingBuilder("YOUR_SITE_ID", "YOUR_API_KEY", Region.US, this)
        val clickBehavior = PushClickBehavior.ACTIVITY_PREVENT_RESTART
        val pushConfig = MessagingPushConfig(this, false, clickBehavior)
        val pushModule = MessagingPushModule(pushConfig)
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
        val bannerMessage = BranchSdk.bannerMessage
        // The banner is logged only when it is non-empty.
        if (bannerMessage.length > 0) {
            Log.i("BranchSDK", bannerMessage)
        }

        // Branch initialization
        synchronized(BranchSdk::class.java) {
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
                // deferringInit is only ever set to true here, never cleared.
                if (deferInit) {
                    BranchSdk.deferringInit = deferInit
                }
                // Manifest and API settings are applied before the configuration is read and the
                // instance is created.
                BranchSettings.applyManifestSettings(this)
                BranchSettings.applyApiSettings(this)
                BranchSettings.configuration = BranchSettings.readConfiguration(this)
                val branchInstance = BranchSdk.getInstance(this, BranchSettings.readBranchKey(this))
                BranchSdk.instance = branchInstance
                BranchSettings.initialize(branchInstance, this)
            }
        }

        // Track activity lifecycle with the app session
        val entryPoint = EntryPointAccessor.get(AppEntryPoint::class.java, this)
        // The session comes from the singleton component, so every activity shares one observer
        // target.
        val appSession = (entryPoint as SingletonComponent).appSessionProvider.get() as AppSession
        registerActivityLifecycleCallbacks(ActivityLifecycleObserver(PurchaseFailureLogger(appSession, 0)))
    }
}
