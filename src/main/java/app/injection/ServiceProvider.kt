package app.injection

import analytics.AnalyticsConfig
import analytics.AnalyticsLogger
import analytics.AnalyticsShutdownHook
import app.analytics3.ImageReviewEventLogger
import app.analytics3.ServerPurchaseEventLogger
import app.api.CustomScalarAdapter
import app.api.ReconnectPolicy
import app.api.TrackingHeaderInterceptor
import app.auth.interceptor.AuthInterceptor
import app.billing2.AppSession
import app.billing2.AuthRepository
import app.billing2.FeedbackRepository
import app.billing2.PurchaseManager
import app.billing2.RemoteConfigRepository
import app.billing2.ReviewRepository
import app.billing2.TemplateRepository
import app.billing2.UserRepository
import app.billing2.VideoRepository
import app.cio.CioApiService
import app.clock.TimeProvider
import app.context.ContextChain
import app.context.GraphQLClient
import app.download.VideoDownloader
import app.graphql.type.GraphQLTypes
import app.holder.ObjectHolder
import app.media.ThumbnailCache
import appcore.CoreApp
import cache.CacheFactory
import cache.memory.CacheRule
import cache.memory.MemoryCacheFactory
import cache.sql.SqlCacheFactory
import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.core.Amplify
import com.google.gson.Gson
import graphql.cache.CacheSetting
import graphql.cache.FetchMode
import graphql.cache.FetchPolicies
import graphql.cache.StoreInterceptor
import graphql.http.HttpTransport
import graphql.http.NetworkEngine
import graphql.request.RequestComposer
import graphql.store.NormalizedStore
import graphql.watch.StoreWatchInterceptor
import graphql.websocket.SocketEndpoint
import graphql.websocket.SocketProtocolFactory
import graphql.websocket.WebSocketTransport
import httpclient.HttpClient
import httpclient.HttpClientBuilder
import httpclient.internal.HttpUtil
import inject.Provider
import inject.checks.ProvisionChecks
import java.util.concurrent.TimeUnit
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigRegistry
import rest.RestClient
import rest.converter.GsonConverter
import restsetup.ApiBuilder
import review.ReviewClient
import review.ReviewService
import tracking.TrackingClient

/**
 * Creates the dependency that belongs to the given id.
 */
class ServiceProvider(
    private val component: DeleteVideoState,
    private val id: Int,
) : Provider {
    /**
     * Branches 1, 10 and 13 return existing instances. Every other branch builds a new object on
     * each call, and an id outside 0..21 throws AssertionError carrying that id.
     */
    override fun get(): Any? =
        when (id) {
            0 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.requireProvided(context)
                AppSession(
                    context,
                    component.customerIoProvider.get() as TrackingClient,
                    component.cioApiServiceProvider.get() as CioApiService,
                    component.amplitudeProvider.get() as AnalyticsLogger,
                )
            }
            1 -> {
                // Throws if the tracking client has not been built yet, so it must be initialised
                // before this binding is first requested.
                TrackingClient.instance
                    ?: throw IllegalStateException("CustomerIO.Builder::build() must be called before obtaining CustomerIO instance")
            }
            2 -> {
                (component.retrofitProvider.get() as RestClient).create(CioApiService::class.java)
            }
            3 -> {
                val clientBuilder = HttpClientBuilder()
                clientBuilder.addInterceptor(TrackingHeaderInterceptor())
                val client = HttpClient(clientBuilder)
                val apiBuilder = ApiBuilder(22)
                apiBuilder.baseUrl("https://track.customer.io")
                apiBuilder.converterFactories.add(GsonConverter(Gson(), 0))
                apiBuilder.callFactory = client
                apiBuilder.build()
            }
            4 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.requireProvided(context)
                AnalyticsLogger(AnalyticsConfig(context)).also {
                    // Every call creates another logger and registers one more shutdown hook for
                    // it.
                    Runtime.getRuntime().addShutdownHook(AnalyticsShutdownHook(it, 0))
                }
            }
            5 -> {
                FeedbackRepository(
                    component.apolloClientProvider.get() as GraphQLClient,
                    PurchaseFailureLogger(
                        component.appSessionProvider.get() as AppSession,
                        1,
                    ),
                )
            }
            6 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.requireProvided(context)
                val okHttpClient = component.okHttpClientProvider.get() as HttpClient
                val memoryCacheFactory = MemoryCacheFactory()
                val sqlCacheFactory = SqlCacheFactory(context)
                // Attach the SQL cache at the end of the memory cache's chain.
                var lastFactory: CacheFactory = memoryCacheFactory
                // Stops at the first factory whose next is null, so the SQL cache always ends up
                // last, even if the memory factory already has a successor.
                while (true) {
                    val next = lastFactory.next as CacheFactory? ?: break
                    lastFactory = next
                }
                lastFactory.next = sqlCacheFactory
                val scalarAdapter = CustomScalarAdapter()
                val builder = ContextChain()
                builder.label = "https://api.example/v1/graphql"
                // token later becomes the WebSocket URL. Both fields get the same address, so HTTP
                // and WebSocket traffic go to one endpoint.
                builder.token = "https://api.example/v1/graphql"
                val scalarType = GraphQLTypes.customScalar
                builder.store.adapters.put(scalarType.name, scalarAdapter)
                builder.session = NetworkEngine(okHttpClient)
                builder.owner = ObjectHolder(okHttpClient, 21)
                val keyGenerator = CacheRule.keyGenerator
                val resolver = CacheRule.resolver
                // The store receives the head of the chain, which reaches the SQL cache appended
                // above through next.
                val normalizedStore = NormalizedStore(memoryCacheFactory, keyGenerator, resolver)
                val storeInterceptor = StoreInterceptor(normalizedStore)
                val interceptors = builder.interceptors
                // The store, fetch-policy and watch interceptors are added in this order. The
                // client receives them at the end through configured.interceptors.
                interceptors.add(storeInterceptor)
                interceptors.add(FetchPolicies.fetchPolicyInterceptor)
                interceptors.add(StoreWatchInterceptor(normalizedStore))
                builder.configure(CacheSetting(false))
                // Sets cache-and-network as the default fetch mode.
                val configured = FetchPolicies.fetchPolicy(builder, FetchMode.CacheAndNetwork) as ContextChain
                // This policy is passed to the WebSocket transport as reopenWhen.
                configured.scope = ReconnectPolicy(3, null)
                // Throws IllegalStateException when no server URL is set. label is assigned above,
                // so the check passes here.
                check(configured.label != null) { "Apollo: 'serverUrl' is required" }
                val httpInterceptors = ArrayList<Any?>()
                val serverUrl = configured.label!!
                var httpEngine = configured.session
                val configuredHttpInterceptors = configured.httpInterceptors
                httpInterceptors.clear()
                httpInterceptors.addAll(configuredHttpInterceptors)
                val requestComposer = RequestComposer()
                requestComposer.serverUrl = serverUrl
                // The fallback engine has 60000 ms (60 s) connect and read timeouts. It is not
                // reached here because session was set above.
                if (httpEngine == null) {
                    val clientBuilder = HttpClientBuilder()
                    val unit = TimeUnit.MILLISECONDS
                    clientBuilder.connectTimeout = HttpUtil.checkDuration(60000L, unit)
                    clientBuilder.readTimeout = HttpUtil.checkDuration(60000L, unit)
                    httpEngine = NetworkEngine(HttpClient(clientBuilder))
                }
                val httpTransport = HttpTransport(requestComposer, httpEngine, httpInterceptors)
                var webSocketUrl = configured.token
                if (webSocketUrl == null) {
                    webSocketUrl = configured.label
                }
                // Without a WebSocket URL, the HTTP transport also carries subscription traffic.
                val webSocketTransport =
                    if (webSocketUrl == null) {
                        httpTransport
                    } else {
                        val webSocketInterceptors = ArrayList<Any?>()
                        val endpoint = SocketEndpoint(webSocketUrl, null)
                        var socketEngine = configured.owner
                        val reopenWhen = configured.scope
                        // owner is assigned above. The fallback plain HttpClient is used only when
                        // owner is null.
                        if (socketEngine == null) {
                            socketEngine = ObjectHolder(HttpClient(), 21)
                        }
                        WebSocketTransport(
                            endpoint,
                            webSocketInterceptors,
                            socketEngine,
                            60000L,
                            SocketProtocolFactory(),
                            reopenWhen,
                        )
                    }
                GraphQLClient(
                    httpTransport,
                    configured.store.build(),
                    webSocketTransport,
                    configured.interceptors.plus(emptyList()),
                    configured.executionContext,
                )
            }
            7 -> {
                val authInterceptor = component.authInterceptorProvider.get() as AuthInterceptor
                val clientBuilder = HttpClientBuilder()
                // Every request through this client passes the auth interceptor first.
                clientBuilder.addInterceptor(authInterceptor)
                HttpClient(clientBuilder)
            }
            8 -> {
                AuthInterceptor((component.authRepositoryProvider.get() as AuthRepository))
            }
            9 -> {
                AuthRepository((component.amplifyAuthProvider.get() as AuthCategory))
            }
            10 -> {
                Amplify.Auth
            }
            11 -> {
                UserRepository(component.apolloClientProvider.get() as GraphQLClient)
            }
            12 -> {
                RemoteConfigRepository(component.remoteConfigProvider.get() as RemoteConfigClient)
            }
            13 -> {
                CoreApp.getInstance().get(RemoteConfigRegistry::class.java).getDefault()
            }
            14 -> {
                ReviewRepository(
                    component.reviewManagerProvider.get() as ReviewClient,
                    ImageReviewEventLogger(
                        component.appSessionProvider.get() as AppSession,
                        2,
                    ),
                )
            }
            15 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.requireProvided(context)
                // Falls back to the given context when applicationContext is null.
                val applicationContext = context.applicationContext ?: context
                ReviewClient(ReviewService(applicationContext))
            }
            16 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.requireProvided(context)
                ThumbnailCache(context)
            }
            17 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.requireProvided(context)
                // The purchase manager receives five loggers, all built on the same app session.
                PurchaseManager(
                    context,
                    component.apolloClientProvider.get() as GraphQLClient,
                    ImageReviewEventLogger(
                        component.appSessionProvider.get() as AppSession,
                        1,
                    ),
                    PurchaseFailureLogger(
                        component.appSessionProvider.get() as AppSession,
                        2,
                    ),
                    PurchaseFailureLogger(
                        component.appSessionProvider.get() as AppSession,
                        3,
                    ),
                    ServerPurchaseEventLogger(
                        component.appSessionProvider.get() as AppSession,
                        1,
                    ),
                    ServerPurchaseEventLogger(
                        component.appSessionProvider.get() as AppSession,
                        0,
                    ),
                )
            }
            18 -> {
                VideoRepository(
                    component.apolloClientProvider.get() as GraphQLClient,
                    component.videoDownloaderProvider.get() as VideoDownloader,
                    ImageReviewEventLogger(
                        component.appSessionProvider.get() as AppSession,
                        0,
                    ),
                )
            }
            19 -> {
                val context = component.applicationContextModule.context
                ProvisionChecks.requireProvided(context)
                VideoDownloader(context)
            }
            20 -> {
                TemplateRepository(component.apolloClientProvider.get() as GraphQLClient)
            }
            21 -> {
                TimeProvider()
            }
            else -> throw AssertionError(id)
        }
}
