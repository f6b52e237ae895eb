package com.brilavio.shortx

import activity.ComponentActivity
import activity.EdgeToEdge
import activity.EdgeToEdgeApi30
import activity.EdgeToEdgeBase
import activity.SystemBarStyle
import activity.SystemBarStyleDefaults

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.a_2
import androidx.fragment.app.Z_2
import androidx.lifecycle.V_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.a0_2
import androidx.lifecycle.d0_2

import branch.BranchLog
import branch.BranchSdk

import builder.ViewModelComponentBuilder

import callback.ClickCallback

import component.ComponentHolder

import compose.ContentDefaults

import core.AppDatabase
import core.EntryPointAccessor

import coroutines.CoroutineBuilders

import di.ActivityComponent
import app.injection.MainActivityCallback
import di.UpdateManagerProvider

import java.util.Objects

import manager.ComponentManager
import manager.ComposableSingletons

import result.ResultLauncher

import savedstate.SavedStateOwners

import app.core.adapter.ServiceAdapter

import app.startup.AppNavState
import update.RequestUpdateInfo

import viewmodel.ActivityEntryPoint
import viewmodel.InjectingViewModelFactory
import viewmodel.RetainedComponentFactory

class MainActivity : ComponentActivity(), ComponentHolder {

    var viewModelState: ServiceAdapter? = null

    @Volatile
    var activityComponentManager: ComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(ClickCallback(this, 1))
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Double-checked locking: the field is volatile and only written under the lock, so one
     * ComponentManager is built even if several threads call this first.
     */
    fun componentManager(): ComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ComponentManager(this as Activity)
                }
            }
        }
        return activityComponentManager!!
    }

    /**
     * super.onCreate runs here, before the component is read, so the context-available listener
     * added in init has already fired.
     */
    fun inject(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is ComponentHolder) {
            val retainedManager = componentManager().delegate as ComponentManager
            val owner = retainedManager.owner as ComponentActivity
            val holder = ViewModelProvider(
                owner,
                RetainedComponentFactory(retainedManager.delegate as ComponentActivity, 1)
            ).get(ComposableSingletons::class.java).serviceAdapter
            viewModelState = holder
            // Extras are set only when absent. onDestroy clears them, so each new activity
            // instance supplies its own.
            if (holder.extras == null) {
                holder.extras = defaultViewModelCreationExtras
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)
        val detectDarkMode = SystemBarStyleDefaults.detectDarkMode
        // Zero colours give the first style no scrim in either light or dark mode. The second uses
        // the default scrims.
        val transparentStyle = SystemBarStyle(0, 0, detectDarkMode)

        val defaultStyle = SystemBarStyle(
            EdgeToEdge.defaultLightScrim,
            EdgeToEdge.defaultDarkScrim,
            detectDarkMode
        )

        val decorView = window.decorView
        // Both flags come from the same resources, so they always match.
        val statusBarIsDark = detectDarkMode.invoke(decorView.resources)
        val navigationBarIsDark = detectDarkMode.invoke(decorView.resources)

        // Build.VERSION_CODES.R is API 30. Older releases fall back to the base implementation.
        val edgeToEdgeImpl: EdgeToEdgeBase = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            EdgeToEdgeApi30()
        } else {
            EdgeToEdgeBase()
        }

        edgeToEdgeImpl.setUp(
            transparentStyle,
            defaultStyle,
            window,
            decorView,
            statusBarIsDark,
            navigationBarIsDark
        )

        edgeToEdgeImpl.adjustLayoutInDisplayCutoutMode(window)

        val content: ComposableLambda = composableLambdaInstance(-417131933, true, MainActivityCallback(this, 1))
        val defaultLayoutParams = ContentDefaults.layoutParams
        // The content frame may have no child, so this can be null. The safe cast below then
        // yields null and a new ComposeView is built.
        val childAt = window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // Reuse an already attached ComposeView, otherwise create one and wire up the view tree owners
        val existingView = childAt as? ComposeView
        if (existingView != null) {
            existingView.setParentCompositionContext(null)
            existingView.setContent(content as @Composable () -> Unit)
        } else {
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content as @Composable () -> Unit)
            val contentDecorView = window.decorView
            // Owners are set on the decor view only where missing, so existing ones are kept. They
            // are set before setContentView so the ComposeView finds them when it attaches.
            if (V_2.g(contentDecorView) == null) {
                V_2.k(contentDecorView, this)
            }
            if (V_2.h(contentDecorView) == null) {
                V_2.l(contentDecorView, this)
            }
            if (SavedStateOwners.get(contentDecorView) == null) {
                SavedStateOwners.set(contentDecorView, this)
            }
            setContentView(composeView, defaultLayoutParams)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the extras so the retained holder stops referring to this destroyed activity.
        viewModelState?.extras = null
    }

    /**
     * The lambdas defer reading the store, factory and extras until first access, after the
     * activity is set up.
     */
    val viewModel: AppNavState by a0_2(
        AppNavState::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    val launcher: ResultLauncher
    val branchListener = a_2(17)
    val appUpdateManager: AppDatabase by lazy(UpdateManagerProvider(this, 0))

    init {
        // Result launchers must be registered before the activity reaches STARTED, so registration
        // happens at construction.
        launcher = this.registerForActivityResult(Z_2(2), a_2(16))
    }

    override fun onStart() {
        super.onStart()
        val branch = BranchSdk.sessionBuilder(this)
        BranchLog.verbose("InitSessionBuilder setting BranchReferralInitListener withCallback with $branchListener")
        branch.callback = branchListener
        // With no intent, null data is passed to the session.
        val data: Uri? = if (intent != null) intent.data else null
        BranchLog.verbose("InitSessionBuilder setting withData with $data")
        branch.data = data
        branch.init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is replaced first, so later getIntent calls see the new one.
        setIntent(intent)
        // A new session is forced only when the extra is present and true.
        if (intent.hasExtra("branch_force_new_session") && intent.getBooleanExtra(
                "branch_force_new_session",
                false
            )
        ) {
            val branch = BranchSdk.sessionBuilder(this)
            BranchLog.verbose("InitSessionBuilder setting BranchReferralInitListener withCallback with $branchListener")
            branch.callback = branchListener
            branch.reInit = true
            branch.init()
        }
    }

    override fun onResume() {
        super.onResume()
        val navState = viewModel
        val appSession = appUpdateManager
        // Runs on every resume, so update info is requested each time the activity returns to the
        // foreground.
        CoroutineBuilders.launch(V_2.i(navState), null, null, RequestUpdateInfo(appSession, navState, null), 3)
    }

    /**
     * Registered during construction for the same reason as the launcher above.
     */
    val intentLauncher: ResultLauncher = this.registerForActivityResult(Z_2(4), a_2(18))

    override fun getDefaultViewModelProviderFactory(): d0_2 {
        val defaultFactory = super.getDefaultViewModelProviderFactory()
        val entryPoint = EntryPointAccessor.get(ActivityEntryPoint::class.java, this) as ActivityComponent
        val viewModelKeys = entryPoint.viewModelKeys()
        val componentBuilder = ViewModelComponentBuilder(9, entryPoint.singletonComponent, entryPoint.retainedComponent)
        // requireNonNull throws a NullPointerException if the default factory is null.
        return InjectingViewModelFactory(viewModelKeys, Objects.requireNonNull(defaultFactory), componentBuilder)
    }
}
