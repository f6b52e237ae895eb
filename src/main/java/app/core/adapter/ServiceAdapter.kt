/*
 * ServiceAdapter implements many unrelated interfaces over one untyped delegate, with kind
 * recording which constructor filled it. Each method casts delegate to the type it needs, so it
 * works only on an instance built for that type; on any other instance the cast throws
 * ClassCastException. The keyset methods create keys with ids not already in the keyset, and share
 * the instance's monitor. Other paths merge prepared child track groups, check billing product
 * lists, retry a call through its pending attempts, and pick an auth scheme by id. The forwarders
 * pass calls on to a builder, reader, source, sink, latch or layout helper.
 */
package app.core.adapter

import media.FlagSetBuilder
import app.billing.ResourceHolder
import media.ServiceRule

import topbar.TopBarActions

import serde.DeserializationException
import serde.Deserializer
import serde.ValueSink

import database.ComposableSingletons
import database.DatabaseBuilder
import database.DatabaseHolder

import inject.DoubleCheck

import layout.LayoutAdapter
import layout.LayoutManagerHelper
import layout.MarginParams

import state.DeleteVideoState

import source.LayoutGroup
import source.LayoutNode

import providers.ProviderHolder

import analytics.AnalyticsLogger

import logging.Logger

import loggers.LoggerFactory

import values.ValueHolder

import playback.Detachable
import playback.RepeatMode
import playback.SqlStringBinder

import connection.CallState
import connection.RequestCall
import connection.Result

import crypto.KeyDataFactory

import binding.ProviderBinder

import proto.KeyStatusType
import proto.Keyset
import proto.KeysetKey
import proto.KeysetWrapper
import proto.KeyTemplate
import proto.OutputPrefixType

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.p_2

import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CountDownLatch

import auth.AuthScheme
import auth.AuthSchemeResolver

import awsclient.ClientConfig
import awsservice.ServiceClientConfig
import authscheme.NoAuthScheme
import authid.AuthSchemeId

import io.BufferedModelSource
import io.DetailsScreenUpdate
import io.ModelSource
import io.ObjectSource

import sources.SourceConverter

import flow.MutableStateFlowRef
import flow.StateFlowFactory

import app.holder.ObjectHolder

import app.response.mapper.ResultWrapper
import app.response.mapper.ThumbnailItem

import tasks.ResumeCallback

import app.cognito.serde.AnalyticsMetadataTypeSerializer

import reader.ModelReader

import util.ExceptionUtils

import reading.ReadHandle
import reading.ValueReader

import activityresult.ProxyResult
import activityresult.ProxyResultHandler

import sizing.Sized

import stream.SerializerOutput
import stream.SerializerOutputReader

import events.EventSink

import messages.MessageEvent

import functions.NoArgFunction

import billing.Product

import storage.ContextDirs

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.recyclerview.widget.RecyclerView

import androidx.core.view.c_2
import androidx.core.view.f_2

/**
 * Multi-purpose adapter; [kind] tells which kind of object [delegate] holds.
 */
class ServiceAdapter : Deserializer, ValueSink, AuthSchemeResolver, LayoutAdapter, Detachable, DeleteVideoState, ValueReader, ProxyResultHandler, RequestCall, Sized, SerializerOutput, c_2 {
    /**
     * Set once by the constructor. resolveAuthScheme branches on it: 7 means a ClientConfig
     * delegate, and any other value is treated as a ServiceClientConfig.
     */
    @JvmField
    val kind: Int
    /**
     * Holds the object whose type matches kind. setProducts is the only method here that replaces
     * it after construction.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Holds a shared volatile instance slot and the key id generator used by createKey.
     */
    companion object {
        /**
         * Volatile, so a write from one thread is seen by reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: ServiceAdapter? = null

        /** Returns a random positive, non-zero id. */
        @JvmStatic
        fun nextNonZeroId(): Int {
            // Uses SecureRandom so that new key ids are hard to predict, not just unlikely to
            // collide.
            val random = SecureRandom()
            val bytes = ByteArray(4)
            var result = 0
            // Zero is never returned. An all-zero draw just loops and draws four new bytes.
            while (result == 0) {
                random.nextBytes(bytes)
                // Masking the top byte with 127 clears the sign bit, so the result is between 1
                // and 2^31-1. For example, bytes FF 00 00 01 give 0x7F000001, which is 2130706433.
                result = ((bytes[0].toInt() and 127) shl 24) or
                        ((bytes[1].toInt() and 255) shl 16) or
                        ((bytes[2].toInt() and 255) shl 8) or
                        (bytes[3].toInt() and 255)
            }
            return result
        }
    }

    /**
     * Only kind is set, so delegate stays null. The enabled flag is not stored.
     */
    constructor(i: Int, enabled: Boolean) {
        kind = i
    }

    constructor(o: Any?, i: Int) {
        kind = i
        delegate = o
    }

    /**
     * Builds a chain of providers over a single DatabaseHolder, each wrapped by
     * DoubleCheck.provider. The second and the combined provider take earlier ones as arguments,
     * so this build order must stay as it is.
     */
    constructor(builder: DatabaseBuilder) {
        kind = 6
        val holder = DatabaseHolder(builder)
        val firstProvider = DoubleCheck.provider(ComposableSingletons(holder, 1))
        val secondProvider = DoubleCheck.provider(TopBarActions(15, holder, firstProvider))
        val thirdProvider = DoubleCheck.provider(ComposableSingletons(holder, 0))
        val combinedProvider = DoubleCheck.provider(ProviderBinder(secondProvider, thirdProvider, holder, 10))
        delegate = DoubleCheck.provider(ProviderHolder(combinedProvider))
    }

    constructor(config: ClientConfig) {
        kind = 7
        this.delegate = config
    }

    constructor(config: ServiceClientConfig) {
        kind = 28
        this.delegate = config
    }

    /**
     * Kind 1 gets a FlagSetBuilder, which setFlagAt relies on. Kind 3 gets a lazily created
     * serializer. Any other value gets an empty HashSet.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            1 -> delegate = FlagSetBuilder(0)
            3 -> delegate = AnalyticsMetadataTypeSerializer.createLazy(LoggerFactory.INSTANCE)
            else -> delegate = HashSet<Any?>()
        }
    }

    /**
     * Files in the no-backup directory are left out of backups, while the preferences may be
     * restored. A missing marker alongside non-empty preferences therefore signals restored state,
     * which gets cleared.
     */
    constructor(context: Context) {
        kind = 16
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        delegate = sharedPreferences
        val noBackupDir = ContextDirs.noBackupFilesDir(context)
        val noBackupFile = File(noBackupDir, "com.google.android.gms.appid-no-backup")
        // Once the marker exists this whole check is skipped, so the clearing happens at most once
        // per install.
        if (!noBackupFile.exists()) {
            try {
                // A fresh marker file means the preferences came back from a backup restore
                if (noBackupFile.createNewFile()) {
                    // If createNewFile returns false, another caller created the file first and
                    // nothing is cleared.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            // commit() writes the cleared preferences synchronously before
                            // construction finishes.
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failure to create the marker is only logged at debug level and leaves the
                // preferences alone.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    constructor(source: ObjectSource) {
        kind = 25
        // A ModelSource is stored as it is. Any other source is converted and then wrapped in a
        // BufferedModelSource.
        delegate = if (source is ModelSource) source else BufferedModelSource(SourceConverter.convert(android.support.v4.media.session.b_2.p(source)))
    }

    constructor(o: Any?) {
        kind = 27
        delegate = o as InputContentInfo?
    }

    constructor(deserializer: ModelReader) {
        kind = 5
        this.delegate = deserializer
    }

    constructor(data: ClipData, i: Int) {
        kind = 26
        delegate = androidx.compose.ui.platform.h_2.c(data, i)
    }

    @Synchronized
    fun getKeysetHandle(): ResourceHolder {
        // Refuses to hand out a handle for a keyset with no keys and throws
        // GeneralSecurityException instead. The handle is built from the keyset with the number
        // 20.
        val keyset = (delegate as KeysetWrapper).a() as Keyset
        if (keyset.getKeyCount() <= 0) {
            throw GeneralSecurityException("empty keyset")
        }
        return ResourceHolder(keyset, 20)
    }

    fun getLayoutInfoHandle(): ResourceHolder {
        val layoutInfo = (delegate as LazyGridState).layoutInfo
        return ResourceHolder(layoutInfo, 1)
    }

    fun currentValue(amplitude: AnalyticsLogger): Logger {
        val valueHolder = delegate as ValueHolder
        return valueHolder.getValue() as Logger
    }

    /**
     * Scans every key in the keyset linearly. An empty key list returns false.
     */
    fun hasKeyId(i: Int): Boolean {
        synchronized(this) {
            val list = ((delegate as KeysetWrapper).u as Keyset).getKeyList()
            val it = Collections.unmodifiableList(list).iterator()
            while (it.hasNext()) {
                if ((it.next() as KeysetKey).getKeyId() == i) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Creates the key data first, then draws random ids until one is not already used by the
     * keyset.
     */
    @Throws(GeneralSecurityException::class)
    fun createKey(template: KeyTemplate): KeysetKey {
        synchronized(this) {
            val keyData = KeyDataFactory.newKeyData(template)
            synchronized(this) {
                var newId = nextNonZeroId()
                // hasKeyId locks the same monitor, and the lock is reentrant, so this call does
                // not deadlock inside the synchronized blocks.
                while (hasKeyId(newId)) {
                    newId = nextNonZeroId()
                }
                val prefixType = template.getOutputPrefixType()
                // A template with UNKNOWN_PREFIX gets TINK as its output prefix type. Every other
                // prefix type is kept.
                val newPrefixType =
                    if (prefixType == OutputPrefixType.UNKNOWN_PREFIX) OutputPrefixType.TINK else prefixType
                val builderC = KeysetKey.newBuilder()
                // Each field setter is preceded by a c() call on the builder. Keep each pair
                // together and in this order.
                builderC.c()
                KeysetKey.setKeyData(builderC.u as KeysetKey, keyData)
                builderC.c()
                KeysetKey.setKeyId(builderC.u as KeysetKey, newId)
                // Every new key starts with ENABLED status.
                val keyStatusType = KeyStatusType.ENABLED
                builderC.c()
                KeysetKey.setStatus(builderC.u as KeysetKey, keyStatusType)
                builderC.c()
                KeysetKey.setOutputPrefixType(builderC.u as KeysetKey, newPrefixType)
                val generatedMessageLite = builderC.a()
                return generatedMessageLite as KeysetKey
            }
        }
    }

    /**
     * Counts down the children that are still preparing. Only the call that brings the count to
     * zero or below merges track groups and notifies the callback. Earlier calls return right
     * away.
     */
    fun notifyIfLoaded() {
        val layoutGroup = delegate as LayoutGroup
        val remaining = layoutGroup.pendingPreparations - 1
        layoutGroup.pendingPreparations = remaining
        if (remaining > 0) {
            return
        }
        // Sizes the merged array first. For example, two children with 2 and 3 track groups give
        // an array of 5, filled in child order.
        val totalRules = layoutGroup.children
            .sumOf {
                it.assertPrepared()
                it.trackGroups.length
            }
        val array = arrayOfNulls<ServiceRule>(totalRules)
        var idx = 0
        for (nodeItem in layoutGroup.children) {
            nodeItem.assertPrepared()
            val groupCount = nodeItem.trackGroups.length
            for (index in 0 until groupCount) {
                nodeItem.assertPrepared()
                array[idx++] = nodeItem.trackGroups.get(index)
            }
        }
        // The merged groups are stored on the group before onPrepared runs, so the callback can
        // already read them.
        layoutGroup.trackGroups = SqlStringBinder(array)
        layoutGroup.callback.onPrepared(layoutGroup)
    }

    /**
     * Any existing child view has RecyclerView.J and clearAnimation applied before the view at
     * index i is removed. removeViewAt runs even when getChildAt returns null.
     */
    fun removeItemAt(i: Int) {
        val recyclerView = delegate as RecyclerView
        val childAt = recyclerView.getChildAt(i)
        childAt?.run {
            RecyclerView.J(this)
            clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    fun requestPermission2() {
        (delegate as InputContentInfo).requestPermission()
    }

    /**
     * Rejects an empty list. Products of type "play_pass_subs" are left out of the type check, so
     * "subs" with "play_pass_subs" passes, while "subs" with "inapp" throws.
     */
    fun setProducts(list: ArrayList<*>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val set = HashSet<Any?>()
        for (productObj in list) {
            val productDetails = productObj as Product
            if (!"play_pass_subs".equals(productDetails.productType)) {
                set.add(productDetails.productType)
            }
        }
        if (set.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // Only a list that passes both checks replaces the delegate.
        this.delegate = com.google.android.gms.internal.play_billing.e_2.r(list)
    }

    override fun close() {
        (this.delegate as EventSink).close()
    }

    override fun build(): f_2 {
        val builder = (this.delegate as ContentInfo.Builder)
        return f_2(ObjectHolder(builder.build()))
    }

    override fun reportError(ex: Throwable) {
        (this.delegate as EventSink).fail(ex)
    }

    override fun publish(message: NoArgFunction) {
        (this.delegate as EventSink).send(MessageEvent(message))
    }

    /**
     * Tries attempts until one finishes or none are left. Cancellation is checked at the start of
     * every loop.
     */
    override fun executeWithRetry(): Result {
        var cause: IOException? = null
        while (true) {
            val callState = this.delegate as CallState
            if (callState.isCanceled()) {
                throw IOException("Canceled")
            }
            try {
                val attempt = callState.nextAttempt()
                if (attempt.isReady()) {
                    return attempt.finish()
                }
                var error = attempt.connect()
                // If connect() reports neither a follow-up nor a failure, connectFollowUp()
                // supplies the result.
                if (error.followUp == null && error.failure == null) {
                    error = attempt.connectFollowUp()
                }
                val exception = error.followUp
                val iOException = error.failure
                if (iOException != null) {
                    throw iOException
                }
                if (exception != null) {
                    // A follow-up attempt goes to the front of the pending queue, so the next loop
                    // tries it first.
                    callState.pendingAttempts().addFirst(exception)
                    continue
                }
                return attempt.finish()
            } catch (e2: IOException) {
                // The first IOException becomes the cause that is thrown, and later ones are
                // attached to it as suppressed exceptions. The cause is rethrown once
                // hasMoreAttempts returns false.
                if (cause == null) {
                    cause = e2
                } else {
                    ExceptionUtils.addSuppressed(cause, e2)
                }
                if (!callState.hasMoreAttempts(null)) {
                    throw cause
                }
            }
        }
    }

    override fun isEnabled(): Boolean {
        return (this.delegate as ModelSource).isExhausted()
    }

    /**
     * Passes the response code parsed from the result intent, and the intent's extras, to w when w
     * is set. Anything other than result code -1 (RESULT_OK) with response code 0 is logged. The
     * activity is finished in every case.
     */
    override fun onActivityResult(result: Any?) {
        val proxyResult = result as ProxyResult
        val proxyBillingActivityV2 = delegate as ProxyBillingActivityV2
        proxyBillingActivityV2.run {
            val intent = proxyResult.data
            val responseCode = p_2.b(intent, "ProxyBillingActivityV2").b
            w?.send(responseCode, intent?.extras)
            val resultCode = proxyResult.resultCode
            if (resultCode != -1 || responseCode != 0) {
                p_2.e("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode)
            }
            finish()
        }
    }

    override fun getName(): String {
        return (this.delegate as ModelReader).getName()
    }

    override fun getSize(): Int {
        return (this.delegate as ModelReader).getSize()
    }

    override fun j(bundle: Bundle?) {
        androidx.compose.ui.platform.h_2.o((delegate as ContentInfo.Builder), bundle)
    }

    /**
     * Only asks the group's callback to continue loading. The loader argument is cast to
     * LayoutNode but not otherwise used.
     */
    override fun detach(loader: RepeatMode) {
        val node = loader as LayoutNode
        val layoutGroup = this.delegate as LayoutGroup
        layoutGroup.callback.onContinueLoadingRequested(layoutGroup)
    }

    override fun getCall(): CallState {
        return this.delegate as CallState
    }

    /**
     * Left edge minus the decoration inset and the left margin. For example, left 100 with inset 8
     * and margin 4 gives 88.
     */
    override fun leftEdgeWithMargin(view: View): Int {
        val layoutParams = view.layoutParams as MarginParams
        (delegate as LayoutManagerHelper).javaClass
        return view.left - (view.layoutParams as MarginParams).decorInsets.left - layoutParams.leftMargin
    }

    override fun putValue(value: Any, key: String) {
        (delegate as EventSink).put(value, key)
    }

    /**
     * Wraps the thumbnail's state flow reference in a ResultWrapper with 0, then returns what
     * StateFlowFactory.awaitFirst gives for it and the callback.
     */
    override fun collectValues(callback: ResumeCallback): Any? {
        val stateRef: MutableStateFlowRef = (this.delegate as ThumbnailItem).state
        return StateFlowFactory.awaitFirst(ResultWrapper(stateRef, 0), callback)
    }

    override fun getItemCount(): Int {
        return (this.delegate as LayoutManagerHelper).getPaddingLeft()
    }

    override fun q(uri: Uri?) {
        val contentBuilder = (this.delegate as ContentInfo.Builder)
        androidx.compose.ui.platform.h_2.n(contentBuilder, uri)
    }

    override fun getNullableValue(): Int? {
        return null
    }

    override fun readLongValue(target: DetailsScreenUpdate, limit: Long, reader: SerializerOutputReader): Any {
        // Reads up to limit from the source into target and boxes the returned long.
        return (this.delegate as ModelSource).read(target, limit).let { java.lang.Long.valueOf(it) }
    }

    /**
     * Deserialization must not reach this method, so any call fails with DeserializationException.
     */
    override fun skipValue() {
        throw DeserializationException("This should not be called during deserialization.")
    }

    override fun t(i: Int) {
        androidx.compose.ui.platform.h_2.m(delegate as ContentInfo.Builder, i)
    }

    /**
     * Width minus the right padding, which is the right bound for layout.
     */
    override fun getRemaining(): Int {
        val helper = (this.delegate as LayoutManagerHelper)
        return helper.width - helper.getPaddingRight()
    }

    override fun countDown2(handle: ReadHandle) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * Only adds flags. Passing false leaves a flag that was already added in place.
     */
    fun setFlagAt(i: Int, enabled: Boolean) {
        val builder = this.delegate as FlagSetBuilder
        if (enabled) {
            builder.add(i)
        }
    }

    /**
     * Only the SigV4 id and the no-auth id are accepted. Any other id throws IllegalStateException
     * naming the scheme.
     */
    override fun resolveAuthScheme(schemeId: String): AuthScheme {
        when (kind) {
            7 -> {
                var scheme: AuthScheme
                // Kind 7 reads the SigV4 scheme from the ClientConfig delegate.
                if (schemeId == "aws.auth#sigv4") {
                    scheme = (delegate as ClientConfig).sigV4Scheme
                    return scheme
                } else if (schemeId == "smithy.api#noAuth") {
                    scheme = NoAuthScheme.INSTANCE
                    return scheme
                } else {
                    throw IllegalStateException(("auth scheme " + AuthSchemeId.describe(schemeId) + " not configured for client").toString())
                }
            }
            else -> {
                var scheme: AuthScheme
                if (schemeId == "aws.auth#sigv4") {
                    // Every other kind reads it from a ServiceClientConfig, as set by the kind-28
                    // constructor.
                    scheme = (delegate as ServiceClientConfig).sigV4Scheme
                    return scheme
                } else if (schemeId == "smithy.api#noAuth") {
                    scheme = NoAuthScheme.INSTANCE
                    return scheme
                } else {
                    throw IllegalStateException(("auth scheme " + AuthSchemeId.describe(schemeId) + " not configured for client").toString())
                }
            }
        }
    }

    override fun getChildViewAt(i: Int): View? {
        return (delegate as LayoutManagerHelper).getChildAt(i)
    }

    override fun hasMore(): Boolean {
        return (delegate as ModelReader).hasMore()
    }

    override fun readLong(): Long {
        return (delegate as ModelReader).readLong()
    }

    /**
     * Mirror of leftEdgeWithMargin. For example, right 200 with inset 8 and margin 4 gives 212.
     */
    override fun rightEdgeWithMargin(view: View): Int {
        val layoutParams = view.layoutParams as MarginParams
        (delegate as LayoutManagerHelper).javaClass
        return view.right + (view.layoutParams as MarginParams).decorInsets.right + layoutParams.rightMargin
    }
}
