/*
 * Hosts the app's Compose screen and wires Hilt injection into the activity by hand. A lazily
 * built ActivityComponentManager supplies the component. inject runs super.onCreate and prepares
 * the SavedStateHandleHolder, and defaultViewModelProviderFactory sends view model creation
 * through HiltViewModelFactory. onCreate then attaches or reuses a ComposeView, while onStart and
 * onNewIntent start or restart a Branch session whose listener copies a VIDEO_UUID into the
 * current intent. onResume launches an update check in the AppNavState view model's scope, and
 * onDestroy clears the holder that onCreate set up.
 */
package com.brilavio.shortx

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope

import branch.BranchLog
import branch.BranchReferralInitListener
import branch.BranchSdk

import app.injection.ViewModelComponentBuilder

import dagger.hilt.internal.GeneratedComponentManager

import app.injection.MainActivityContent

import com.google.android.play.core.appupdate.AppUpdateManager
import dagger.hilt.EntryPoints

import kotlinx.coroutines.launch

import app.injection.ActivityComponent
import app.injection.MainActivityCallback

import java.util.Objects

import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import app.startup.AppNavState
import app.startup.RequestUpdateInfoJob

import app.injection.ActivityEntryPoint
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    /**
     * Set only in inject when the Application implements GeneratedComponentManager; otherwise it
     * stays null and onDestroy does nothing with it.
     */
    var viewModelState: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Guards the context-available listener so the component is requested at most once per
     * activity instance.
     */
    var injected = false

    init {
        // The listener fires while super.onCreate runs inside inject, so the component exists
        // before onCreate goes on to build any UI.
        addOnContextAvailableListener { if (!injected) { injected = true; generatedComponent() } }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Double-checked locking: the outer null check skips the lock once the manager exists, and the
     * inner one stops two threads that both saw null from each creating a manager.
     */
    fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return activityComponentManager!!
    }

    /**
     * Calls super.onCreate itself, so onCreate must not call it again; the holder's extras are
     * filled from defaultViewModelCreationExtras only while the holder reports itself invalid.
     */
    fun inject(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModelState = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)
        enableEdgeToEdge()

        val content: @Composable () -> Unit = { MainActivityContent(this, 1)() }
        // These WRAP_CONTENT params are used only when a new ComposeView is created and passed to
        // setContentView.
        val defaultLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val childAt = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        // Reuse an already attached ComposeView, otherwise create one and wire up the view tree owners
        val existingView = childAt as? ComposeView
        if (existingView != null) {
            // Clearing the parent composition context lets the view compose its content at the top
            // level of this window.
            existingView.setParentCompositionContext(null)
            existingView.setContent(content as @Composable () -> Unit)
        } else {
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content as @Composable () -> Unit)
            val contentDecorView = window.decorView
            // ComposeView looks up its lifecycle, view model store and saved state registry owners
            // in the view tree when attached, so each is set on the decor view only if nothing
            // already supplies one.
            if (contentDecorView.findViewTreeLifecycleOwner() == null) {
                contentDecorView.setViewTreeLifecycleOwner(this)
            }
            if (contentDecorView.findViewTreeViewModelStoreOwner() == null) {
                contentDecorView.setViewTreeViewModelStoreOwner(this)
            }
            if (contentDecorView.findViewTreeSavedStateRegistryOwner() == null) {
                contentDecorView.setViewTreeSavedStateRegistryOwner(this)
            }
            setContentView(composeView, defaultLayoutParams)
        }
    }

    /**
     * The holder is cleared after super.onDestroy; when the holder is null, nothing is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModelState?.clear()
    }

    /**
     * Resolved on first access in onResume. The factory lambda reads
     * defaultViewModelProviderFactory, so the instance comes from the Hilt-aware factory below and
     * is kept in this activity's viewModelStore.
     */
    val viewModel: AppNavState by ViewModelLazy(
        AppNavState::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    /**
     * Assigned in the second init block during construction, because result launchers must be
     * registered before the activity reaches STARTED; the permission result is ignored.
     */
    val launcher: ActivityResultLauncher<String>
    /**
     * Reads intent only when Branch calls back, so after onNewIntent's setIntent the value lands
     * on the newest intent. Null params or an empty VIDEO_UUID leave the intent unchanged; params
     * with VIDEO_UUID "abc" add the extra VIDEO_UUID="abc".
     */
    val branchListener = BranchReferralInitListener { referringParams, _ -> referringParams?.optString("VIDEO_UUID")?.takeIf { it.isNotEmpty() }?.let { intent.putExtra("VIDEO_UUID", it) } }
    /**
     * Built on first access by invoking MainActivityCallback(this, 0); the result is cast, so any
     * other type throws ClassCastException at that point.
     */
    val appUpdateManager: AppUpdateManager by lazy { MainActivityCallback(this, 0)() as AppUpdateManager }

    init {
        launcher = this.registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    }

    override fun onStart() {
        super.onStart()
        // A session is started on every onStart with the intent's data URI, or with null data when
        // there is no intent.
        val branch = BranchSdk.sessionBuilder(this)
        BranchLog.verbose("InitSessionBuilder setting BranchReferralInitListener withCallback with $branchListener")
        branch.callback = branchListener
        val data: Uri? = if (intent != null) intent.data else null
        BranchLog.verbose("InitSessionBuilder setting withData with $data")
        branch.data = data
        branch.init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so that getIntent, which branchListener reads, returns the new
        // intent.
        setIntent(intent)
        // Branch is re-initialised only when branch_force_new_session is present and true, and
        // unlike onStart no data URI is passed; otherwise the new intent is only stored.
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
        // A new job starts on every resume. It runs in viewModelScope, so it ends with the view
        // model's lifetime rather than on pause, and it uses the view model and manager captured
        // at launch.
        navState.viewModelScope.launch { RequestUpdateInfoJob(appSession, navState)() }
    }

    /**
     * Registered by this property initializer during construction, like launcher; its result is
     * ignored.
     */
    val intentLauncher: ActivityResultLauncher<IntentSenderRequest> = this.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    /**
     * Builds a new HiltViewModelFactory on each read. It wraps the default factory and combines
     * the entry point's view model keys with the singleton and retained components, so keyed
     * classes are created through Hilt and the rest fall back to the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultFactory = super.defaultViewModelProviderFactory
        // The entry point is cast to ActivityComponent, and requireNonNull below throws if the
        // super factory is null.
        val entryPoint = EntryPoints.get(this, ActivityEntryPoint::class.java) as ActivityComponent
        val viewModelKeys = entryPoint.viewModelKeys()
        val componentBuilder = ViewModelComponentBuilder(entryPoint.singletonComponent, entryPoint.retainedComponent)
        return HiltViewModelFactory(viewModelKeys, Objects.requireNonNull(defaultFactory), componentBuilder)
    }
}
