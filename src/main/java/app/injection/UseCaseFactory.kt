/*
 * Supplies the view models that screens ask Hilt for, together with the use cases they are built
 * from. Each provider field hands its index to ProviderFactory along with the app-wide graph and
 * this component. getHiltViewModelMap exposes the nine view-model providers keyed by class.
 * ActivityComponent builds a new one of these for each key lookup and reads the map's keys, while
 * HiltViewModelFactory gets providers from it when a screen creates a view model.
 */
package app.injection

import androidx.lifecycle.ViewModel
import app.signin.SignInViewModel
import app.startup.AppNavState
import app.ui.lambdas.VideoDetailsViewModel
import app.ui.screens.BillingViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Provider
import feedback.FeedbackViewModel
import profile.ReviewRequest
import ui.videos.UserVideosViewModel
import app.automation.AutomationViewModel as EditorAutomationViewModel
import app.viewmodel.AutomationViewModel as TemplateAutomationViewModel

/**
 * The view-model component over [module]: one [ProviderFactory] per use case and view model, each
 * building a new object on every get(). Hilt's HiltViewModelFactory reads the view models from it.
 */
class UseCaseFactory(@JvmField val module: DeleteVideoState) :
    ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Unlike DeleteVideoState.provider there is no DoubleCheck wrap. ProviderFactory receives both
     * this component and module, so a build can draw on this component's providers as well as the
     * app-wide ones.
     */
    private fun provider(index: Int): Provider<Any> = ProviderFactory(module, this, index)

    /**
     * Indices run from 0 to 39 with none repeated; the index is all that tells ProviderFactory
     * which object to build, so renumbering one field changes what it yields.
     */
    @JvmField val feedbackViewModelProvider = provider(0)
    @JvmField val feedbackUseCaseProvider = provider(1)
    @JvmField val appNavStateProvider = provider(2)
    @JvmField val authUseCaseProvider = provider(3)
    @JvmField val userProfileUseCaseProvider = provider(4)
    @JvmField val remoteConfigUseCaseProvider = provider(5)
    @JvmField val remoteConfigFlagUseCaseProvider = provider(6)
    @JvmField val reviewUseCaseProvider = provider(7)
    @JvmField val userStateUseCaseProvider = provider(8)
    @JvmField val eventTrackingUseCaseProvider = provider(9)
    @JvmField val reviewRequestProvider = provider(10)
    @JvmField val billingViewModelProvider = provider(11)
    @JvmField val billingProductUseCaseProvider = provider(12)
    @JvmField val purchaseUseCaseProvider = provider(13)
    @JvmField val billingUseCaseProvider = provider(14)
    @JvmField val signInViewModelProvider = provider(15)
    @JvmField val authStateUseCaseProvider = provider(16)
    @JvmField val videoDetailsViewModelProvider = provider(17)
    @JvmField val videoListUseCaseProvider = provider(18)
    @JvmField val videoCollectionUseCaseProvider = provider(19)
    @JvmField val videoUseCaseProvider = provider(20)
    @JvmField val templateAutomationViewModelProvider = provider(21)
    @JvmField val templateUseCaseProvider = provider(22)
    @JvmField val templateListUseCaseProvider = provider(23)
    @JvmField val templateCategoryUseCaseProvider = provider(24)
    @JvmField val templateSearchUseCaseProvider = provider(25)
    @JvmField val videoSearchUseCaseProvider = provider(26)
    @JvmField val templateDetailUseCaseProvider = provider(27)
    @JvmField val eventTrackingAnalyticsUseCaseProvider = provider(28)
    @JvmField val appEventUseCaseProvider = provider(29)
    @JvmField val screenTrackingUseCaseProvider = provider(30)
    @JvmField val editorAutomationViewModelProvider = provider(31)
    @JvmField val videoDownloadUseCaseProvider = provider(32)
    @JvmField val videoFeedUseCaseProvider = provider(33)
    @JvmField val videoShareUseCaseProvider = provider(34)
    @JvmField val videoDetailUseCaseProvider = provider(35)
    @JvmField val userVideosViewModelProvider = provider(36)
    @JvmField val subscribeToUserVideosUseCaseProvider = provider(37)
    @JvmField val fetchFcmTokenUseCaseProvider = provider(38)
    @JvmField val updateUserMetaDataUseCaseProvider = provider(39)

    /**
     * Only these nine view-model classes are keys, so Hilt can create no other view model from
     * this component; the use-case providers are reached only through their fields. The cast is
     * unchecked and holds only if each listed provider yields a ViewModel. The two
     * AutomationViewModel classes come from different packages and are imported under aliases, so
     * they are two separate keys.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
        mapOf(
            FeedbackViewModel::class.java to feedbackViewModelProvider,
            AppNavState::class.java to appNavStateProvider,
            ReviewRequest::class.java to reviewRequestProvider,
            BillingViewModel::class.java to billingViewModelProvider,
            SignInViewModel::class.java to signInViewModelProvider,
            VideoDetailsViewModel::class.java to videoDetailsViewModelProvider,
            TemplateAutomationViewModel::class.java to templateAutomationViewModelProvider,
            EditorAutomationViewModel::class.java to editorAutomationViewModelProvider,
            UserVideosViewModel::class.java to userVideosViewModelProvider,
        ) as Map<Class<*>, javax.inject.Provider<ViewModel>>

    /**
     * No view model here is built with assisted injection, so the assisted map is empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
