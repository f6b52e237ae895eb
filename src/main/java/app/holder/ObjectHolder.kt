/*
 * Keeps one stored object whose meaning depends on the kind code. Each secondary constructor fixes
 * both the kind and the stored value. Most methods cast value back to the type they expect, so
 * calling a method that does not fit the stored object fails with a ClassCastException. The roles
 * include content-info accessors, float animation forwarding, a form-encoded body, a WebSocket
 * upgrade, request signing, settings parsing, record lookup and deletion, menu callbacks, and a
 * JSON config that is loaded lazily and cached in the companion object. Only toString, h and o
 * branch on kind; the other methods rely on value alone.
 */
package app.holder

import A.i0
import S2.a1_2
import android.content.ClipData
import android.content.Context
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.Window
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import io.ably.lib.types.Param
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.ProtocolException
import java.net.URLEncoder
import java.util.Collections
import java.util.Random
import java.util.concurrent.TimeoutException
import o.d1_2
import org.json.JSONException
import org.json.JSONObject
import va.Z_2
import va.s0_2
import w.E0_2

/** Holds a single [value]; [kind] selects which of the implemented roles applies to it. */
class ObjectHolder(val kind: Int) : androidx.core.view.e_2, c3.j_2, r3.f_2, g9.k, h0.b_2, n.k, k3.h_2, l6.a_2,
  u3.g_2, w.t_2, E0_2, xb.f_2 {
  /**
   * The single stored object. It is null after the primary constructor alone and is replaced by
   * every secondary constructor. Its runtime type must match the methods called later.
   */
  var value: Any? = null

  /**
   * Pairs any object with any kind code; nothing checks that the two agree.
   */
  constructor(value: Any?, kind: Int) : this(kind) {
    this.value = value
  }

  constructor(jsonQueries: h5.h_2) : this(8) {
    value = jsonQueries
  }

  constructor(config: n2.f_2) : this(20) {
    value = config
  }

  constructor(config: b2.f_2) : this(7) {
    value = config
  }

  /**
   * Kind 25 holds an access-ordered map, because the third argument is true. Each read moves its
   * entry to the end, so iteration runs from least to most recently used.
   */
  constructor() : this(25) {
    value = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
  }

  constructor(text: EditText) : this(19) {
    e7.b_2.e(text, "editText cannot be null")
    value = Z6.b_2(text)
  }

  constructor(info: ContentInfo) : this(3) {
    value = info
  }

  /**
   * Kind 27. A non-null vector yields a kind-26 holder built from the vector and both factors; a
   * null vector passes only the two factors to the other constructor. The choice is then wrapped,
   * and the b, a, m, i and d overrides forward to that wrapper.
   */
  constructor(firstFactor: Float, secondFactor: Float, vector: w.s_2?) : this(27) {
    val animations: w.t_2 =
      if (vector != null) ObjectHolder(vector, firstFactor, secondFactor) else e4.n_2(firstFactor, secondFactor)
    value = P7.v_2(animations)
  }

  /**
   * Kind 26 builds one entry for each index in the range made from 0 and vector.b(). Each entry
   * carries both factors and that index's component, which get(index) later returns.
   */
  constructor(vector: w.s_2, firstFactor: Float, secondFactor: Float) : this(26) {
    val indices = I6.b_2.k0(0, vector.b())
    val specs = ArrayList<w.G_2>(Z9.t_2.D(indices, 10))
    val iterator = indices.iterator()
    while (iterator.v) {
      val index = iterator.a()
      specs.add(w.G_2(firstFactor, secondFactor, vector.a(index)))
    }
    value = specs
  }

  /**
   * value must be the client. The method builds the request and creates the socket object from the
   * client's settings. It then either fails the socket at once or starts the upgrade call. Finally
   * it attaches a close handler to the listener and returns the listener paired with the socket.
   */
  suspend fun openWebSocket(url: String, headers: List<*>): o5.b_2 {
    val messages = xa.j_2.a(Int.MAX_VALUE, 6, null)
    val listener = k5.b_2(messages)
    val opened: s0_2 = va.D_2.b()
    val requestBuilder = J0.f_2(1)
    requestBuilder.K(url)
    requestBuilder.s(com.google.android.gms.internal.play_billing.A_2.r(headers))
    val request = u7.b_2(requestBuilder)
    val socketListener = Z6.b_2(14, opened, listener)
    val client = value as Na.L_2
    val random = Random()
    val webSocket = db.e_2(client.F, request, socketListener, random, client.B, client.D, client.C)
    // This code sets the extensions header itself (permessage-deflate, below). A caller-supplied
    // value therefore fails the socket with a ProtocolException instead of connecting.
    if ((request.d as Na.C_2).f("Sec-WebSocket-Extensions") != null) {
      db.e_2.c(webSocket, ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), false, 6)
    } else {
      val clientBuilder = client.a()
      clientBuilder.e = E5.g_2()
      // Protocol rules: the list must contain h2_prior_knowledge or http/1.1. h2_prior_knowledge
      // must stand alone. http/1.0 and nulls are refused. SPDY_3 is then dropped, so [HTTP_1_1,
      // SPDY_3] passes and becomes [HTTP_1_1].
      val protocols = Z9.r.t0(db.e_2.x)
      val h2PriorKnowledge = Na.N_2.H2_PRIOR_KNOWLEDGE
      if (!protocols.contains(h2PriorKnowledge) && !protocols.contains(Na.N_2.HTTP_1_1)) {
        throw IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocols)
      }
      if (protocols.contains(h2PriorKnowledge) && protocols.size > 1) {
        throw IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocols)
      }
      if (protocols.contains(Na.N_2.HTTP_1_0)) {
        throw IllegalArgumentException("protocols must not contain http/1.0: " + protocols)
      }
      if (protocols.any { it == null }) {
        throw IllegalArgumentException("protocols must not contain null")
      }
      protocols.remove(Na.N_2.SPDY_3)
      if (protocols != clientBuilder.u) {
        clientBuilder.F = null
      }
      clientBuilder.u = Collections.unmodifiableList(protocols)
      val upgradeClient = Na.L_2(clientBuilder)
      val upgradeBuilder = request.h()
      // These are the handshake headers of the WebSocket protocol, version 13. The key is the one
      // already held by the socket object.
      upgradeBuilder.r("Upgrade", "websocket")
      upgradeBuilder.r("Connection", "Upgrade")
      upgradeBuilder.r("Sec-WebSocket-Key", webSocket.g)
      upgradeBuilder.r("Sec-WebSocket-Version", "13")
      upgradeBuilder.r("Sec-WebSocket-Extensions", "permessage-deflate")
      val upgradeRequest = u7.b_2(upgradeBuilder)
      // The call is stored on the socket before it is started. The callback holds both the socket
      // and the upgrade request.
      val call = Sa.o_2(upgradeClient, upgradeRequest, true)
      webSocket.h = call
      call.c(Z6.b_2(3, webSocket, upgradeRequest))
    }
    opened.s()
    val onClose = m3.c_2(webSocket, 3)
    listener.u = onClose
    return o5.b_2(listener, webSocket)
  }

  /**
   * Only settings_version 3 gets its own transform. Any other number, for example 2, logs an error
   * and falls back to the default transform. getInt throws JSONException when the key is missing
   * or not numeric. The stored object is handed to the chosen transform along with the json.
   */
  fun parseSettings(json: JSONObject): w7.a_2 {
    val version = json.getInt("settings_version")
    val transform: w7.c_2
    if (version != 3) {
      Log.e(
        "FirebaseCrashlytics",
        "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.",
        null
      )
      transform = t7.a_2()
    } else {
      transform = u.b_2()
    }
    return transform.a(value as a5.e_2, json)
  }

  /**
   * Returns true only when a JSON object is stored and it has the key named by the setting's
   * toString(). The null left by a missing branch.json gives false.
   */
  fun hasSetting(setting: o9.g_2): Boolean {
    val settingsObj = value as JSONObject?
    return settingsObj != null && settingsObj.has(setting.toString())
  }

  /**
   * Gets the transport from the provider stored in value. It asks the transport for a logger of
   * the app-quality session stream with json encoding, then sends one event built from hashCode at
   * DEFAULT priority.
   */
  fun logSessionEvent(hashCode: Y7.G_2?) {
    val eventsTransport = (value as I7.b_2<*>).get() as v5.f_2
    val loggerBuilder = (eventsTransport as y5.p_2).a("FIREBASE_APPQUALITY_SESSION", v5.c_2("json"), E5.g_2(this, 24))
    loggerBuilder.a(
      v5.a_2(hashCode, v5.d_2.DEFAULT, null),
      v7.a_2(5)
    )
  }

  /**
   * key is bound as a statement argument, not spliced into the SQL text. The same numeric
   * identifier goes to both calls on helper.
   */
  fun deleteRecord(key: String) {
    val helper = value as h5.h_2
    val deleteKeySql = "DELETE FROM records WHERE key=?"
    helper.d.o(1791947362, deleteKeySql, i0(key, 4))
    helper.C(1791947362, h5.d_2(helper, 0))
  }

  /**
   * Turns each row returned for key into a pair of its a and b fields. The final cast is to a
   * nullable type, so callers must handle null.
   */
  fun findFirstRecord(key: String): b5.g_2? {
    val helper = value as h5.h_2
    val param = h5.f_2(0)
    val boundValues = h5.c_2(helper, key, param).b() as List<g5.a_2>
    val pairs: MutableList<Any?> = ArrayList(Z9.t_2.D(boundValues, 10))
    // The loop variable shadows the field, so inside the loop value means the row, not the stored
    // object.
    for (value in boundValues) {
      pairs.add(Ya.l_2.f(value.a, value.b))
    }
    return Z9.r.m0(pairs) as b5.g_2?
  }

  /**
   * getClip, e, c and l are the kind-3 accessors over the stored ContentInfo: its clip, the object
   * itself, its flags and its source.
   */
  override fun getClip(): ClipData {
    return (value as ContentInfo).clip
  }

  override fun e(): ContentInfo {
    return value as ContentInfo
  }

  /**
   * This and the next four overrides forward their arguments unchanged to the wrapper stored by
   * the kind-27 constructor.
   */
  override fun b(first: w.s_2, second: w.s_2, third: w.s_2): Long {
    return (value as P7.v_2).b(first, second, third)
  }

  override fun a(): Boolean {
    return (value as P7.v_2).a()
  }

  override fun m(time: Long, first: w.s_2, second: w.s_2, third: w.s_2): w.s_2 {
    return (value as P7.v_2).m(time, first, second, third)
  }

  override fun i(time: Long, first: w.s_2, second: w.s_2, third: w.s_2): w.s_2 {
    return (value as P7.v_2).i(time, first, second, third)
  }

  override fun d(first: w.s_2, second: w.s_2, third: w.s_2): w.s_2 {
    return (value as P7.v_2).d(first, second, third)
  }

  override fun c(): Int {
    return (value as ContentInfo).flags
  }

  override fun l(): Int {
    return (value as ContentInfo).source
  }

  /**
   * Used by kind 26. An index outside the list throws IndexOutOfBoundsException.
   */
  override fun get(index: Int): w.E_2 {
    return (value as ArrayList<*>)[index] as w.G_2
  }

  /**
   * Locks on the stored object for the whole handling, so crashes reported at the same moment on
   * two threads are processed one after the other. The debug line is written only when level 3
   * (DEBUG) is loggable. A timeout gets its own message; any other Exception is logged and not
   * rethrown.
   */
  fun handleUncaughtException(
    settingsProvider: a1_2,
    thread: Thread,
    ex: Throwable
  ) {
    val crashlytics = value as p7.p_2
    synchronized(crashlytics) {
      val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
        Log.d("FirebaseCrashlytics", message, null as Throwable?)
      }
      val timestamp = System.currentTimeMillis()
      val event = crashlytics.e.S(p7.k(crashlytics, timestamp, ex, thread, settingsProvider))
      try {
        p7.C_2.a(event)
      } catch (timeout: TimeoutException) {
        Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null as Throwable?)
      } catch (e: Exception) {
        Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
      }
    }
  }

  /**
   * Matches the body that t() produces.
   */
  override fun getContentType(): String {
    return "application/x-www-form-urlencoded"
  }

  /**
   * Has three outcomes. It returns null when no config is loaded or the key is absent. It returns
   * the boolean when it parses. It returns false after logging when the value is present but is
   * not a boolean.
   */
  fun readBooleanSetting(): Boolean? {
    val setting = o9.g_2.useTestInstance
    if (!hasSetting(setting)) {
      return null
    }
    return try {
      (value as JSONObject).getBoolean(setting.toString())
    } catch (e: JSONException) {
      Log.e("BranchJsonConfig", "Error parsing branch.json: " + e.message)
      false
    }
  }

  override fun g(): Type {
    return value as Type
  }

  /**
   * Starts with d and c set to false, then overwrites them and b from the stored configuration. a
   * comes from the optional nested config and is null when there is none. The filled arguments go
   * to the configured endpoint resolver.
   */
  override suspend fun j(request: r3.B_2): e3.a_2 {
    val branchConfig = value as b2.f_2
    val defaultPartitionConfig = K2.a_2()
    defaultPartitionConfig.d = false
    defaultPartitionConfig.c = false
    defaultPartitionConfig.b = branchConfig.w
    defaultPartitionConfig.c = branchConfig.F
    defaultPartitionConfig.d = branchConfig.G
    val providedConfig = branchConfig.A
    defaultPartitionConfig.a = providedConfig?.h
    val now = c3.p_2.a
    val provider = na.a_2.f(request.a, now) as String
    val args = d2.b_2(defaultPartitionConfig)
    return branchConfig.z.resolveEndpoint(args) as e3.a_2
  }

  /**
   * value must be a function that accepts the completer; its return value is passed through
   * unchanged.
   */
  override fun k(completer: h0.a_2): Any? {
    val c_2 = value as la.c_2<h0.a_2, Any?>
    return c_2.invoke(completer)
  }

  /**
   * Copies the stored collection into a fresh list, so the callee never receives the stored
   * collection itself.
   */
  override fun n(task: l6.h_2): Any? {
    val readArgs = ArrayList<Any?>()
    readArgs.addAll(value as Collection<Any?>)
    return l6.k.e(readArgs)
  }

  /**
   * Does not touch value. It creates a response bound to call, registers a callback wrapping that
   * response on the call, and returns the response at once.
   */
  override fun f(call: xb.u_2): Any {
    val response = xb.h_2(call)
    call.C(f2.b_2(response))
    return response
  }

  /**
   * Signs the request in place. value must hold the signer configuration, and only W2.f_2
   * identities are accepted. Per-request attributes override the configured defaults. Streaming
   * bodies are then rewritten so that each chunk is signed, starting from the request signature.
   */
  override suspend fun p(signingRequest: k3.j_2) {
    if (signingRequest.b !is W2.f_2) {
      throw IllegalArgumentException(
        "invalid Identity type " + signingRequest.b::class + "; expected " + W2.f_2::class
      )
    }
    val attributes = signingRequest.c
    val httpRequest = signingRequest.a
    val body = httpRequest.d
    var payloadHash = attributes.b(X2.g_2.g) as X2.I_2?
    val signatureType = attributes.b(X2.g_2.h) as X2.e_2?
    var region = na.a_2.f(attributes, X2.g_2.a) as String
    val regionSet = attributes.b(X2.g_2.b) as Set<*>?
    val asymmetricRegionSet = attributes.b(X2.g_2.c) as Set<*>?
    val firstOverride = attributes.b(X2.g_2.j) as Boolean?
    val secondOverride = attributes.b(X2.g_2.k) as Boolean?
    var signingName = attributes.b(X2.g_2.d) as String?
    val thirdOverride = attributes.b(X2.g_2.m) as Boolean?
    val streamingFlag = attributes.b(X2.g_2.l) as Boolean?
    val useStreaming = streamingFlag ?: false
    val signerConfig = value as G.e_2
    val builder = X2.i_2()
    // Falls back to the configured signing name. checkNotNull throws IllegalStateException when
    // both names are null.
    if (signingName == null) {
      signingName = checkNotNull(signerConfig.e as String?)
    }
    builder.b = signingName
    builder.l = signingRequest.b as W2.f_2
    val algorithm = signerConfig.g as X2.f_2
    builder.e = algorithm
    val asymmetric = X2.f_2.SIGV4_ASYMMETRIC
    // Region choice. With the asymmetric algorithm, a non-empty asymmetric region set wins, then a
    // non-empty plain region set. Each set is passed to c0 with a "," separator. In every other
    // case the single region attribute stays.
    if (algorithm == asymmetric && asymmetricRegionSet != null && !asymmetricRegionSet.isEmpty()) {
      region = Z9.r.c0(asymmetricRegionSet, ",", null, null, null, 62)
    } else if (builder.e == asymmetric) {
      if (regionSet != null && !regionSet.isEmpty()) {
        region = Z9.r.c0(regionSet, ",", null, null, null, 62)
      }
    }
    builder.a = region
    var signingTime = attributes.b(X2.g_2.e) as R3.d_2?
    if (signingTime == null) {
      val current = G7.f_2.C()
      val offset = attributes.b(r3.l_2.g) as ua.a_2?
      val skew: Long = if (offset != null) offset.t else 0L
      signingTime = current.c(skew)
    }
    builder.c = signingTime
    builder.f = signerConfig.f as X2.d_2
    // Boolean attributes win over the signer defaults. The third has no default and becomes false
    // when missing.
    builder.i = thirdOverride ?: false
    builder.h = secondOverride ?: signerConfig.c
    builder.g = firstOverride ?: signerConfig.b
    builder.m = null
    builder.d = signerConfig.i as k3.f_2
    builder.k = signatureType ?: signerConfig.h as X2.e_2
    val metrics = attributes.b(c3.p_2.d) as c3.d_2?
    builder.n = metrics != null && metrics.a(c3.c_2.e)
    // Payload hash choice when none is given. A j3.j_2 body gets D_2.b. A j3.k or j3.n_2 body of
    // known length gets C_2.a when c() is false and the length is at most 1048576. Otherwise that
    // body gets G_2.b with an x-amz-trailer header or F_2.b without one when streaming is on, and
    // C_2.a when it is off. Any other body gets C_2.a. For example, a 2000000-byte body with
    // streaming on and no trailer gets F_2.b.
    if (payloadHash == null) {
      payloadHash = if (body is j3.j_2) {
        X2.D_2.b
      } else if ((body is j3.k || body is j3.n_2) && body.a() != null) {
        if (!body.c() && body.a()!! <= 1048576L) {
          X2.C_2.a
        } else if (useStreaming) {
          if ((httpRequest.c.b as Map<*, *>).containsKey("x-amz-trailer")) X2.G_2.b else X2.F_2.b
        } else {
          X2.C_2.a
        }
      } else {
        X2.C_2.a
      }
    }
    builder.j = payloadHash
    val signingConfig = X2.i_2(builder)
    val hashSpec = signingConfig.j
    if (hashSpec is X2.F_2 || hashSpec is X2.G_2 || hashSpec is X2.H_2) {
      // Streamed bodies are sent aws-chunked; the original length moves to its own header.
      val headers = httpRequest.c
      headers.i("aws-chunked", "Content-Encoding")
      headers.J("Transfer-Encoding", "chunked")
      // The header value is tried first, then the body length. If neither is present the method
      // throws, because the decoded-length header must carry the original size.
      val contentLength = headers.o("Content-Length") as String?
        ?: httpRequest.d.a()?.toString()
        ?: throw U2.a_2("Expected \"Content-Length\" header or `body.contentLength` to be set for aws-chunked")
      headers.J("X-Amz-Decoded-Content-Length", contentLength)
      (headers.b as MutableMap<String, *>).remove("Content-Length")
    }
    // Signing runs on a copy of the request. Signed headers are then copied back, and query
    // parameters are added only for keys the request does not already have. The signature also
    // goes to the optional receiver attribute.
    val signer = checkNotNull(signerConfig.d as X2.q_2?)
    val requestToSign = httpRequest.a()
    val signingResult = signer.l0(requestToSign, signingConfig) as X2.j_2
    val signed = signingResult.a as s3.a_2
    val signatureReceiver = attributes.b(X2.g_2.i) as va.n_2?
    if (signatureReceiver != null) {
      (signatureReceiver as va.o_2).Q(signingResult.b)
    }
    signed.a().forEach(L8.m_2(httpRequest, 4))
    for (entry in (signed.url.e.t as Map<*, *>).entries) {
      val key = entry.key as Q3.a_2
      val values = entry.value as List<*>
      if (!httpRequest.b.e.containsKey(key)) {
        httpRequest.b.e.a(key, values)
      }
    }
    val chunkedSpec = signingConfig.j
    // The body is replaced only after signing, because the chunk signer starts from the request
    // signature in signingResult.b.
    if (chunkedSpec is X2.F_2 || chunkedSpec is X2.G_2 || chunkedSpec is X2.H_2) {
      val chunkSigner = checkNotNull((value as G.e_2).d as X2.q_2?)
      val signature = signingResult.b
      val trailers = httpRequest.e.b as Map<String, List<String>>
      val trailingHeaders = j3.d_2(trailers)
      val originalBody = httpRequest.d
      val newBody: j3.l_2
      if (originalBody is j3.n_2) {
        // Turns the body into a readable channel. A byte-array body becomes a channel filled with
        // those bytes and closed. A channel body is reused. A source body gets a reader driven by
        // a job named sdk-source-reader. A j3.j_2 body yields null, which checkNotNull then
        // rejects with IllegalStateException.
        val readChannel: v3.s_2? = when (val content: j3.l_2 = originalBody) {
          is j3.j_2 -> null
          is l3.a_2 -> {
            val bytes = content.a
            val length = bytes.size
            val channel = v3.m_2(true, length)
            // The byte array must fit within the new channel's capacity before it is written.
            if (length > channel.w.c) {
              throw IllegalArgumentException("Initial contents overflow maximum channel capacity")
            }
            channel.v.write(bytes, 0, length)
            channel.D(length)
            channel.i(null)
            channel
          }
          is j3.n_2 -> content.b
          is j3.k -> {
            val source = content.d()
            val reader = w3.e_2()
            val job: s0_2 = va.D_2.z(
              Z_2.t, va.L_2.c.plus(va.z_2("sdk-source-reader")), null,
              v3.B_2(reader, source, null), 2
            )
            val channel = reader.t
            // If the reader's channel is already closed, the job is cancelled at once. Otherwise
            // the reader keeps the job.
            if (channel.f()) {
              job.cancel(va.D_2.a("channel was already closed", channel.o()))
            } else {
              reader.u = job
            }
            reader
          }
        }
        val channel = checkNotNull(readChannel)
        val chunkedChannel = N4.d_2(channel, chunkSigner, signingConfig, signature, trailingHeaders)
        // The length becomes -1 because the chunked size differs from the original, which now
        // travels in X-Amz-Decoded-Content-Length.
        newBody = j3.n_2(-1L, chunkedChannel)
      } else {
        // Outside channel bodies, only j3.k source bodies can be chunked; anything else throws.
        if (originalBody !is j3.k) {
          throw U2.a_2("HttpBody type is not supported")
        }
        val source = originalBody.d()
        val chunkedSource = X2.c_2(source, chunkSigner, signingConfig, signature, trailingHeaders)
        newBody = j3.o_2(-1L, chunkedSource)
      }
      httpRequest.d = newBody
    }
  }

  /**
   * Maps a scheme id to its signing parameters. For sigv4 the stored kind-20 configuration
   * supplies y. noAuth returns the shared k3.d_2.t. Any other id throws IllegalStateException
   * naming the scheme.
   */
  override fun y(schemeId: String): u3.c_2 {
    return when (schemeId) {
      "aws.auth#sigv4" -> {
        val config = value as n2.f_2
        val sigParams = config.y
        sigParams
      }
      "smithy.api#noAuth" -> {
        k3.d_2.t
      }
      else -> {
        val schemeName = V2.b_2.a(schemeId)
        val errorMessage = "auth scheme " + schemeName + " not configured for client"
        error(errorMessage)
      }
    }
  }

  /**
   * Kind 11 never handles the item. Otherwise the toolbar's c0 is tried first. If it declines, the
   * item goes to the window callback reached through e0 with feature 0. The result is false when
   * there is no listener or no fallback.
   */
  override fun h(menuBuilder: n.m_2, menu: MenuItem): Boolean {
    when (kind) {
      11 -> {
        return false
      }
      else -> {
        val preparedListener = (value as ActionMenuView).T
        if (preparedListener == null) {
          return false
        } else {
          val toolbar = (preparedListener as e4.n_2).t as Toolbar
          val selectedItem1 = toolbar.c0.a(menu)
          val toolbarLayout = if (!selectedItem1) {
            val toolbarLayout2: d1_2? = toolbar.e0
            if (toolbarLayout2 != null) {
              val activityMultiStep = (toolbarLayout2 as f2.b_2).t as j.H_2
              activityMultiStep.b.onMenuItemSelected(0, menu)
            } else {
              false
            }
          } else {
            selectedItem1
          }
          return toolbarLayout
        }
      }
    }
  }

  /**
   * Only kind 3 has custom text; it includes the wrapped ContentInfo.
   */
  override fun toString(): String {
    val label = when (kind) {
      3 -> {
        val object2 = value as ContentInfo
        "ContentInfoCompat{$object2}"
      }
      else -> super.toString()
    }
    return label
  }

  /**
   * Kind 11 closes panel 108 when a.a.p() is true. Otherwise it opens panel 108 only if
   * onPreparePanel for panel 0 returns true. Other kinds forward to the menu view's O when it is
   * set.
   */
  override fun o(menuBuilder: n.m_2) {
    when (kind) {
      11 -> {
        val preparedListener = value as j.H_2
        val wrapped = preparedListener.a.a.p()
        val callback: Window.Callback = preparedListener.b
        if (wrapped) {
          callback.onPanelClosed(108, menuBuilder)
        } else if (callback.onPreparePanel(0, null, menuBuilder)) {
          callback.onMenuOpened(108, menuBuilder)
        }
      }
      else -> {
        val validator = (value as ActionMenuView).O
        validator?.o(menuBuilder)
      }
    }
  }

  /**
   * Builds key=value pairs joined by '&', with each key and value encoded as UTF-8. For example,
   * [("a","x y"),("b","1&2")] gives "a=x+y&b=1%262". An empty array gives zero bytes, as does an
   * UnsupportedEncodingException.
   */
  override fun t(): ByteArray {
    val params = value as Array<Param>
    return try {
      val dataString = StringBuilder()
      for (paramIndex in params.indices) {
        if (paramIndex != 0) {
          dataString.append('&')
        }
        dataString.append(URLEncoder.encode(params[paramIndex].key, "UTF-8"))
        dataString.append('=')
        dataString.append(URLEncoder.encode(params[paramIndex].value, "UTF-8"))
      }
      dataString.toString().toByteArray(charset = charset("UTF-8"))
    } catch (unsupported: UnsupportedEncodingException) {
      ByteArray(0)
    }
  }

  companion object {
    const val KIND_NONE = 0

    /**
     * Set by the first loadBranchConfig call and returned by every later one.
     */
    @JvmField
    var branchConfig: ObjectHolder? = null

    @JvmStatic
    fun loadBranchConfig(context: Context): ObjectHolder {
      if (branchConfig == null) {
        val result = ObjectHolder(22)
        result.value = null
        try {
          val reader = try {
            BufferedReader(InputStreamReader(context.assets.open("branch.json")))
          } catch (fileNotFound: FileNotFoundException) {
            null
          }
          if (reader != null) {
            reader.use {
              val jsonBuilder = StringBuilder()
              var line: String?
              while (reader.readLine().also { line = it } != null) {
                jsonBuilder.append(line)
              }
              val jsonConfig = jsonBuilder.toString()
              result.value = JSONObject(jsonConfig)
            }
          }
        } catch (e: IOException) {
          Log.e("BranchJsonConfig", "Error loading branch.json: " + e.message)
        } catch (e: JSONException) {
          Log.e("BranchJsonConfig", "Error parsing branch.json: " + e.message)
        }
        branchConfig = result
      }
      // Non-null here, since the branch above assigns it whenever it was null.
      return branchConfig!!
    }
  }
}
