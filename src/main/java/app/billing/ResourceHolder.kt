/*
 * Wraps one backing object and an integer tag so a single class can serve many unrelated
 * interfaces: media codec buffer queueing, CoordinatorLayout inset dispatch, keyset validation and
 * primitive wrapping, user-agent headers, request signing, per-descriptor caches, lazy grid
 * geometry, disk cache commits and JSON encoding. Each constructor picks what goes into `object`,
 * and each method casts `object` to the one type it needs, so a method works only on a holder
 * built with the matching backing object and otherwise fails at the cast. The only state is
 * `object` and `delegate`, and among the methods only toString reads the tag.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaCodec
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import attributes.requireAttribute
import bitmaps.byteSizeOf
import buffers.ValueBuffer
import body.PayloadBody
import cache.BitmapCache
import cache.CacheKey
import cache.CacheValue
import cache.WeakBitmapCache
import client.ClientConfig
import codec.BufferEnqueuer
import credentials.Credentials
import crypto.AeadCipher
import crypto.KeysetInfos
import crypto.PrefixFormat
import crypto.PrefixId
import crypto.PrimitiveAdapter
import crypto.PrimitiveEntry
import crypto.PrimitiveRegistry
import decoder.CryptoInfoHolder
import delegates.DelegateRunner
import delegates.Request
import descriptors.Descriptor
import disk.DiskEditor
import diskcache.CacheSnapshot
import diskcache.DiskEntry
import diskcache.DiskStore
import encoding.hexEncode
import execution.RequestRunner
import execution.RunOptions
import gridscroll.AxisPadding
import gridscroll.GridItem
import gridscroll.ViewportRange
import hashing.HashFunction
import hashing.hmac
import http.RequestBuilder
import json.JsonEncoderConfig
import json.JsonEncoderContext
import keys.OperationAttributes
import keysetdata.EncryptedKeysetMessage
import keysetdata.KeyState
import keysetdata.KeysetMessage
import keysetdata.MaterialType
import keysetdata.PrefixType
import keysets.KeysetSource
import metadata.CustomMetadata
import netcore.ConnectorSettings
import netcore.PoolListener
import operation.ModifyRequest
import operation.OperationRequest
import operation.OptionProvider
import operation.Phase
import operation.RequestBodyFactory
import operation.SdkOperation
import operation.SerializeContext
import ordering.NextStep
import ordering.Order
import payload.Payload
import platform.DeviceInfo
import pool.ConnectionPoolCore
import prefs.LongPreferences
import schema.SchemaKey
import shared.DefaultState
import shared.PrimitiveGroup
import shared.Readiness
import shared.SigningConfig
import target.ImageTarget
import tasks.TaskScheduler
import threads.NamedThreadFactory
import app.response.mapper.ThumbnailItem
import app.response.mapper.ThumbnailLoading
import time.TimestampFormat
import ui.ViewRunnable
import useragent.UserAgentMetadata
import useragent.uaPair

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.p_2
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

import java.io.IOException
import java.io.StringWriter
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

// One holder for many roles: the [delegate] tag decides what [object] holds and which members apply.
class ResourceHolder(
    @JvmField var `object`: Any?,
    @JvmField val delegate: Int,
) : BufferEnqueuer, ModifyRequest, OnApplyWindowInsetsListener, LongPreferences, ActivityResultCallback<ActivityResult>,
    ImageTarget, RequestRunner, Readiness, RequestBodyFactory, OptionProvider, BitmapCache {
    /**
     * Core size 0, an unbounded maximum and a SynchronousQueue mean each task is handed straight
     * to an idle thread or a new one, and threads idle for 60 seconds end. Nothing is queued.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
        15,
    )

    /**
     * Stores the fixed attributes built by audioAttributes() under tag 0.
     */
    constructor(attributes: AudioAttributesSpec) : this(audioAttributes(), 0)

    /**
     * Builds a connection pool core whose connector settings share the same task runner. The
     * default routeDatabase argument is evaluated on each call, so every pool made without one
     * gets its own tag-17 holder backed by a new LinkedHashSet.
     */
    constructor(
        maxIdleConnections: Int = 5,
        keepAliveDuration: Long = 5L,
        timeUnit: TimeUnit = TimeUnit.MINUTES,
        taskRunner: TaskScheduler = TaskScheduler.INSTANCE,
        connectionListener: PoolListener = PoolListener.NONE,
        readTimeoutMillis: Int = 10000,
        writeTimeoutMillis: Int = 10000,
        connectTimeoutMillis: Int = 10000,
        socketReadTimeoutMillis: Int = 10000,
        pingIntervalMillis: Int = 10000,
        retryOnConnectionFailure: Boolean = true,
        fastFallback: Boolean = true,
        routeDatabase: ResourceHolder = ResourceHolder(17),
    ) : this(
        ConnectionPoolCore(
            taskRunner,
            maxIdleConnections,
            keepAliveDuration,
            timeUnit,
            connectionListener,
            ConnectorSettings(
                taskRunner,
                readTimeoutMillis,
                writeTimeoutMillis,
                connectTimeoutMillis,
                socketReadTimeoutMillis,
                pingIntervalMillis,
                retryOnConnectionFailure,
                fastFallback,
                routeDatabase,
            ),
        ),
        10,
    )

    constructor(config: ClientConfig) : this(config, 27)

    constructor(staticMetadata: UserAgentMetadata) : this(staticMetadata, 4)

    /**
     * Chooses the backing object from the tag. Any tag not listed, such as 10 or 15, gets an empty
     * ConcurrentHashMap with initial capacity 16, which is what getOrPut and getCached expect.
     */
    constructor(delegate: Int) : this(
        run {
            when (delegate) {
                8 -> ValueBuffer(5)
                16 -> null
                17 -> LinkedHashSet<Any>()
                23 -> DefaultState
                25 -> try {
                    // The Android keystore is loaded with a null parameter, and its checked
                    // failures are rethrown as IllegalStateException with the original cause kept.
                    KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                } catch (e: GeneralSecurityException) {
                    throw IllegalStateException(e)
                } catch (e: IOException) {
                    throw IllegalStateException(e)
                }
                29 -> ReentrantReadWriteLock()
                else -> ConcurrentHashMap<Any, Any>(16)
            }
        },
        delegate = delegate,
    )

    override fun setParameters2(params: Bundle) = (`object` as MediaCodec).setParameters(params)

    override fun createDecoderInfo(key: CacheKey): CacheValue? = null

    /**
     * The codec is always given offset 0, so the encrypted sample must start at the beginning of
     * the input buffer.
     */
    override fun queueSecureInputBuffer2(
        index: Int,
        info: CryptoInfoHolder,
        presentationTimeUs: Long,
        flags: Int,
    ) = (`object` as MediaCodec).queueSecureInputBuffer(
        index,
        0,
        info.frameworkCryptoInfo,
        presentationTimeUs,
        flags,
    )

    /**
     * Work happens only when the insets differ from the ones last applied. Repeating the same
     * insets returns them untouched and skips the layout request.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = `object` as CoordinatorLayout
        var result = insets
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            // The status bar background is drawn only when there is a top system-window inset. For
            // example, a top inset of 0 with no view background sets willNotDraw to true, so the
            // layout's own draw pass is skipped.
            val drawStatusBarBackground = insets.systemWindowInsetTop > 0
            layout.mDrawStatusBarBackground = drawStatusBarBackground
            layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
            // Children are visited in index order, and only those with fitsSystemWindows and a
            // behavior take part. Each behavior receives the result of the previous one, and the
            // loop stops at the first behavior that consumes the insets.
            if (!insets.isConsumed) {
                for (i in 0 until layout.childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows) {
                        val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior
                        if (behavior != null) {
                            @Suppress("UNCHECKED_CAST")
                            result = (behavior as CoordinatorLayout.Behavior<View>).onApplyWindowInsets(layout, child, result)
                            if (result.isConsumed) {
                                break
                            }
                        }
                    }
                }
            }
            layout.requestLayout()
        }
        return result
    }

    /**
     * Lifecycle and memory callbacks here do nothing for every tag.
     */
    override fun start() = Unit

    override fun isReady(): Boolean = (`object` as DelegateRunner).isReady()
    override fun flush() = Unit
    override fun shutdown() = Unit
    override fun execute(request: Request, position: Long, options: RunOptions): Any? =
        (`object` as DelegateRunner).execute(request, position, options)

    override fun clearMemory() = Unit

    /**
     * The parameters arrive as index, size, flags and time, but MediaCodec takes index, offset,
     * size, time and flags, so they are reordered here and the offset is fixed at 0.
     */
    override fun queueInputBuffer2(
        index: Int,
        size: Int,
        flags: Int,
        presentationTimeUs: Long,
    ) = (`object` as MediaCodec).queueInputBuffer(
        index,
        0,
        size,
        presentationTimeUs,
        flags,
    )

    /**
     * The entry's cost is the bitmap's byte size from byteSizeOf, passed to the weak cache
     * together with the extras.
     */
    override fun submitBitmap(
        key: CacheKey,
        bitmap: Bitmap,
        extras: Map<String, Any?>,
    ) = (`object` as WeakBitmapCache).put(key, bitmap, extras, byteSizeOf(bitmap))

    @Suppress("UNCHECKED_CAST")
    fun getPrimitive(primitiveClass: Class<*>): Any? {
        // The adapter registered for the requested primitive class supplies the input class that
        // every key's primitive is built as. Without an adapter nothing is validated or built.
        val adapter = PrimitiveRegistry.adapters[primitiveClass] as PrimitiveAdapter?
        val inputClass = adapter?.inputClass()
        if (inputClass == null) {
            throw GeneralSecurityException("No wrapper found for " + primitiveClass.name)
        }

        // Validate the enabled keys before any primitive is built.
        val keyset = `object` as KeysetMessage
        val primaryKeyId = keyset.primaryKeyId()
        var allPublic = true
        var enabledKeys = 0
        var hasPrimary = false
        // Only ENABLED keys are checked and counted. An enabled key without key data or with an
        // UNKNOWN_PREFIX prefix aborts the whole call rather than being skipped.
        for (key in keyset.keys()) {
            if (key.state() != KeyState.ENABLED) {
                continue
            }
            if (!key.hasKeyData()) {
                throw GeneralSecurityException(String.format("key %d has no key data", key.keyId()))
            }
            if (key.prefixType() == PrefixType.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(String.format("key %d has unknown prefix", key.keyId()))
            }
            if (key.state() == KeyState.UNKNOWN_STATUS) {
                throw GeneralSecurityException(String.format("key %d has unknown status", key.keyId()))
            }
            // Two enabled keys carrying the primary id are rejected, even if their other fields
            // differ.
            if (key.keyId() == primaryKeyId) {
                if (hasPrimary) {
                    throw GeneralSecurityException("keyset contains multiple primary keys")
                }
                hasPrimary = true
            }
            if (key.keyData().materialType() != MaterialType.ASYMMETRIC_PUBLIC) {
                allPublic = false
            }
            enabledKeys++
        }
        if (enabledKeys == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        // A primary is optional only when every enabled key is ASYMMETRIC_PUBLIC. For example, two
        // enabled public keys with a primary id that matches neither pass, but adding one
        // symmetric key makes the same keyset fail.
        if (!hasPrimary && !allPublic) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }

        val primitives = PrimitiveGroup(inputClass)
        for (key in keyset.keys()) {
            if (key.state() == KeyState.ENABLED) {
                val primitive = PrimitiveRegistry.primitiveFor(key.keyData().typeUrl(), key.keyData().value(), inputClass)
                if (key.state() != KeyState.ENABLED) {
                    throw GeneralSecurityException("only ENABLED key is allowed")
                }
                // LEGACY and CRUNCHY keys get a 5-byte prefix of marker 0 followed by the
                // big-endian key id, and TINK keys get marker 1. Key id 258 under TINK becomes
                // bytes 1, 0, 0, 1, 2. RAW keys use PrefixFormat.RAW.
                val prefix = when (key.prefixType()) {
                    PrefixType.LEGACY, PrefixType.CRUNCHY ->
                        ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId()).array()
                    PrefixType.TINK ->
                        ByteBuffer.allocate(5).put(1.toByte()).putInt(key.keyId()).array()
                    PrefixType.RAW -> PrefixFormat.RAW
                    else -> throw GeneralSecurityException("unknown output prefix type")
                }
                val entry = PrimitiveEntry(primitive, prefix, key.state(), key.prefixType())
                val single = ArrayList<Any?>()
                single.add(entry)
                // Entries are grouped by their identifier. The first entry stores a one-element
                // unmodifiable list, and a later entry with the same identifier replaces it with a
                // new unmodifiable list holding the earlier entries plus this one, in keyset
                // order.
                val id = PrefixId(entry.identifier())
                val entries = primitives.entries as ConcurrentHashMap<Any, Any>
                val previous = entries.put(id, Collections.unmodifiableList(single)) as List<*>?
                if (previous != null) {
                    val merged = ArrayList<Any?>()
                    merged.addAll(previous)
                    merged.add(entry)
                    entries[id] = Collections.unmodifiableList(merged)
                }
                // The primary is chosen while building, so primitives.primary points to the
                // enabled entry whose key id equals the keyset's primary id.
                if (key.keyId() == keyset.primaryKeyId()) {
                    if (entry.status != KeyState.ENABLED) {
                        throw IllegalArgumentException("the primary entry has to be ENABLED")
                    }
                    if (primitives.entriesFor(entry.identifier()).isEmpty()) {
                        throw IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set")
                    }
                    primitives.primary = entry
                }
            }
        }

        val wrapper = PrimitiveRegistry.adapters[primitiveClass] as PrimitiveAdapter?
        val setClass = primitives.primitiveClass as Class<*>
        if (wrapper == null) {
            throw GeneralSecurityException("No wrapper found for " + setClass.name)
        }
        if (wrapper.inputClass() != setClass) {
            throw GeneralSecurityException(
                "Wrong input primitive class, expected " + wrapper.inputClass() + ", got " + setClass,
            )
        }
        // The adapter wraps the complete group, including its primary, into the object returned to
        // the caller.
        return wrapper.wrap(primitives)
    }

    override fun onFrameReleased(level: Int) = Unit

    companion object {
        @JvmStatic
        fun fromKeyset(
            source: KeysetSource,
            keysetCipher: AeadCipher,
        ): ResourceHolder {
            // The stored form is an encrypted keyset message, and an empty ciphertext is rejected
            // before any decryption is tried.
            val encrypted = EncryptedKeysetMessage.parseFrom(source.read(), ExtensionRegistryLite.getEmptyRegistry())
            if (encrypted.encryptedKeyset().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset = try {
                // Decryption uses empty associated data. A failure in keysetCipher.decrypt
                // propagates as thrown, and the empty-keyset exception from also is not caught by
                // the catch below, because that catch only handles InvalidProtocolBufferException.
                KeysetMessage.parseFrom(
                    keysetCipher.decrypt(encrypted.encryptedKeyset().toByteArray(), ByteArray(0)),
                    ExtensionRegistryLite.getEmptyRegistry(),
                ).also {
                    if (it.keyCount() <= 0) {
                        throw GeneralSecurityException("empty keyset")
                    }
                }
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            // Tag 20 marks a keyset holder, which toString prints as keyset info rather than key
            // material.
            return ResourceHolder(keyset, 20)
        }

        private fun audioAttributes(): AudioAttributes {
            val builder = AudioAttributes.Builder()
                .setContentType(0)
                .setFlags(0)
                .setUsage(1)
            // The capture policy and spatialization settings are applied only when
            // DeviceInfo.SDK_INT reaches 29 and 32 respectively, so older devices get only content
            // type, flags and usage.
            val sdkInt = DeviceInfo.SDK_INT
            if (sdkInt >= 29) CapturePolicyCompat.apply(builder, 1)
            if (sdkInt >= 32) SpatializationCompat.apply(builder, 0)
            return builder.build()
        }
    }

    /**
     * A view that is neither in edit mode nor a text editor leaves focus where it already is in
     * its window. Otherwise the view requests focus itself. The root's content view is the
     * fallback target.
     */
    fun focusView() {
        val view = `object` as View? ?: return
        var target: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            target = view.rootView.findFocus()
        } else {
            view.requestFocus()
            target = view
        }
        if (target == null) {
            target = view.rootView.findViewById(android.R.id.content)
        }
        // The runnable is posted to the target's queue only while the target's window has focus.
        // Without window focus nothing is posted.
        if (target != null && target.hasWindowFocus()) {
            target.post(ViewRunnable(target, 18))
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = `object` as ProxyBillingActivityV2
        val data = result.data
        // The billing response code is taken from the result intent and sent together with the
        // intent's extras, when there are any, before any check is made.
        val responseCode = p_2.b(data, "ProxyBillingActivityV2").b
        activity.v?.send(responseCode, data?.extras)
        val resultCode = result.resultCode
        // A resultCode other than RESULT_OK or a nonzero responseCode is reported with both codes
        // in the message. The activity finishes in every case.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            p_2.e(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode " +
                    "and billing's responseCode: $responseCode",
            )
        }
        activity.finish()
    }

    /**
     * Reads go straight to the SharedPreferences instance, which returns defaultValue when the key
     * is absent.
     */
    override fun getLong(key: String, defaultValue: Long): Long =
        (`object` as SharedPreferences).getLong(key, defaultValue)

    /**
     * The list registered for the request's operation name is returned. An operation with no entry
     * of its own gets the fallback list.
     */
    override fun getListOption(request: OperationRequest): List<*> {
        val operationName = requireAttribute(request.context, OperationAttributes.OperationName) as String
        val lists = (`object` as ClientConfig).operationLists
        return (lists.byOperation[operationName] ?: lists.fallback) as List<*>
    }

    override fun setPlaceholder(placeholder: Drawable?) {
        val item = `object` as ThumbnailItem
        // A null placeholder still moves the item into the loading state, just with no painter.
        val painter = if (placeholder != null) item.toPainter(placeholder) else null
        item.updateState(ThumbnailLoading(painter))
    }

    override suspend fun createRequestBody(context: SerializeContext): Any {
        return PayloadBody(`object` as Payload)
    }

    /**
     * Request-level custom metadata is merged into a copy of the stored metadata, so the holder's
     * own metadata never changes. On a key clash in extras, the request's value replaces the
     * stored one.
     */
    override fun applyUserAgent(request: Any, next: NextStep): Any {
        val operationRequest = request as OperationRequest
        val custom = operationRequest.context.getOrNull(CustomMetadata.ContextKey) as CustomMetadata?
        var metadata = `object` as UserAgentMetadata
        if (custom != null) {
            val existing = metadata.customMetadata
            metadata = if (existing == null) {
                metadata.copy(customMetadata = custom)
            } else {
                metadata.copy(
                    customMetadata = CustomMetadata(existing.extras + custom.extras, existing.typed + custom.typed),
                )
            }
        }
        val builder = operationRequest.subject as RequestBuilder
        val headers = builder.headers
        val sdkMetadata = metadata.sdkMetadata
        // The User-Agent segments follow a fixed order: SDK, an optional md/internal marker,
        // ua/2.0, API, OS, language, execution environment, app id, framework, then the extras.
        // For example, extras {internal: x, foo: bar} yield md/internal right after the SDK
        // segment and md/foo/bar last.
        val segments = buildList<Any?> {
            add(sdkMetadata)
            val customMetadata = metadata.customMetadata
            if (customMetadata?.extras?.containsKey("internal") == true) {
                add("md/internal")
            }
            add(uaPair("ua", "2.0", null))
            add(metadata.apiMetadata)
            add(metadata.osMetadata)
            add(metadata.languageMetadata)
            metadata.execEnvMetadata?.let { add(it) }
            // typed extras contribute no entries here
            customMetadata?.typed?.let { typed -> addAll(typed.filter { false }) }
            metadata.appId?.let { add(uaPair("app", it, null)) }
            customMetadata?.typed?.let { typed -> addAll(typed.filter { false }) }
            metadata.frameworkMetadata?.let { add(it) }
            customMetadata?.extras?.let { extras ->
                add(
                    extras.filterKeys { it != "internal" }.entries
                        .joinToString(" ") { "md/${it.key}/${it.value}" },
                )
            }
        }
        headers.set("User-Agent", segments.joinToString(" "))
        // The second header carries only the SDK segment, not the full list.
        builder.headers.set("x-amz-user-agent", sdkMetadata.toString())
        return operationRequest
    }

    fun addAfterHandler(op: SdkOperation) {
        val phase = op.execution.mutate as Phase
        // A new Phase around this holder is registered in the operation's mutate phase, ordered
        // after the handlers already there.
        phase.register(Phase(this), Order.After)
    }

    fun getPendingCount(): Int {
        val connections = (`object` as ConnectionPoolCore).connections
        // This counts the connections whose call list is empty. Each list is read under that
        // connection's own lock, so the count reflects each connection at the moment it is
        // checked.
        return connections.count { connection -> synchronized(connection) { connection.calls.isEmpty() } }
    }

    fun hideKeyboard() {
        with(`object` as View?) {
            when (this) {
                null -> return
                else -> {
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    // The keyboard is hidden through the view's window token, so a null holder
                    // view returns before any service lookup.
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
    }

    /**
     * commit() writes synchronously and returns whether the write succeeded, unlike apply().
     */
    override fun putLong(key: String, value: Long): Boolean =
        (`object` as SharedPreferences).edit().putLong(key, value).commit()

    /**
     * Values come from the cache first, and defaultValue runs only on a miss. Each descriptor gets
     * a synchronized HashMap with initial capacity 2, which also accepts a null SchemaKey.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrPut(
        descriptor: Descriptor,
        key: SchemaKey?,
        defaultValue: () -> Any,
    ): Any {
        val cached = getCached(descriptor, key)
        if (cached != null) {
            return cached
        }
        val value = defaultValue()
        val cache = `object` as ConcurrentHashMap<Descriptor, MutableMap<SchemaKey?, Any>>
        val byKey = cache[descriptor] ?: Collections.synchronizedMap(HashMap<SchemaKey?, Any>(2)).also { cache[descriptor] = it }
        byKey[key] = value
        return value
    }

    /**
     * A null result means either that the descriptor has no map yet or that the key is absent.
     * Stored values are never null.
     */
    fun getCached(descriptor: Descriptor, key: SchemaKey?): Any? {
        val byKey = (`object` as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?
        return byKey?.get(key)
    }

    /**
     * The range spans the main-axis viewport minus padding. A vertical grid 1000 pixels high with
     * start 16 and end 24 gives 16 to 976.
     */
    fun computeSpacing(padding: AxisPadding): ViewportRange = with(`object` as LazyGridLayoutInfo) {
        val extent = when (orientation) {
            Orientation.Vertical -> viewportSize.height
            Orientation.Horizontal -> viewportSize.width
        }
        ViewportRange(padding.start, extent - padding.end)
    }

    override fun toString(): String = when (delegate) {
        20 -> KeysetInfos.infoOf(`object` as KeysetMessage).toString()
        else -> super.toString()
    }

    fun getVisibleItems(): ArrayList<GridItem> {
        val visibleItemsInfo = (`object` as LazyGridLayoutInfo).visibleItemsInfo
        // The list is presized to the number of visible items, and each item's info is wrapped in
        // a GridItem in visible order.
        return visibleItemsInfo.mapTo(ArrayList(visibleItemsInfo.size)) { GridItem(it) }
    }

    @Suppress("UNCHECKED_CAST")
    fun deriveSigningKey(config: SigningConfig): ByteArray {
        val secretKey = ("AWS4" + (config.credentials as Credentials).secretAccessKey).encodeToByteArray()
        val date = config.signingDate.format(TimestampFormat.ISO_8601_CONDENSED_DATE).encodeToByteArray()
        val hashFactory = `object` as () -> HashFunction
        return hmac(
            hmac(
                hmac(
                    hmac(secretKey, date, hashFactory),
                    config.region.encodeToByteArray(),
                    hashFactory,
                ),
                config.service.encodeToByteArray(),
                hashFactory,
            ),
            "aws4_request".encodeToByteArray(),
            hashFactory,
        )
    }

    /**
     * Kotlin's write extension temporarily releases any read locks the current thread holds, takes
     * the write lock, runs the action and restores those read locks afterwards.
     */
    fun runWithWriteLock(action: () -> Any?): Any? = (`object` as ReentrantReadWriteLock).write(action)

    @Suppress("UNCHECKED_CAST")
    fun computeSignature(stringToSign: String, signingKey: ByteArray): String =
        hexEncode(hmac(signingKey, stringToSign.encodeToByteArray(), `object` as () -> HashFunction))

    fun commitAndGet(): CacheSnapshot? {
        val editor = `object` as DiskEditor
        val cache = editor.cache as DiskStore
        // Completing the edit and reading the entry back both happen under the store's monitor. A
        // snapshot is returned only when the committed key is found in the store.
        val snapshot = synchronized(cache) {
            editor.complete(true)
            cache.get((editor.entry as DiskEntry).key)
        }
        return if (snapshot != null) CacheSnapshot(snapshot) else null
    }

    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = `object` as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNulls,
            )
            // The JSON text reaches the StringWriter only after finish and the flush of the JSON
            // writer. Skipping the flush could leave buffered output out of the returned string.
            context.add(value)
            context.finish()
            context.jsonWriter.flush()
        } catch (e: IOException) {
            // whatever was written before the failure is returned
        }
        return writer.toString()
    }
}
