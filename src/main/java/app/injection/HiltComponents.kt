package app.injection

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.EntryPoints
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent

// Hilt's generated components for ShortXApp, written by hand (no annotation processing here): the
// singleton component wraps the graph (DeleteVideoState), hands out the activity-retained component,
// which hands out the activity component; view-model components are UseCaseFactory. Each implements
// the entry points that hilt-android's managers and factories look up with EntryPoints.get.

/** ShortXApp_GeneratedInjector: what the application's component is checked against. */
interface AppInjector

/** The entry point ShortXApp reads its session through. */
interface AppEntryPoint

/** The entry point MainActivity builds its view-model factory through. */
interface ActivityEntryPoint

class SingletonComponent(@JvmField val module: DeleteVideoState) :
    GeneratedComponent, AppInjector, AppEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    val appSessionProvider get() = module.appSessionProvider

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            var holder: SavedStateHandleHolder? = null

            override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder) =
                apply { holder = savedStateHandleHolder }

            override fun build() = RetainedComponent(this@SingletonComponent, holder!!)
        }
}

class RetainedComponent(
    @JvmField val singletonComponent: SingletonComponent,
    @JvmField val savedStateHandleHolder: SavedStateHandleHolder,
) : dagger.hilt.android.components.ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle() = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        var activity: Activity? = null

        override fun activity(activity: Activity) = apply { this.activity = activity }

        override fun build() = ActivityComponent(singletonComponent, this@RetainedComponent, activity!!)
    }
}

class ActivityComponent(
    @JvmField val singletonComponent: SingletonComponent,
    @JvmField val retainedComponent: RetainedComponent,
    @JvmField val activity: Activity,
) : dagger.hilt.android.components.ActivityComponent, GeneratedComponent, ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    /** The view models the graph builds, as HiltViewModelFactory keys them. */
    fun viewModelKeys(): Map<Class<*>, Boolean> =
        EntryPoints.get(ViewModelComponentBuilder(singletonComponent, retainedComponent).build(), ViewModelFactoriesEntryPoint::class.java)
            .hiltViewModelMap.keys.associateWith { true }

    override fun getViewModelKeys() = viewModelKeys()

    override fun getViewModelComponentBuilder() = ViewModelComponentBuilder(singletonComponent, retainedComponent)
}

/** Builds a view-model component: the graph's UseCaseFactory over the singleton component. */
class ViewModelComponentBuilder(
    @JvmField val singletonComponent: SingletonComponent,
    @JvmField val retainedComponent: RetainedComponent,
) : dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle) = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this

    override fun build(): dagger.hilt.android.components.ViewModelComponent = UseCaseFactory(singletonComponent.module)
}
