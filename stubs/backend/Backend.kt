// A stand-in for the app's own backend (not the real service): a small Hasura-like GraphQL server on
// loopback, started in-process by the tests and the start command. One URL serves GraphQL over HTTP
// POST and subscriptions over WebSocket (Apollo 3's graphql-ws protocol); /media/** serves the files it
// hands out. Users, credits, videos, feedback and devices live in memory; rendering and image
// generation are plain stand-ins (BackendCatalog.kt). This file: the API for tests, auth, transport.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import graphql.ExecutionInput
import graphql.language.OperationDefinition
import graphql.parser.Parser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.math.BigDecimal
import java.net.InetAddress
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

/** One row, keyed by the GraphQL field names (plus a few private keys such as "owner"). */
internal typealias Row = MutableMap<String, Any?>

class Backend {
    /** Delay before a generated or re-rendered video turns ready; below 0, only [setVideoStatus] does it. */
    @Volatile var renderDelayMillis = 3000L

    /** The args of every generate_video_v2 call (generate and re-render), as received. */
    val generateRequests: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** Each feedback_create: user_uuid, email, context_type_id, context_uuid, feedback, created_at. */
    val feedback: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The payload of every verify_android_receipt call, as received. */
    val receiptChecks: MutableList<String> = CopyOnWriteArrayList()

    /** Emails of the users that user_deactivate removed. */
    val deactivatedUsers: MutableList<String> = CopyOnWriteArrayList()

    internal val lock = Any()
    internal val users = LinkedHashMap<String, Row>()
    internal val videos = LinkedHashMap<String, Row>()
    internal val devices = LinkedHashMap<String, Row>()
    internal val paidTokens = HashSet<String>()
    internal var baseUrl = ""
    internal val gson = GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val server = MockWebServer()
    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-stand-in").apply { isDaemon = true } }
    private val graphQL = BackendSchema(this).graphQL()
    private val subscriptions = ConcurrentHashMap<Pair<WebSocket, String>, Subscription>()

    private class Subscription(val socket: WebSocket, val id: String, val user: Row, val payload: Map<*, *>) {
        var last: String? = null
    }

    private class AuthError(message: String) : Exception(message)

    /** Starts on a free loopback port; returns the GraphQL URL (HTTP and WebSocket alike). */
    fun start(): String {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = "http://127.0.0.1:${server.port}"
        return "$baseUrl/v1/graphql"
    }

    fun stop() {
        worker.shutdownNow()
        server.shutdown()
    }

    // region API for tests and the start command

    /** Adds a video (status 1 ready, 2 processing, 3 failed) for the user with this email; returns its uuid. */
    fun addVideo(email: String, statusId: Int = 1, name: String = "My video"): String {
        val uuid = synchronized(lock) {
            val recipe = templates()[0]["input"] as Map<*, *>
            newVideo(userRow(email, null, null), name, recipe, 0).also { setStatus(it, statusId) }["video_uuid"] as String
        }
        changed()
        return uuid
    }

    /** Sets a video's status; 1 (ready) also renders it: video and thumbnail URLs, duration, schema. */
    fun setVideoStatus(uuid: String, statusId: Int) {
        synchronized(lock) { setStatus(videos[uuid] ?: error("no video $uuid"), statusId) }
        changed()
    }

    fun setCredits(email: String, credits: Int) {
        synchronized(lock) { userRow(email, null, null)["credits"] = BigDecimal(credits) }
        changed()
    }

    /** Lets the receipt with this purchase token pass verify_android_receipt once. */
    fun setReceiptPaid(purchaseToken: String) {
        synchronized(lock) { paidTokens += purchaseToken }
    }

    /** The user's row (userx fields), or null when there is none (never seen, or deactivated). */
    fun user(email: String): Map<String, Any?>? = synchronized(lock) { users[email]?.let(::HashMap) }

    /** The video's row: the fields of type videos (input, schema ...) plus owner, generated_images. */
    fun video(uuid: String): Map<String, Any?>? = synchronized(lock) { videos[uuid]?.let(::HashMap) }

    /** The device rows (user_devices_manage) stored for the user with this email. */
    fun devices(email: String): List<Map<String, Any?>> = synchronized(lock) {
        devices.values.filter { it["email"] == email }.map(::HashMap)
    }

    // endregion

    // region data shared with BackendSchema

    internal fun now(): String = LocalDateTime.now(ZoneOffset.UTC).format(TIMESTAMP)

    internal fun uuid() = UUID.randomUUID().toString()

    /** The user with this email, created on first sight; a name given later fills an empty one. */
    internal fun userRow(email: String, name: String?, claims: Map<*, *>?): Row = users.getOrPut(email) {
        val now = now()
        mutableMapOf(
            "user_uuid" to uuid(), "name_first" to "", "name_last" to "", "email" to email, "created_at" to now,
            "updated_at" to now, "credits" to BigDecimal(STARTING_CREDITS), "max_concurrent" to 2,
            "picture_url" to claims?.get("picture"), "stripe_customer_id" to null, "raw_data" to claims,
        )
    }.also {
        if (name != null && it["name_first"] == "") {
            it["name_first"] = name.trim().substringBefore(' ')
            it["name_last"] = name.trim().substringAfter(' ', "")
        }
    }

    internal fun newVideo(user: Row, name: String, input: Map<*, *>, cost: Int): Row {
        val now = now()
        val row: Row = mutableMapOf(
            "video_uuid" to uuid(), "owner" to user["user_uuid"], "video_name" to name,
            "video_description" to scriptOf(input), "created_at" to now, "updated_at" to now, "credits_cost" to cost,
            "duration_seconds" to 0, "video_url" to null, "video_thumbnail_url" to null, "input" to input,
            "schema" to null, "generated_images" to listOf<Map<String, Any?>>(),
        )
        videos[row["video_uuid"] as String] = row
        return row
    }

    internal fun setStatus(video: Row, statusId: Int) {
        val status = STATUSES[statusId] ?: error("status $statusId is not 1, 2 or 3")
        video["status_id"] = statusId
        video["status_name"] = status[0]
        video["status_color_primary"] = status[1]
        video["status_color_secondary"] = status[2]
        video["processing_step"] = status[3]
        video["status_updated_at"] = now()
        video["updated_at"] = video["status_updated_at"]
        if (statusId == 1) render(video)
    }

    /** Marks the video processing and, after [renderDelayMillis], ready (unless its status changed meanwhile). */
    internal fun startRender(video: Row) {
        setStatus(video, 2)
        val delay = renderDelayMillis
        if (delay < 0) return
        worker.schedule({
            val ready = synchronized(lock) {
                (video["status_id"] == 2 && videos[video["video_uuid"]] === video).also { if (it) setStatus(video, 1) }
            }
            if (ready) changed()
        }, delay, TimeUnit.MILLISECONDS)
    }

    /** Pushes every live subscription whose result changed (queued, so HTTP answers go first). */
    internal fun changed() {
        worker.execute { subscriptions.values.forEach(::push) }
    }

    // endregion

    // region transport

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath.orEmpty()
        if (path.startsWith("/media/")) return media(path)
        if (path != "/v1/graphql") return MockResponse().setResponseCode(404)
        val user = try {
            identify(request.getHeader("Authorization"))
        } catch (e: AuthError) {
            return json(401, errors(e.message, "invalid-jwt"))
        }
        if ("websocket".equals(request.getHeader("Upgrade"), ignoreCase = true)) {
            return MockResponse().setHeader("Sec-WebSocket-Protocol", "graphql-ws").withWebSocketUpgrade(Socket(user))
        }
        if (request.method != "POST") return json(405, errors("GraphQL is served over POST", "method-not-allowed"))
        val op = runCatching { gson.fromJson(request.body.readUtf8(), Map::class.java) }.getOrNull()
            ?: return json(400, errors("the body is not a JSON object", "invalid-json"))
        if (operation(op) == OperationDefinition.Operation.SUBSCRIPTION) {
            return json(200, errors("subscriptions are served over WebSocket only", "validation-failed"))
        }
        return json(200, execute(user, op))
    }

    /** The user of an unsigned JWT (`Bearer header.payload.`): its email (or sub) and name claims. */
    private fun identify(header: String?): Row {
        if (header == null || !header.startsWith("Bearer ")) throw AuthError("Missing 'Authorization: Bearer <token>' header")
        val parts = header.removePrefix("Bearer ").trim().split('.')
        val claims = runCatching { gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1])), Map::class.java) }.getOrNull()
        val email = (claims?.get("email") ?: claims?.get("sub")) as? String
        if (parts.size != 3 || claims == null || email.isNullOrBlank()) throw AuthError("Could not verify JWT: malformed token")
        val exp = claims["exp"] as? Number
        if (exp != null && exp.toLong() * 1000 < System.currentTimeMillis()) throw AuthError("Could not verify JWT: JWTExpired")
        return synchronized(lock) { userRow(email, claims["name"] as? String, claims) }
    }

    private fun operation(op: Map<*, *>): OperationDefinition.Operation? = runCatching {
        val ops = Parser.parse(op["query"] as String).getDefinitionsOfType(OperationDefinition::class.java)
        (ops.firstOrNull { it.name == op["operationName"] } ?: ops.single()).operation
    }.getOrNull()

    private fun execute(user: Row, op: Map<*, *>): Map<String, Any?> {
        val query = op["query"] as? String ?: return errors("no query in the request", "bad-request")
        @Suppress("UNCHECKED_CAST")
        val input = ExecutionInput.newExecutionInput(query)
            .operationName(op["operationName"] as? String)
            .variables((op["variables"] as? Map<String, Any?>).orEmpty())
            .graphQLContext(mapOf("user" to user))
            .build()
        return graphQL.execute(input).toSpecification()
    }

    private fun errors(message: String?, code: String) =
        mapOf("errors" to listOf(mapOf("message" to message, "extensions" to mapOf("code" to code))))

    private fun json(code: Int, body: Any) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun media(path: String): MockResponse {
        val (bytes, type) = when {
            path.startsWith("/media/video/") -> MP4 to "video/mp4"
            path.startsWith("/media/image/") -> png(path) to "image/png"
            path.startsWith("/media/audio/") -> WAV to "audio/wav"
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
    }

    /** One graphql-ws connection (connection_init/ack, start/data/error/complete, stop, ka). */
    private inner class Socket(private val user: Row) : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = runCatching { gson.fromJson(text, Map::class.java) }.getOrNull() ?: return
            val id = message["id"] as? String
            when (message["type"]) {
                "connection_init" -> {
                    send(webSocket, mapOf("type" to "connection_ack"))
                    send(webSocket, mapOf("type" to "ka"))
                }
                "start" -> if (id != null) {
                    val sub = Subscription(webSocket, id, user, message["payload"] as? Map<*, *> ?: emptyMap<String, Any>())
                    worker.execute { start(sub) }
                }
                "stop" -> subscriptions.remove(webSocket to id)
                "connection_terminate" -> webSocket.close(1000, null)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            drop(webSocket)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop(webSocket)

        private fun drop(webSocket: WebSocket) {
            subscriptions.keys.removeIf { it.first === webSocket }
        }
    }

    private fun start(sub: Subscription) {
        if (operation(sub.payload) == OperationDefinition.Operation.SUBSCRIPTION) {
            subscriptions[sub.socket to sub.id] = sub
            push(sub)
        } else if (push(sub)) {
            send(sub.socket, mapOf("type" to "complete", "id" to sub.id))
        }
    }

    /** Runs the subscription's operation and sends its result if it differs from the last one sent. */
    private fun push(sub: Subscription): Boolean {
        val result = execute(sub.user, sub.payload)
        if ("data" !in result) {
            subscriptions.remove(sub.socket to sub.id)
            send(sub.socket, mapOf("type" to "error", "id" to sub.id, "payload" to (result["errors"] as List<*>).first()))
            return false
        }
        val text = gson.toJson(result)
        if (text != sub.last) {
            sub.last = text
            send(sub.socket, mapOf("type" to "data", "id" to sub.id, "payload" to result))
        }
        return true
    }

    private fun send(socket: WebSocket, message: Map<String, Any?>) {
        socket.send(gson.toJson(message))
    }

    // endregion

    companion object {
        /** Credits a user starts with on first sight. */
        const val STARTING_CREDITS = 100

        private val TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")

        /** status_id to status_name, primary and secondary colour, processing_step. */
        private val STATUSES = mapOf(
            1 to listOf("Ready", "#22C55E", "#DCFCE7", null),
            2 to listOf("Processing", "#F59E0B", "#FEF3C7", "Rendering video"),
            3 to listOf("Failed", "#EF4444", "#FEE2E2", "Rendering failed"),
        )
    }
}
