/*
 * Serves app-wide dependencies to the component: get() switches on the integer id given at
 * construction and builds that id's object, pulling collaborators from the component's other
 * providers. Objects built here include the session, tracking and analytics clients, a Retrofit
 * client, the GraphQL client with a memory-then-SQL cache and HTTP plus WebSocket transports, the
 * authenticated OkHttp client and its auth chain, repositories, a review manager, caches and a
 * clock. Whether a caller gets a fresh or shared instance is decided by how the component wraps
 * each provider. An unhandled id fails with an AssertionError carrying that id.
 */
package app.injection

import analytics.AnalyticsConfig
import analytics.AnalyticsLogger
import android.content.Context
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
import app.download.VideoDownloader
import app.graphql.type.GraphQLTypes
import app.cache.ThumbnailCache
import appcore.CoreApp
import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.core.Amplify
import com.apollographql.apollo3.ApolloClient as GraphQLClient
import com.apollographql.apollo3.ApolloClient.Builder as ContextChain
import com.apollographql.apollo3.cache.normalized.ApolloStore as NormalizedStore
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.api.FieldPolicyCacheResolver
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.cache.normalized.api.TypePolicyCacheKeyGenerator
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.cache.normalized.sql.SqlNormalizedCacheFactory
import com.apollographql.apollo3.cache.normalized.store
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.http.HttpNetworkTransport
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
import com.apollographql.apollo3.network.ws.SubscriptionWsProtocol
import com.apollographql.apollo3.network.ws.WebSocketNetworkTransport
import com.google.android.play.core.review.ReviewManager as ReviewClient
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.gson.Gson
import dagger.internal.Preconditions
import dagger.internal.Provider
import okhttp3.OkHttpClient as HttpClient
import okhttp3.OkHttpClient.Builder as HttpClientBuilder
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigRegistry
import retrofit2.Retrofit as RestClient
import retrofit2.Retrofit.Builder as ApiBuilder
import retrofit2.converter.gson.GsonConverterFactory
import tracking.TrackingClient

/**
 * Creates the dependency that belongs to the given id.
 */
class ServiceProvider(
    private val component: DeleteVideoState,
    private val id: Int,
) : Provider<Any?> {
    /**
     * Most branches construct a new object per call; ids 1, 10 and 13 return an instance obtained
     * elsewhere. Dependencies are cast with as, so a provider returning the wrong type throws
     * ClassCastException here.
     */
    override fun get(): Any? =
        when (id) {
            0 -> {
                val context = component.applicationContextModule.context
                // Throws if the application context is null, so the session is never built without
                // one.
                Preconditions.checkNotNullFromProvides(context)
                AppSession(
                    context,
                    component.customerIoProvider.get() as TrackingClient,
                    component.cioApiServiceProvider.get() as CioApiService,
                    component.amplitudeProvider.get() as AnalyticsLogger,
                )
            }
            1 -> {
                // Returns the tracking SDK's singleton, which only exists after that SDK has been
                // built, so requesting id 1 earlier throws.
                TrackingClient.instance
                    ?: throw IllegalStateException("CustomerIO.Builder::build() must be called before obtaining CustomerIO instance")
            }
            2 -> {
                (component.retrofitProvider.get() as RestClient).create(CioApiService::class.java)
            }
            3 -> {
                val clientBuilder = HttpClientBuilder()
                // The tracking header interceptor runs on every call made through this client.
                clientBuilder.addInterceptor(TrackingHeaderInterceptor())
                val client = clientBuilder.build()
                val apiBuilder = ApiBuilder()
                apiBuilder.baseUrl("https://track.customer.io")
                // Gson converts JSON request and response bodies for interfaces created from this
                // client.
                apiBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
                apiBuilder.client(client)
                apiBuilder.build()
            }
            4 -> {
                val context = component.applicationContextModule.context
                Preconditions.checkNotNullFromProvides(context)
                // No API key is configured here, so events stay on the device.
                AnalyticsLogger(AnalyticsConfig("YOUR_API_KEY", context, offline = true))
            }
            5 -> {
                // Feedback goes through the GraphQL client, with failures reported through a
                // logger bound to the app session.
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
                Preconditions.checkNotNullFromProvides(context)
                val okHttpClient = component.okHttpClientProvider.get() as HttpClient
                // Reads hit the memory cache first, and misses fall through to the SQL cache
                // chained below.
                val memoryCacheFactory = MemoryCacheFactory()
                val sqlCacheFactory = SqlCacheFactory(context)
                // Attach the SQL cache at the end of the memory cache's chain.
                // Stops at the first factory whose next is null, so the SQL cache always ends up
                // last, even if the memory factory already has a successor.
                memoryCacheFactory.chain(sqlCacheFactory)
                val scalarAdapter = CustomScalarAdapter()
                val builder = ContextChain()
                // One setting names the backend, for both transports, so HTTP
                // and WebSocket traffic go to one endpoint.
                val serverUrl = System.getProperty("shortx.backend.url", "https://api.example/v1/graphql")
                val scalarType = GraphQLTypes.customScalar
                // Registers the adapter for the schema's custom scalar, so fields of that type are
                // converted by it.
                builder.addCustomScalarAdapter(scalarType, scalarAdapter)
                val keyGenerator = TypePolicyCacheKeyGenerator
                val resolver = FieldPolicyCacheResolver
                // Cache keys come from the schema's type policies and reads resolve through its
                // field policies; the store sits on the memory-then-SQL chain.
                val normalizedStore = NormalizedStore(memoryCacheFactory, keyGenerator, resolver)
                // The store adds its cache, fetch-policy and watch interceptors; cache writes are
                // not asynchronous.
                builder.store(normalizedStore, false)
                // CacheAndNetwork makes each query emit any cached data first and then the network
                // response.
                val configured = builder.fetchPolicy(FetchPolicy.CacheAndNetwork)
                // Both transports reach the server through the OkHttp client and its auth interceptor.
                val httpTransport = HttpNetworkTransport.Builder()
                    .serverUrl(serverUrl)
                    .httpEngine(DefaultHttpEngine(okHttpClient))
                    .build()
                val webSocketUrl = serverUrl
                // The socket closes after 60000 ms with no active subscription, speaks the
                // subscriptions-transport-ws protocol, and reopens as the reconnect policy
                // decides.
                val webSocketTransport =
                    WebSocketNetworkTransport.Builder()
                        .serverUrl(webSocketUrl)
                        .webSocketEngine(DefaultWebSocketEngine(okHttpClient))
                        .idleTimeoutMillis(60000L)
                        .protocol(SubscriptionWsProtocol.Factory())
                        .reopenWhen(ReconnectPolicy(3, null))
                        .build()
                // Queries and mutations go over HTTP; subscriptions go over the WebSocket
                // transport.
                configured.networkTransport(httpTransport)
                configured.subscriptionNetworkTransport(webSocketTransport)
                // Builds from the builder that already carries the cache, scalar adapter, fetch
                // policy and both transports.
                configured.build()
            }
            7 -> {
                val authInterceptor = component.authInterceptorProvider.get() as AuthInterceptor
                val clientBuilder = HttpClientBuilder()
                // Every request through this client passes the auth interceptor, which itself is
                // built from the auth repository.
                clientBuilder.addInterceptor(authInterceptor)
                clientBuilder.build()
            }
            8 -> {
                AuthInterceptor((component.authRepositoryProvider.get() as AuthRepository))
            }
            9 -> {
                // The repository works on top of the Amplify auth category.
                AuthRepository((component.amplifyAuthProvider.get() as AuthCategory))
            }
            10 -> {
                // Returns Amplify's auth category object rather than building one.
                Amplify.Auth
            }
            11 -> {
                UserRepository(component.apolloClientProvider.get() as GraphQLClient)
            }
            12 -> {
                RemoteConfigRepository(component.remoteConfigProvider.get() as RemoteConfigClient)
            }
            13 -> {
                // Looks up the remote config registry held by the core app and returns its default
                // client.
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
                Preconditions.checkNotNullFromProvides(context)
                // Prefers the application context and falls back to the given context when that is
                // null.
                val applicationContext = context.applicationContext ?: context
                // Where the Play Store is not installed (as under Robolectric), the library's fake
                // manager stands in for it.
                val hasStore = runCatching { applicationContext.packageManager.getPackageInfo("com.android.vending", 0) }.isSuccess
                if (hasStore) ReviewManagerFactory.create(applicationContext) else FakeReviewManager(applicationContext)
            }
            16 -> {
                val context = component.applicationContextModule.context
                Preconditions.checkNotNullFromProvides(context)
                ThumbnailCache(context)
            }
            17 -> {
                val context = component.applicationContextModule.context
                Preconditions.checkNotNullFromProvides(context)
                // All five loggers wrap the session from the app session provider, each with its
                // own integer argument; whether they share one session depends on that provider's
                // scoping.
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
                // Videos are fetched over GraphQL and saved through the downloader, with events
                // logged against the app session.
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
                Preconditions.checkNotNullFromProvides(context)
                // The downloader receives the module's context as provided, not its application
                // context.
                VideoDownloader(context)
            }
            20 -> {
                TemplateRepository(component.apolloClientProvider.get() as GraphQLClient)
            }
            21 -> {
                // Built with no dependencies, new on each call.
                TimeProvider()
            }
            else -> throw AssertionError(id)
        }
}

/**
 * The SQL normalized cache: a SQLite file in the app's database folder (the JVM artifact takes a
 * JDBC url; the Android one, which takes the context, is not served here).
 */
private fun SqlCacheFactory(context: Context): SqlNormalizedCacheFactory {
    // The parent folder is created first so SQLite can create the file inside it; the mkdirs
    // result is ignored.
    val database = context.getDatabasePath("apollo.db").apply { parentFile?.mkdirs() }
    // Prefixing the absolute path gives a JDBC SQLite url, e.g. a path ending in
    // databases/apollo.db becomes jdbc:sqlite: followed by that same path.
    return SqlNormalizedCacheFactory("jdbc:sqlite:" + database.absolutePath)
}
