/*
 * Builds the object for a fixed index, one when branch per type, so a single class can act as many
 * Providers. The composite objects at indices 0, 2, 11, 15, 17, 21, 31 and 36 draw mostly on
 * providers held by useCases, while every other branch except 10 wraps one repository taken from a
 * provider on module. Every provider result is cast with as, so a provider returning another type
 * fails with ClassCastException during get().
 */
package app.injection

import app.analytics3.AppEventUseCase
import app.analytics3.AuthStateUseCase
import app.analytics3.AuthUseCase
import app.analytics3.BillingProductUseCase
import app.analytics3.BillingUseCase
import app.analytics3.EventTrackingAnalyticsUseCase
import app.analytics3.EventTrackingUseCase
import app.analytics3.FeedbackUseCase
import app.analytics3.FetchFcmTokenUseCase
import app.analytics3.PurchaseUseCase
import app.analytics3.RemoteConfigFlagUseCase
import app.analytics3.RemoteConfigUseCase
import app.analytics3.ReviewUseCase
import app.analytics3.ScreenTrackingUseCase
import app.analytics3.SubscribeToUserVideosUseCase
import app.analytics3.TemplateCategoryUseCase
import app.analytics3.TemplateDetailUseCase
import app.analytics3.TemplateListUseCase
import app.analytics3.TemplateSearchUseCase
import app.analytics3.TemplateUseCase
import app.analytics3.UpdateUserMetaDataUseCase
import app.analytics3.UserProfileUseCase
import app.analytics3.UserStateUseCase
import app.analytics3.VideoCollectionUseCase
import app.analytics3.VideoDetailUseCase
import app.analytics3.VideoDownloadUseCase
import app.analytics3.VideoFeedUseCase
import app.analytics3.VideoListUseCase
import app.analytics3.VideoSearchUseCase
import app.analytics3.VideoShareUseCase
import app.analytics3.VideoUseCase
import app.clock.TimeProvider
import app.automation.AutomationViewModel
import app.billing2.AppSession
import app.billing2.AuthRepository
import app.billing2.FeedbackRepository
import app.billing2.PurchaseManager
import app.billing2.RemoteConfigRepository
import app.billing2.ReviewRepository
import app.billing2.TemplateRepository
import app.billing2.UserRepository
import app.billing2.VideoRepository
import app.cache.ThumbnailCache
import app.signin.SignInViewModel
import app.startup.AppNavState
import app.ui.lambdas.VideoDetailsViewModel
import app.ui.screens.BillingViewModel
import app.viewmodel.AutomationViewModel as ViewModelAutomation
import app.store.PurchaseStore
import com.amplifyframework.auth.AuthCategory
import config.DelegateFactory
import dagger.internal.Provider
import feedback.FeedbackViewModel
import profile.ReviewRequest
import ui.videos.UserVideosViewModel

class ProviderFactory(
    @JvmField val module: DeleteVideoState,
    @JvmField val useCases: UseCaseFactory,
    @JvmField val index: Int,
) : Provider<Any> {

    /**
     * No branch caches its result: the when runs afresh on each call, so asking twice for index 4
     * builds two UserProfileUseCase objects, while their dependencies are whatever the called
     * providers return.
     */
    override fun get(): Any {
        return when (index) {
            0 -> FeedbackViewModel(
                sendFeedbackUseCase = useCases.feedbackUseCaseProvider.get() as FeedbackUseCase
            )

            1 -> FeedbackUseCase(
                feedbackRepository = module.feedbackRepositoryProvider.get() as FeedbackRepository
            )

            // Arguments are positional and must follow AppNavState's constructor order: the auth
            // category and thumbnail cache come from module, the seven use cases from useCases.
            2 -> AppNavState(
                module.authCategoryProvider.get() as AuthCategory,
                useCases.authUseCaseProvider.get() as AuthUseCase,
                useCases.userProfileUseCaseProvider.get() as UserProfileUseCase,
                useCases.remoteConfigUseCaseProvider.get() as RemoteConfigUseCase,
                useCases.remoteConfigFlagUseCaseProvider.get() as RemoteConfigFlagUseCase,
                useCases.reviewUseCaseProvider.get() as ReviewUseCase,
                module.thumbnailCacheProvider.get() as ThumbnailCache,
                useCases.userStateUseCaseProvider.get() as UserStateUseCase,
                useCases.eventTrackingUseCaseProvider.get() as EventTrackingUseCase,
            )

            3 -> AuthUseCase(
                authRepository = module.authRepositoryProvider.get() as AuthRepository
            )

            4 -> UserProfileUseCase(
                userRepository = module.userRepositoryProvider.get() as UserRepository
            )

            5 -> RemoteConfigUseCase(
                remoteConfigRepository = module.remoteConfigRepositoryProvider.get() as RemoteConfigRepository
            )

            // Indices 5 and 6 read the same remote config repository provider and differ only in
            // the use-case type built around it.
            6 -> RemoteConfigFlagUseCase(
                remoteConfigRepository = module.remoteConfigRepositoryProvider.get() as RemoteConfigRepository
            )

            7 -> ReviewUseCase(
                reviewRepository = module.reviewRepositoryProvider.get() as ReviewRepository
            )

            // Indices 4, 8, 38 and 39 all wrap the user repository provider, each in a different
            // use case.
            8 -> UserStateUseCase(
                userRepository = module.userRepositoryProvider.get() as UserRepository
            )

            // The event tracker provider is cast to AppSession here and the same way in branches
            // 28, 29 and 30.
            9 -> EventTrackingUseCase(
                eventTrackerRepository = module.eventTrackerRepositoryProvider.get() as AppSession
            )

            // ReviewRequest takes no arguments, so this branch reads neither module nor useCases.
            10 -> ReviewRequest()
            11 -> {
                // The three billing use cases are fetched in the order BillingViewModel takes
                // them, ahead of the holder and the repository.
                val billingProductUseCase = useCases.billingProductUseCaseProvider.get() as BillingProductUseCase
                val purchaseUseCase = useCases.purchaseUseCaseProvider.get() as PurchaseUseCase
                val billingUseCase = useCases.billingUseCaseProvider.get() as BillingUseCase
                // This repository is reached through useCases.module, whereas the last constructor
                // argument reads module.billingRepositoryProvider directly; both are cast to
                // PurchaseManager.
                val billingRepository = useCases.module.billingRepositoryProvider.get() as PurchaseManager
                // The repository is assigned before the holder is passed to BillingViewModel.
                val billingHolder = PurchaseStore()
                billingHolder.repository = billingRepository
                BillingViewModel(
                    billingProductUseCase,
                    purchaseUseCase,
                    billingUseCase,
                    billingHolder,
                    module.billingRepositoryProvider.get() as PurchaseManager,
                )
            }

            // Indices 12, 13 and 14 each wrap the billing repository provider in one of the three
            // use cases that branch 11 fetches.
            12 -> BillingProductUseCase(
                billingRepository = module.billingRepositoryProvider.get() as PurchaseManager
            )

            13 -> PurchaseUseCase(
                billingRepository = module.billingRepositoryProvider.get() as PurchaseManager
            )

            14 -> BillingUseCase(
                billingRepository = module.billingRepositoryProvider.get() as PurchaseManager
            )

            // signInWithGoogleUseCase is filled from the AuthStateUseCase provider (index 16), not the
            // AuthUseCase one (index 3).
            15 -> SignInViewModel(
                signInWithGoogleUseCase = useCases.authStateUseCaseProvider.get() as AuthStateUseCase
            )

            16 -> AuthStateUseCase(
                authRepository = module.authRepositoryProvider.get() as AuthRepository
            )

            // Arguments go in list, collection, single-video order, the types that branches 18, 19
            // and 20 build.
            17 -> VideoDetailsViewModel(
                useCases.videoListUseCaseProvider.get() as VideoListUseCase,
                useCases.videoCollectionUseCaseProvider.get() as VideoCollectionUseCase,
                useCases.videoUseCaseProvider.get() as VideoUseCase,
            )

            18 -> VideoListUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            19 -> VideoCollectionUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            20 -> VideoUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            // This uses the same holder pattern as index 11, with the template repository placed
            // in the holder before construction.
            21 -> {
                // Fetched first because ViewModelAutomation takes the template use case ahead of
                // the holder.
                val templateUseCase = useCases.templateUseCaseProvider.get() as TemplateUseCase
                val templateRepository = useCases.module.templateRepositoryProvider.get() as TemplateRepository
                val templateHolder = DelegateFactory()
                templateHolder.repository = templateRepository
                // ViewModelAutomation is the import alias for app.viewmodel.AutomationViewModel;
                // branch 31 builds the other AutomationViewModel, from app.automation.
                ViewModelAutomation(
                    templateUseCase,
                    templateHolder,
                    useCases.templateListUseCaseProvider.get() as TemplateListUseCase,
                    useCases.templateCategoryUseCaseProvider.get() as TemplateCategoryUseCase,
                    useCases.templateSearchUseCaseProvider.get() as TemplateSearchUseCase,
                    useCases.videoSearchUseCaseProvider.get() as VideoSearchUseCase,
                    useCases.templateDetailUseCaseProvider.get() as TemplateDetailUseCase,
                    useCases.eventTrackingAnalyticsUseCaseProvider.get() as EventTrackingAnalyticsUseCase,
                    useCases.appEventUseCaseProvider.get() as AppEventUseCase,
                    useCases.screenTrackingUseCaseProvider.get() as ScreenTrackingUseCase,
                )
            }

            // Branches 22 to 25 and 27 wrap the template repository; 26 sits among them but uses
            // the video repository, because it builds VideoSearchUseCase.
            22 -> TemplateUseCase(
                templateRepository = module.templateRepositoryProvider.get() as TemplateRepository
            )

            23 -> TemplateListUseCase(
                templateRepository = module.templateRepositoryProvider.get() as TemplateRepository
            )

            24 -> TemplateCategoryUseCase(
                templateRepository = module.templateRepositoryProvider.get() as TemplateRepository
            )

            25 -> TemplateSearchUseCase(
                templateRepository = module.templateRepositoryProvider.get() as TemplateRepository
            )

            26 -> VideoSearchUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            27 -> TemplateDetailUseCase(
                templateRepository = module.templateRepositoryProvider.get() as TemplateRepository
            )

            28 -> EventTrackingAnalyticsUseCase(
                eventTrackerRepository = module.eventTrackerRepositoryProvider.get() as AppSession
            )

            29 -> AppEventUseCase(
                eventTrackerRepository = module.eventTrackerRepositoryProvider.get() as AppSession
            )

            30 -> ScreenTrackingUseCase(
                eventTrackerRepository = module.eventTrackerRepositoryProvider.get() as AppSession
            )

            // Besides use cases this view model takes a TimeProvider, read from module's
            // timeSourceProvider rather than from useCases; all eight arguments are positional.
            31 -> AutomationViewModel(
                useCases.videoDownloadUseCaseProvider.get() as VideoDownloadUseCase,
                useCases.templateCategoryUseCaseProvider.get() as TemplateCategoryUseCase,
                module.timeSourceProvider.get() as TimeProvider,
                useCases.videoFeedUseCaseProvider.get() as VideoFeedUseCase,
                useCases.videoShareUseCaseProvider.get() as VideoShareUseCase,
                useCases.videoDetailUseCaseProvider.get() as VideoDetailUseCase,
                useCases.appEventUseCaseProvider.get() as AppEventUseCase,
                useCases.screenTrackingUseCaseProvider.get() as ScreenTrackingUseCase,
            )

            // Branches 32 to 35 build the four video use cases passed to index 31, each on the
            // video repository.
            32 -> VideoDownloadUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            33 -> VideoFeedUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            34 -> VideoShareUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            35 -> VideoDetailUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            // Combines the video subscription use case with two user-repository use cases, the
            // types branches 37, 38 and 39 build.
            36 -> UserVideosViewModel(
                useCases.subscribeToUserVideosUseCaseProvider.get() as SubscribeToUserVideosUseCase,
                useCases.fetchFcmTokenUseCaseProvider.get() as FetchFcmTokenUseCase,
                useCases.updateUserMetaDataUseCaseProvider.get() as UpdateUserMetaDataUseCase,
            )

            37 -> SubscribeToUserVideosUseCase(
                videoRepository = module.videoRepositoryProvider.get() as VideoRepository
            )

            38 -> FetchFcmTokenUseCase(
                userRepository = module.userRepositoryProvider.get() as UserRepository
            )

            // Index 39 is the highest handled; any index outside 0 to 39, such as 40, reaches else
            // and throws AssertionError carrying that index.
            39 -> UpdateUserMetaDataUseCase(
                userRepository = module.userRepositoryProvider.get() as UserRepository
            )

            else -> throw AssertionError(index)
        }
    }
}
