/*
 * Gathers static helpers for the serde layer together with an abstract record decoder. The
 * companion handles several unrelated jobs: picking a network observer with a constant fallback,
 * insisting on the Json format in kotlinx serializers, length-prefixing protocol names, collecting
 * flows into Compose state only while the lifecycle is started, reading an assumed-role user from
 * XML children, resolving theme attributes and turning GraphQL variables into a map. Messaging
 * lookups check a ModuleContext's configs first and otherwise keep one MessagingServiceImpl cached
 * in its services map. The public decode checks the buffer layout before handing off to the
 * subclass.
 */
package app.cognito.serde

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import billing.BillingRecord
import builder.AssumedRoleUserBuilder
import common.ConstantNetworkObserver
import connectivity.NetworkObserverImpl
import decoder.InputBuffer
import entity.AssumedRoleUser
import errors.wrapDeserializationError
import execution.Attributed
import fcm.FcmConfig
import graphql.Operation
import graphql.ScalarAdapters
import hex.digits
import json.MapBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import lifecycle.ConnectionCallback
import messaging.MessagingService
import messaging.MessagingServiceImpl
import module.ModuleContext
import network.NetworkObserver
import okhttp3.Protocol
import okio.Buffer
import parsing.deserializeString
import provider.MessagingDataProvider
import push.PushClickBehavior
import result.OperationData
import state.ContextState
import util.Checks
import xml.Deserializer
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

abstract class AppUtils {

  companion object {

    /**
     * Three conditions yield the constant observer: there is no ConnectivityManager,
     * ACCESS_NETWORK_STATE is not granted, or NetworkObserverImpl throws while it is being built.
     */
    internal fun createNetworkObserver(context: Context, callback: ConnectionCallback): NetworkObserver {
      val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
      return connectivityManager?.let {
        val hasPermission =
          PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
          try {
            NetworkObserverImpl(connectivityManager, callback)
          } catch (e: Exception) {
            ConstantNetworkObserver(11)
          }
        } else {
          ConstantNetworkObserver(11)
        }
      } ?: ConstantNetworkObserver(11)
    }

    /**
     * Called only for its side effect: the boolean expression short-circuits, so error throws
     * IllegalStateException only when the encoder is not a JsonEncoder.
     */
    fun requireJsonEncoder(encoder: Encoder) {
      (encoder is JsonEncoder)
        || error("This serializer can be used only with Json format." +
        "Expected Encoder to be JsonEncoder, got ${encoder::class}")
    }

    fun requireJsonDecoder(decoder: Decoder): JsonDecoder =
      (decoder as? JsonDecoder)
        ?: error("This serializer can be used only with Json format." +
        "Expected Decoder to be JsonDecoder, got ${decoder::class}")

    internal fun protocolsToStrings(protocols: List<Protocol>): List<String> {
      return protocols
        .filterNot { it === Protocol.HTTP_1_0 }
        .map { it.toString() }
    }

    /**
     * Ties collection to the composition's lifecycle owner with STARTED as the threshold, so
     * collection stops while the owner is below STARTED and the state keeps its last value.
     */
    @Composable
    fun <T> Flow<T>.collectFlowAsStateWithLifecycle(initial: T): State<T> = collectFlowAsState(
      flow = this,
      initial = initial,
      lifecycle = LocalLifecycleOwner.current.lifecycle,
      minActiveState = Lifecycle.State.STARTED,
      context = EmptyCoroutineContext
    )

    @Composable
    fun <T> collectFlowAsState(
      flow: Flow<T>,
      initial: T,
      lifecycle: Lifecycle,
      minActiveState: Lifecycle.State,
      context: CoroutineContext
    ): State<T> {
      // produceState restarts this block when any key changes; repeatOnLifecycle cancels the inner
      // collect below minActiveState and starts a fresh one when the state is reached again.
      return produceState(initial, flow, lifecycle, minActiveState, context) {
        lifecycle.repeatOnLifecycle(minActiveState) {
          // An empty context skips the withContext switch and collects directly in the producer's
          // scope.
          if (context == EmptyCoroutineContext) {
            flow.collect { this@produceState.value = it }
          } else withContext(context) {
            flow.collect { this@produceState.value = it }
          }
        }
      }
    }

    @Composable
    fun <T> StateFlow<T>.collectStateFlowAsStateWithLifecycle() = collectFlowAsState(
      flow = this,
      initial = value,
      lifecycle = LocalLifecycleOwner.current.lifecycle,
      minActiveState = Lifecycle.State.STARTED,
      context = EmptyCoroutineContext
    )

    /**
     * Nulls sort before any value, and the identity check covers two nulls or the same instance:
     * (null, 5) gives -1, (5, null) gives 1, and (3, 5) falls through to compareTo.
     */
    internal fun <T : Comparable<T>> compareNullable (value: T?, other: T?): Int = when {
      value === other -> 0
      value == null -> -1
      other == null -> 1
      else -> value.compareTo(other)
    }

    /**
     * Drops HTTP_1_0, then writes each remaining name as a one-byte length followed by its UTF-8
     * bytes; [HTTP_1_0, HTTP_1_1, HTTP_2] yields 8 "http/1.1" 2 "h2".
     */
    fun encodeProtocols(protocols: List<Protocol>): ByteArray {
      val buffer = Buffer()
      val protocolList = protocolsToStrings(protocols)
      for (protocol in protocolList) {
        buffer.writeByte(protocol.length)
        buffer.writeUtf8(protocol)
      }
      return buffer.readByteArray()
    }

    /**
     * Reads child elements until nextChild returns null and fills the builder from the
     * AssumedRoleId and Arn tags; other tag names are ignored.
     */
    fun deserializeAssumedRoleUser (deserializer: Deserializer): AssumedRoleUser {
      val deserialized = AssumedRoleUserBuilder()
      while (true) {
        val child = deserializer.nextChild() ?: break
        when (child.tagName) {
          "AssumedRoleId" -> deserialized.apply {
            // A parse failure is replaced with a wrapped error that names the expected shape, and
            // getOrThrow rethrows it, which aborts the whole read.
            var result = runCatching { deserializeString(child) }
            val ex = result.exceptionOrNull()
            if (ex != null) result = wrapDeserializationError("expected (string: `com.amazonaws.sts#assumedRoleIdType`)", ex)
            assumedRoleId = result.getOrThrow()
          }
          "Arn" -> deserialized.apply {
            var result = runCatching { deserializeString(child) }
            val ex = result.exceptionOrNull()
            if (ex != null) result = wrapDeserializationError("expected (string: `com.amazonaws.sts#arnType`)", ex)
            arn = result.getOrThrow()
          }
        }
        // Runs for every child, matched or not, so the reader moves past unknown elements before
        // the next nextChild call.
        child.skipValue()
      }
      // Fields that never appear in the input become empty strings instead of staying null when
      // the AssumedRoleUser is built.
      if (deserialized.arn == null) deserialized.arn = ""
      if (deserialized.assumedRoleId == null) deserialized.assumedRoleId = ""
      return AssumedRoleUser(deserialized)
    }

    @Suppress("FINITE_BOUNDS_VIOLATION_IN_JAVA")
    internal fun <T : Comparable<T>> maxOf(a: T, b: T): T = if (a >= b) a else b

    inline fun equalsNullSafe(a: Any?, b: Any?): Boolean = a == b

    /**
     * Returns the ContextState stored under ContextState.Key. The first call creates and stores
     * one, so later calls on the same attributes get that same instance.
     */
    inline fun getOrCreateAttribute(context: Attributed): ContextState {
      val key = ContextState.Key
      val attributes = context.attributes
      var value = attributes.getOrNull(key)
      if (value == null) {
        value = ContextState(null, 3)
        attributes.storage[key] = value
      }
      return value as ContextState
    }

    @JvmStatic
    @PublishedApi
    internal inline fun <T : Any> KClass<T>.toJavaClass(): Class<T> = java

    @PublishedApi
    internal fun KClass<*>.toWrapperClass(): Class<*> = this.java.let {
      if (!it.isPrimitive) return@let it
      when (it.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Integer::class.java
        "byte" -> Byte::class.javaObjectType
        "char" -> Character::class.java
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.java
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> it
      }
    }

    /**
     * Looks up, in order, a config registered under FcmConfig's simple name, then the config of
     * the module keyed MessagingPushFCM, then a default FcmConfig with ACTIVITY_PREVENT_RESTART
     * click behavior.
     */
    fun getFcmConfig(context: ModuleContext): FcmConfig {
      return context.configs[FcmConfig::class.java.simpleName] as? FcmConfig ?:
      (context.registry.modules["MessagingPushFCM"]?.moduleConfig as? FcmConfig)
        ?: FcmConfig(null, true, PushClickBehavior.ACTIVITY_PREVENT_RESTART)
    }

    fun getMessagingService(context: ModuleContext): MessagingService {
      // A MessagingService in configs wins outright. Otherwise, callers of this method lock on the
      // context, reuse the MessagingServiceImpl cached under its class name, or create and cache
      // one on first use.
      return context.configs[MessagingService::class.java.simpleName] as? MessagingService ?: synchronized(context) {
        val clazz = MessagingServiceImpl::class.java
        (context.services[clazz.name] as? MessagingServiceImpl ?:
        MessagingServiceImpl(context.sharedComponent(),
          getFcmConfig(context),
          (context.configs[MessagingDataProvider::class.java.simpleName] as? MessagingDataProvider)
            ?: MessagingDataProvider(context.sharedComponent(), getFcmConfig(context)),
          context.serviceComponent())
          .also { context.services[clazz.name] = it })
      }
    }

    fun isDalvikVm() = "Dalvik" == System.getProperty("java.vm.name")

    internal fun resolveThemeAttribute(context: Context, @AttrRes attribute: Int): TypedValue? {
      val outValue = TypedValue()
      return if (context.theme.resolveAttribute(attribute, outValue, true)) {
        outValue
      } else {
        null
      }
    }

    /**
     * Returns the raw data field whatever the value's type. A missing attribute throws
     * IllegalArgumentException naming the component and the attribute's resource name.
     */
    fun requireThemeInt(@AttrRes attr: Int, context: Context, componentName: String): Int {
      return resolveThemeAttribute(context, attr)?.data ?: throw IllegalArgumentException(
          String.format(
              "%1\$s requires a value for the %2\$s attribute to be set in your app theme. " +
                      "You can either set the attribute in your theme or update " +
                      "your theme to inherit from Theme.MaterialComponents (or a descendant).",
              componentName,
              context.resources.getResourceName(attr)
          )
      )
    }
    fun toOperationData(
      apollo: Operation<*>,
      customScalarAdapters: ScalarAdapters
    ): OperationData {
      val jsonWriter = MapBuilder()
      jsonWriter.beginObject()
      // Copies the adapters into a fresh map and builds a new adapter context with file upload
      // mode on; this copy is what gets passed to serializeVariables.
      val adapters = LinkedHashMap<String, Any?>()
      adapters.putAll(customScalarAdapters.adapters)
      val resolver =
        customScalarAdapters.adapterContext.newBuilder()
          .fileUploadMode(true)
          .build()
      apollo.serializeVariables(jsonWriter, ScalarAdapters(adapters, resolver,
        false))
      jsonWriter.endObject()
      @Suppress("UNCHECKED_CAST")
      return OperationData(jsonWriter.root() as Map<String, Any?>)
    }

    // Writes [l] bytes of [lastShort] as hex digits into [cs] from [offset],
    // starting [partLength] bytes below the most significant end.
    fun writeHexChars(lastShort: Long, partLength: Int, cs: CharArray, offset: Int, l: Int) {
      // Each step lowers shift by 4 and emits one nibble, so 2*l characters land in cs from
      // offset. For example, partLength 2 and l 2 read shifts 44, 40, 36 and 32, which turns
      // 0x0000ABCD00000000 into the digits for A, B, C, D.
      var shift = 64 - partLength * 8
      var index = offset
      repeat(l * 2) {
        shift -= 4
        cs[index] = digits[(lastShort shr shift and 0xFL).toInt()]
        index++
      }
    }
  }

  fun decode(inputBuffer: InputBuffer): BillingRecord? {
    // Throws NullPointerException when the buffer holds no data. The check then requires position
    // 0 and a backing array at offset 0, so array indices match buffer positions for the subclass.
    val data = inputBuffer.data!!
    Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
    return decode(inputBuffer, data)
  }

  abstract fun decode(inputBuffer: InputBuffer, data: ByteBuffer): BillingRecord?
}
