/*
 * Runs one of many unrelated small actions through a single no-argument function, chosen by an
 * integer kind fixed at construction, with the two stored values cast to whatever types that kind
 * expects. Some kinds return Unit after a side effect, such as moving a drag state, forwarding a
 * model object to a callback or closing resources. Others build and return a value, such as a
 * descriptor, a name-to-index map, a file path or a log message. Kinds share no state with each
 * other.
 */
package app.editor

import account.AccountManager
import android.content.Context
import androidx.compose.runtime.MutableState
import auth.AuthState
import billing.CreditProduct
import builders.EnumShapeBuilder
import cache.CacheHolder
import com.brilavio.shortx.domain.model.Template
import com.brilavio.shortx.domain.model.Video
import com.brilavio.shortx.domain.model.Voice
import com.brilavio.shortx.domain.model.Word
import connection.PooledConnection
import credentials.CredentialsLeaf
import credentials.LegacySsoSource
import credentials.NamedSource
import credentials.ProcessSource
import credentials.SsoSessionSource
import credentials.StaticSource
import credentials.WebIdentitySource
import descriptors.BasicKind
import descriptors.Descriptor
import descriptors.EnumKind
import descriptors.SubtypeKind
import dialog.DialogActions
import enums.EnumCodec
import enums.EnumShape
import http2.DataStream
import http2.PeerSettings
import http2.ResetCode
import http2.StreamConnection
import input.TextSink
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.UUID
import json.AlternativeNames
import json.JsonFormat
import names.NameMaps
import net.RequestUrl
import optimistic.OptimisticStore
import optimistic.PendingRecord
import panel.PanelType
import platform.LogPlatform
import prefs.PreferencesDelegate
import profile.CredentialsResolver
import region.RegionSource
import retry.RetryStarter
import sdk.SdkComponents
import sdkcore.ContextStore
import sdkcore.SdkSettings
import serializers.SubtypeDescriptorBuilder
import serializers.SubtypeSerializer
import suggest.Suggestion

// The kind selects which of the bundled actions this instance runs.
class ScreenUpdate(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Any? {
    /**
     * Pairing a kind with values of other types fails with a ClassCastException at the first cast;
     * any kind outside 0 to 28, negative ones included, falls to the last branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val view = first as EditorViewModel
                val state = view.dragScope
                val range = view.anchors()
                val value = range.positionOf(second)
                // When the anchor range gives NaN for second, the offset, velocity and drag target
                // are left as they are, yet the current value is still set below.
                if (!value.isNaN()) {
                    // The offset is snapped to the anchor position and velocity reset to zero
                    // before the drag target is cleared.
                    state.owner.offsetState.setFloatValue(value)
                    state.owner.velocityState.setFloatValue(0f)
                    view.setDragTarget(null)
                }
                view.setCurrentValue(second)
                return Unit
            }
            1 -> {
                // Kinds 1, 7, 16 and 17 only hand the model, or one field of it, to a callback
                // stored in first.
                @Suppress("UNCHECKED_CAST")
                (first as (CreditProduct) -> Unit)(second as CreditProduct)
                return Unit
            }
            2 -> {
                // Only the suggestion's text reaches the sink.
                val request = (second as Suggestion)
                (first as TextSink).submit(request.text)
                return Unit
            }
            3 -> {
                (first as TextSink).submit(second as String)
                return Unit
            }
            4 -> {
                // Builds an open subtype descriptor named by first, with no type-parameter
                // descriptors and a builder over the serializer in second.
                return RetryStarter.buildDescriptor(
                    first as String,
                    SubtypeKind.OPEN,
                    arrayOf<Descriptor>(),
                    SubtypeDescriptorBuilder(second as SubtypeSerializer, 1),
                )
            }
            5 -> {
                // Both message kinds rely on as binding tighter than +, so each cast applies to
                // its own operand before the strings are joined.
                return "resolved region (" + first as String + ") from " + second as RegionSource + " "
            }
            6 -> {
                return "unable to load region from " + first as RegionSource + ": " + (second as Exception).message
            }
            7 -> {
                (first as (Word) -> Unit)(second as Word)
                return Unit
            }
            8 -> {
                val enumCodec = first as EnumCodec
                // A custom descriptor on the codec wins; only when it is null is one built from
                // the enum constants and named by second, e.g. constants A and B give a shape of
                // size 2 with entries A then B in array order.
                var value = enumCodec.customDescriptor as Descriptor?
                if (value == null) {
                    @Suppress("UNCHECKED_CAST")
                    val source = enumCodec.values as Array<out Enum<*>>
                    value = EnumShape(second as String, source.size)
                    for (name in source) {
                        value.addEntry(name.name, false)
                    }
                }
                return value
            }
            9 -> {
                // Same pattern as kind 4, but with the enum kind and a builder over the codec in
                // second.
                return RetryStarter.buildDescriptor(
                    first as String,
                    BasicKind.ENUM,
                    arrayOf<Descriptor>(),
                    EnumShapeBuilder(second as EnumCodec, 8),
                )
            }
            10 -> {
                // The dismiss action runs before the dialog's visibility flag is set to false.
                @Suppress("UNCHECKED_CAST")
                (first as DialogActions).onDismiss()
                (second as MutableState<Boolean>).value = false
                return Unit
            }
            11 -> {
                val result = LinkedHashMap<Any?, Any?>()
                val options = second as JsonFormat
                // Case folding applies only when the format enables it and the descriptor is an
                // enum; e.g. enum element Red with alternative name RED_X then yields keys red_x
                // and red, both mapped to 0.
                val ignoreCase = options.config.decodeEnumsIgnoreCase &&
                    (first as Descriptor).kind() == EnumKind.INSTANCE
                val purpose = NameMaps.strategyFor(first as Descriptor, second as JsonFormat)
                val numberOfElements = (first as Descriptor).elementCount()
                for (element in 0 until numberOfElements) {
                    val jsonAnnotation = (first as Descriptor).elementAnnotations(element)
                        .filterIsInstance<AlternativeNames>()
                        .firstOrNull()

                    // Alternative names are added for every element that has them, folded to lower
                    // case when ignoreCase holds.
                    if (jsonAnnotation != null) {
                        for (name in jsonAnnotation.names) {
                            NameMaps.putName(
                                result,
                                first,
                                if (ignoreCase) name.lowercase() else name,
                                element
                            )
                        }
                    }

                    // Lower-casing takes precedence over the naming strategy; with neither, the
                    // element's own name is not added, so only its alternative names map to it.
                    val fallbackName = when {
                        ignoreCase -> (first as Descriptor)
                            .elementName(element)
                            .lowercase()
                        purpose != null ->
                            purpose.transform(first as Descriptor, (first as Descriptor).elementName(element))
                        else -> null
                    }
                    if (fallbackName != null) {
                        NameMaps.putName(result, first, fallbackName, element)
                    }
                }

                // An empty result is replaced by emptyMap().
                return result.ifEmpty { emptyMap() }
            }
            12 -> {
                val descriptor = first as Descriptor
                // Slot i holds the strategy's name for element i; a descriptor with no elements
                // yields an empty array.
                val values = arrayOfNulls<String?>(descriptor.elementCount())
                for (element in 0 until descriptor.elementCount()) {
                    values[element] = (second as json.NameStrategy).transform(
                        descriptor,
                        descriptor.elementName(element),
                    )
                }
                return values
            }
            13 -> {
                // The registry is keyed by the simple class name; a missing entry, or one of
                // another type, gives a new ContextStore built from the context, which this code
                // does not put into the registry.
                return (first as SdkComponents).registry[ContextStore::class.java.simpleName] as? ContextStore
                    ?: ContextStore(second as Context)
            }
            14 -> {
                // The callback gets an empty string first and the current search text second.
                val search = (second as MutableState<String>).value as String
                (first as (String, String) -> Unit)("", search)
                return Unit
            }
            // The keyboard is hidden only if a controller exists; the panel is set to NONE either
            // way.
            15 -> {
                (first as androidx.compose.ui.platform.SoftwareKeyboardController?)?.hide()
                (second as MutableState<PanelType?>).value = PanelType.NONE
                return Unit
            }
            16 -> {
                (first as (String) -> Unit)((second as Template).templateUuid)
                return Unit
            }
            17 -> {
                (first as (Int?) -> Unit)((second as Voice).id)
                return Unit
            }
            18 -> {
                val video = second as Video
                val videoUuid = video.videoUuid
                // A video without a UUID is skipped; a missing thumbnail URL is sent as
                // NO_THUMBNAIL.
                if (videoUuid != null) {
                    (first as (String, String) -> Unit)(
                        videoUuid,
                        video.thumbnailUrl ?: "NO_THUMBNAIL",
                    )
                }
                return Unit
            }
            19 -> {
                val payload = second as SdkSettings
                // Returns a dotted name made of a fixed prefix, the app's package name and the
                // account id.
                return "io.customer.sdk." + (first as Context).packageName + "." + payload.account.id
            }
            20 -> {
                val connection = first as StreamConnection
                // The settings are read from the holder's element at call time, so whatever was
                // assigned last before this runs is passed to the listener.
                connection.listener.onSettings(
                    connection,
                    (second as kotlin.jvm.internal.Ref.ObjectRef<*>).element as PeerSettings,
                )
                return Unit
            }
            21 -> {
                val reader = second as DataStream
                // Only an IOException from the listener is caught: it is logged with the
                // connection's name and the stream is closed with PROTOCOL_ERROR, while other
                // exceptions propagate.
                try {
                    (first as StreamConnection).listener.onStream(reader)
                } catch (e: IOException) {
                    LogPlatform.log(
                        4,
                        "Http2Connection.Listener failure for " + (first as StreamConnection).name,
                        e
                    )
                    // A failure while closing is swallowed, so the listener's error stays the only
                    // one logged.
                    try {
                        reader.close(
                            ResetCode.PROTOCOL_ERROR,
                            e
                        )
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }
            22 -> {
                val resolver = first as CredentialsResolver
                // The when gives each listed source type a fixed description; only a named source
                // adds its name.
                return "Resolving credentials from " + when (val source = (second as CredentialsLeaf).source) {
                    is NamedSource -> "named source ${source.name}"
                    is StaticSource -> "static credentials"
                    is WebIdentitySource -> "web identity token"
                    is SsoSessionSource -> "single sign-on (session)"
                    is LegacySsoSource -> "single sign-on (legacy)"
                    is ProcessSource -> "process"
                }
            }
            23 -> {
                val store = ((first as CacheHolder).store as Lazy<*>).value as OptimisticStore
                second as UUID
                val result = LinkedHashSet<Any?>()
                val iterator = store.pending.entries.iterator()
                if (iterator.hasNext()) {
                    iterator.next().value as PendingRecord
                    // Any pending record ends in a NullPointerException.
                    throw NullPointerException()
                }
                return result
            }
            24 -> {
                // The closeable is closed before the pooled connection, both through closeQuietly,
                // and a null connection is skipped.
                util.Closing.closeQuietly((first as kotlin.jvm.internal.Ref.ObjectRef<*>).element as Closeable?)
                val connection = (second as kotlin.jvm.internal.Ref.ObjectRef<*>).element as PooledConnection?
                if (connection != null) {
                    util.Closing.closeQuietly(connection)
                }
                return Unit
            }
            25 -> {
                val session = (first as AccountManager).session
                // If there is no session or its snapshot gives no state, second is returned and
                // must then be non-null, else !! throws NullPointerException.
                return session?.snapshot()?.state() ?: (second as AuthState?)!!
            }
            26 -> {
                // E.g. a delegate named settings resolves to datastore/settings.preferences_pb
                // under the application context's files directory.
                val dataStoreName =
                    (second as PreferencesDelegate).name + ".preferences_pb"
                return File((first as Context).applicationContext.filesDir,
                    "datastore/" + dataStoreName)
            }
            // Kinds 27, 28 and the final branch only format trace messages from their two values;
            // nothing is connected or resolved here.
            27 -> {
                val addressToProxy = first as InetSocketAddress
                val proxy = second as Proxy
                return "starting connection: " + "addr=" + addressToProxy + "; proxy=" + proxy
            }
            28 -> {
                val dnsResolverDomain = first as String
                val records = second as List<*>
                return "dns resolved: domain=" + dnsResolverDomain + "; records=" + records
            }
            else -> {
                val url = first as RequestUrl
                val proxies = second as List<*>
                return "proxy select end: url=$url; proxies=$proxies"
            }
        }
    }
}
