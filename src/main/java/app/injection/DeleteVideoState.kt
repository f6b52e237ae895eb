/*
 * Holds the app-wide objects as lazily built, cached providers that the singleton and view-model
 * components read by field.
 */
package app.injection

import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * The app's singleton component, the hand-written form of Hilt's generated graph: one provider per
 * binding, each a [ServiceProvider] of its id, built on first use and kept.
 */
class DeleteVideoState(@JvmField val applicationContextModule: ApplicationContextModule) {

    constructor(context: Context) : this(ApplicationContextModule(context))

    /**
     * ServiceProvider gets only this graph and the id, so the id alone decides which object a
     * field yields; DoubleCheck runs that build once and returns the same instance after that.
     */
    private fun provider(id: Int): Provider<Any?> = DoubleCheck.provider(ServiceProvider(this, id))

    @JvmField val appSessionProvider = provider(0)
    @JvmField val customerIoProvider = provider(1)
    @JvmField val cioApiServiceProvider = provider(2)
    @JvmField val retrofitProvider = provider(3)
    @JvmField val amplitudeProvider = provider(4)
    @JvmField val feedbackRepositoryProvider = provider(5)
    @JvmField val apolloClientProvider = provider(6)
    @JvmField val okHttpClientProvider = provider(7)
    @JvmField val authInterceptorProvider = provider(8)
    @JvmField val authRepositoryProvider = provider(9)
    @JvmField val amplifyAuthProvider = provider(10)
    @JvmField val userRepositoryProvider = provider(11)
    @JvmField val remoteConfigRepositoryProvider = provider(12)
    @JvmField val remoteConfigProvider = provider(13)
    @JvmField val reviewRepositoryProvider = provider(14)
    @JvmField val reviewManagerProvider = provider(15)
    @JvmField val thumbnailCacheProvider = provider(16)
    @JvmField val billingRepositoryProvider = provider(17)
    @JvmField val videoRepositoryProvider = provider(18)
    @JvmField val videoDownloaderProvider = provider(19)
    @JvmField val templateRepositoryProvider = provider(20)
    @JvmField val timeSourceProvider = provider(21)

    // The same bindings under the names the view-model side reads them by.
    @JvmField val eventTrackerRepositoryProvider = appSessionProvider
    /**
     * Initializers run top to bottom, so these aliases must stay below the fields they copy;
     * placed above them, they would read null. Each alias is the same provider, so both names give
     * one shared instance.
     */
    @JvmField val authCategoryProvider = amplifyAuthProvider
}

/**
 * Recovers the Context the module was made with, through Dagger's generated factory.
 */
internal val ApplicationContextModule.context: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
