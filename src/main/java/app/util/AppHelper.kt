/*
 * Implements twelve unrelated callback and factory interfaces in one class. The integer kind,
 * fixed by the constructor, changes behaviour only in create and resolveEndpoint; every other
 * override ignores it. The companion object holds stateless helpers: timestamp parsers for epoch
 * seconds, ISO 8601 and RFC 5322 text, load-error policies that choose retry delays and track
 * fallbacks, and code that builds the CustomerIO instance from stored configuration.
 * createTrackSelections turns track definitions into fixed or adaptive selections, with bitrate
 * checkpoints built from sorted per-definition bitrates. instanceOrNull is the only method that
 * reads and fills global SDK state.
 */
package app.util

import android.app.Application
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Log
import androidcomponent.AndroidComponent
import androidx.recyclerview.widget.RecyclerView
import chunk.MediaChunkIterator
import choice.ChoiceParser
import client.ClientConfig
import client.ClientConfigBuilder
import client.DefaultClient
import cognitoidentity.CognitoIdentityEndpointParameters
import cognitoidp.CognitoIdpEndpointParameters
import cognitoidp.CognitoIdpEndpointProvider
import collect.ImmutableList
import collect.ImmutableListBuilder
import collect.ListMultimap
import collect.NaturalOrdering
import collect.TreeKeysMultimapBuilder
import com.google.android.gms.internal.play_billing.P0_2
import combinators.OptionalParser
import common.FallbackOptions
import common.ParserException
import customerio.CustomerIO
import customerio.CustomerIOBuilder
import customerio.SdkGraph
import datasource.CleartextNotPermittedException
import datasource.DataSourceException
import datasource.InvalidResponseCodeException
import diagnostics.DiagnosticsCallback
import endpointerrors.EndpointProviderException
import endpoints.Endpoint
import endpoints.EndpointProvider
import extractor.DiscardingTrackOutput
import extractor.ExtractorOutput
import extractor.OutputProvider
import extractor.SeekMap
import extractor.TrackOutput
import fallback.FallbackSelection
import identitypartitions.CognitoIdentityPartitions
import idppartitions.CognitoIdpPartitions
import loading.LoadErrorInfo
import logging.LogcatLogger
import mapping.ValueMapper
import mediacodec.MediaCodecListCompat
import modules.CustomerIOModule
import net.Url
import org.json.JSONObject
import partitions.PartitionResolver
import playlist.HlsMediaPlaylist
import playlist.HlsMultivariantPlaylist
import playlist.HlsPlaylistParser
import playlist.HlsPlaylistParserFactory
import provider.DefaultProviderClient
import provider.DefaultTokenClient
import provider.ProviderConfig
import provider.ProviderConfigBuilder
import provider.TokenConfig
import provider.TokenConfigBuilder
import sdk.ClientFactory
import sdkconfig.StoredSdkConfig
import storage.StorageSpec
import time.CharParser
import time.FractionParser
import time.LiteralParser
import time.NumberParser
import time.ParseException
import time.ParseResult
import time.ParsedDate
import time.ParsedDateTime
import time.ParsedTime
import time.ParserDefaults
import time.ParserFunctions
import time.SequenceParser
import time.SpaceAfterWeekday
import time.SpaceBeforeMonth
import time.SpaceBeforeTime
import time.SpaceBeforeYear
import time.TimePatterns
import time.Timestamp
import timeconversion.TimestampFactory
import timing.PositionConverter
import trackselection.AdaptationCheckpoint
import trackselection.AdaptiveTrackSelection
import trackselection.BaseTrackSelection
import trackselection.ExoTrackSelection
import trackselection.FixedTrackSelection
import trackselection.TrackDefinition
import upstream.BandwidthMeter
import upstream.LoadableParser
import upstream.UnexpectedLoaderException
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable
import java.time.Instant

/** Shared implementation of several small callbacks and factories, selected by [kind]. */
class AppHelper(val kind: Int) :
    ClientFactory,
    ValueMapper,
    EndpointProvider,
    StorageSpec,
    HlsPlaylistParserFactory,
    MediaCodecListCompat,
    CognitoIdpEndpointProvider,
    DiagnosticsCallback,
    MediaChunkIterator,
    PositionConverter,
    OutputProvider,
    ExtractorOutput {

    constructor(view: RecyclerView) : this(11)

    constructor(json: JSONObject) : this(18) {
        json.optString("billingPeriod")
        json.optString("priceCurrencyCode")
        json.optString("formattedPrice")
        json.optLong("priceAmountMicros")
        json.optInt("recurrenceMode")
        json.optInt("billingCycleCount")
    }

    constructor(context: Context) : this(7) {
        context.applicationContext
    }

    companion object {
        @JvmField
        var instance: AppHelper? = null

        @JvmStatic
        fun now(): Timestamp {
            val instant = Instant.now()
            return Timestamp(instant)
        }

        /** Builds a Customer.io instance from a stored configuration. */
        @JvmStatic
        fun createInstance(config: StoredSdkConfig, context: Context, modules: List<*>): CustomerIO {
            // The cast throws ClassCastException if applicationContext is not an Application,
            // because the builder takes the Application itself.
            val application = context.applicationContext as Application
            val builder = CustomerIOBuilder(config.apiKey, config.siteId, config.region, application)
            builder.client = config.client
            builder.logLevel = config.logLevel
            val apiHost = config.apiHost
            // apiHost is copied only when set, so a null stored value leaves the builder's own
            // default in place.
            if (apiHost != null) {
                builder.apiHost = apiHost
            }
            builder.autoTrackScreens = config.autoTrackScreens
            builder.flushAt = config.flushAt
            builder.flushInterval = config.flushInterval
            // Every element must be a CustomerIOModule or the cast throws; each module is stored
            // under its moduleName before build() runs.
            for (item in modules) {
                val module = item as CustomerIOModule
                builder.modules.put(module.moduleName, module)
            }
            return builder.build()
        }

        @JvmStatic
        fun fromEpochParts(nanos: Int, seconds: Long): Timestamp {
            // The parameter order puts nanos first. Instant.ofEpochSecond folds a nano adjustment
            // of more than one second into the seconds, so nanos need not be below one billion.
            val instant = Instant.ofEpochSecond(seconds, nanos.toLong())
            return Timestamp(instant)
        }

        /** Parses epoch seconds, also written in exponent notation. */
        @JvmStatic
        fun fromEpochSeconds(ts: String): Timestamp {
            var value = ts
            // Exponent notation is first rewritten as a plain decimal string, so the same
            // integral-plus-fraction parsing below handles both forms.
            val match = TimePatterns.exponentNotation.matchEntire(value)
            if (match != null) {
                val prefix = match.groupValues[1]
                val mantissa = match.groupValues[2]
                val exponentText = match.groupValues[5]
                val builder = StringBuilder().append(prefix)
                // Removes the point from the mantissa and remembers how many digits came before
                // it; a mantissa without a point is wholly integral, so the point sits at its
                // length.
                val digitsAndPoint: Pair<String, Int> = if (mantissa.contains('.')) {
                    val dot = mantissa.indexOf('.')
                    val head = mantissa.substring(0, dot)
                    val tail = mantissa.substring(dot + 1)
                    Pair(head + tail, dot)
                } else {
                    Pair(mantissa, mantissa.length)
                }
                val digits = digitsAndPoint.first
                val pointIndex = digitsAndPoint.second
                // An exponent that does not fit an Int is reported as a ParseException at position
                // 0 of the original text.
                val exponent = exponentText.toIntOrNull()
                    ?: throw ParseException(ts, 0, "Failed to read exponent")
                // shift is where the decimal point lands inside digits. For example, "1.5" with
                // exponent 3 gives digits "15", point 1 and shift 4 ≥ 2, so the result is "1500"
                // and "0". "12" with exponent -3 gives shift -1, so "0" and "012" (padded to
                // length 3). "1234" with exponent -2 gives shift 2, which splits into "12" and
                // "34".
                val shift = exponent + pointIndex
                val parts: Pair<String, String> = if (shift <= 0) {
                    Pair("0", digits.padStart(digits.length - shift, '0'))
                } else if (shift >= digits.length) {
                    Pair(digits.padEnd(shift, '0'), "0")
                } else {
                    Pair(digits.substring(0, shift), digits.substring(shift))
                }
                value = builder.append(parts.first).append('.').append(parts.second).toString()
            }
            // Reads the integral seconds from position 0; if that consumes the whole string, there
            // is no fraction and nanoseconds are zero.
            val secondsResult = NumberParser(1, 19, ParserFunctions.toLong, 1).invoke(value, 0) as ParseResult<*>
            val seconds = (secondsResult.result as Number).toLong()
            val pos = secondsResult.pos
            return if (pos == value.length) {
                fromEpochParts(0, seconds)
            } else {
                // Otherwise a '.' followed by a fraction must come next, and the fraction's value
                // is passed on as the nanoseconds.
                val fractionResult = SequenceParser(CharParser('.'), FractionParser(), 0).invoke(value, pos) as ParseResult<*>
                val nanos = (fractionResult.result as Number).toInt()
                fromEpochParts(nanos, seconds)
            }
        }

        @JvmStatic
        fun fromIso8601(ts: String): Timestamp {
            // The date part is required, and every later step starts at the position where the
            // date ended.
            val dateResult = ParserFunctions.isoDate.invoke(ts, 0) as ParseResult<*>
            val date = dateResult.result as ParsedDate
            val pos = dateResult.pos
            // Text that ends right after the date yields midnight with a zero offset; otherwise a
            // separator literal and an ISO time must follow.
            val time = if (pos == ts.length) {
                ParsedTime(0, 0, 0, 0, 0)
            } else {
                (SequenceParser(LiteralParser("Tt", 0), ParserFunctions.isoTime, 0).invoke(ts, pos) as ParseResult<*>).result as ParsedTime
            }
            // The date, the time and the offset in seconds are combined into one ParsedDateTime
            // and converted by TimestampFactory.
            return TimestampFactory.fromParsed(
                ParsedDateTime(date.year, date.month, date.day, time.hour, time.minute, time.second, time.nanosecond, time.offsetSeconds)
            )
        }

        @JvmStatic
        fun fromRfc5322(s: String): Timestamp {
            // An optional leading weekday such as "Mon," is skipped.
            val weekdayResult: ParseResult<*> = if (!s.isBlank() && s[0] !in '0'..'9') {
                // The weekday is only tried when the text starts with a non-digit: one of the
                // seven abbreviations, then a comma, then the space rule, all wrapped in
                // OptionalParser with ParserDefaults.NONE as its fallback.
                val weekdays = arrayOf<Function2<String, Int, Any?>>(
                    LiteralParser("Mon", 1), LiteralParser("Tue", 1), LiteralParser("Wed", 1),
                    LiteralParser("Thu", 1), LiteralParser("Fri", 1), LiteralParser("Sat", 1), LiteralParser("Sun", 1)
                )
                val weekday = ChoiceParser(weekdays, 1)
                val withComma = SequenceParser(weekday, CharParser(','), 1)
                val withSpace = SequenceParser(withComma, SpaceAfterWeekday.INSTANCE, 1)
                OptionalParser(1, withSpace, ParserDefaults.NONE).invoke(s, 0) as ParseResult<*>
            } else {
                // Text starting with a digit begins the day at position 0 with no weekday; blank
                // text also comes here and then fails at the day parser.
                ParseResult(0, null)
            }
            // The day must lie in 1..31. Month, year and time each start where the previous parse
            // ended, after their own separator rule.
            val dayResult = NumberParser(1, 1..31).invoke(s, weekdayResult.pos) as ParseResult<*>
            val day = (dayResult.result as Number).toInt()
            val monthResult = SequenceParser(SpaceBeforeMonth.INSTANCE, ParserFunctions.monthName, 0).invoke(s, dayResult.pos) as ParseResult<*>
            val month = (monthResult.result as Number).toInt()
            val yearParser = NumberParser(4, 4, ParserFunctions.toInt, 1)
            val yearResult = SequenceParser(SpaceBeforeYear.INSTANCE, yearParser, 0).invoke(s, monthResult.pos) as ParseResult<*>
            val year = (yearResult.result as Number).toInt()
            // The time and its zone offset come from rfcTime after the space rule.
            val time = (SequenceParser(SpaceBeforeTime.INSTANCE, ParserFunctions.rfcTime, 0).invoke(s, yearResult.pos) as ParseResult<*>).result as ParsedTime
            return TimestampFactory.fromParsed(
                ParsedDateTime(year, month, day, time.hour, time.minute, time.second, time.nanosecond, time.offsetSeconds)
            )
        }

        @JvmStatic
        fun getFallbackSelectionFor(fallbackOptions: FallbackOptions, loadErrorInfo: LoadErrorInfo): FallbackSelection? {
            // Only an InvalidResponseCodeException with HTTP status 403, 404, 410, 416, 500 or 503
            // can lead to a fallback; any other exception or status returns null.
            val exception = loadErrorInfo.exception
            if (exception is InvalidResponseCodeException) {
                val responseCode = exception.responseCode
                if (responseCode == 403 || responseCode == 404 || responseCode == 410 ||
                    responseCode == 416 || responseCode == 500 || responseCode == 503
                ) {
                    // A fallback needs at least two tracks that are not excluded. For example, 3
                    // tracks with 1 excluded leaves 2 and qualifies, while 3 tracks with 2
                    // excluded leaves 1 and returns null.
                    if (fallbackOptions.numberOfTracks - fallbackOptions.numberOfExcludedTracks > 1) {
                        return FallbackSelection(2, 60000L)
                    }
                    return null
                }
            }
            return null
        }

        @JvmStatic
        fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
            var cause: Throwable? = loadErrorInfo.exception
            // These four exception types are never retried; for anything else the cause chain is
            // walked.
            if (cause !is ParserException && cause !is FileNotFoundException &&
                cause !is CleartextNotPermittedException && cause !is UnexpectedLoaderException
            ) {
                while (true) {
                    // Reaching the end of the chain means a retry. The delay grows by 1000 per
                    // earlier error and is capped at 5000: errorCount 1 gives 0, 3 gives 2000, and
                    // 8 gives 5000. A null exception lands here at once.
                    if (cause == null) {
                        return Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000).toLong()
                    }
                    // A DataSourceException with reason 2008 anywhere in the chain also means no
                    // retry.
                    if (cause is DataSourceException && cause.reason == 2008) {
                        break
                    }
                    cause = cause.cause
                }
            }
            // No retry: the unset time value.
            return -9223372036854775807L
        }
    }

    /**
     * Builds the same parser as createPlaylistParser, but with the empty multivariant playlist and
     * no previous media playlist.
     */
    override fun createDefaultPlaylistParser(): LoadableParser = HlsPlaylistParser(HlsMultivariantPlaylist.EMPTY, null)

    /**
     * Each call returns a fresh discarding output, so samples for every id and type are dropped.
     */
    override fun track(id: Int, type: Int): TrackOutput = DiscardingTrackOutput()

    /**
     * Identity conversion: positions pass through unchanged.
     */
    override fun convert(value: Long): Long = value

    /**
     * Throws ClassCastException when o is not a P0_2.
     */
    override fun apply(o: Any?): Any? = (o as P0_2).b()

    /** Runs the configuration block on a fresh builder and creates the client chosen by [kind]. */
    override fun create(block: (Any?) -> Any?): Any {
        // Kinds 1 and 2 pick the config client and the provider client. Every other kind,
        // including 7, 11 and 18 from the secondary constructors, builds the token client. The
        // block runs on the builder before the config is made from it, so the config reflects the
        // block's settings.
        return when (kind) {
            1 -> {
                val builder = ClientConfigBuilder()
                block(builder)
                val config = ClientConfig(builder)
                DefaultClient(config)
            }
            2 -> {
                val builder = ProviderConfigBuilder()
                block(builder)
                val config = ProviderConfig(builder)
                DefaultProviderClient(config)
            }
            else -> {
                val builder = TokenConfigBuilder()
                block(builder)
                val config = TokenConfig(builder)
                DefaultTokenClient(config)
            }
        }
    }

    /**
     * Delegates to the platform's static codec list, as getCodecCount does.
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    override fun onResultReceived(code: Int, data: Serializable?) {
        // Any code not listed here, such as 9, is logged with an empty message.
        val msg = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data as the Throwable, so data must then be a
        // Throwable or null or the cast throws; all other codes are debug messages.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", msg)
        } else {
            Log.e("ProfileInstaller", msg, data as Throwable?)
        }
    }

    /**
     * This iterator is always empty: next() returns false, so there is never a current chunk and
     * both time getters throw.
     */
    override fun getChunkStartTimeUs(): Long = throw NoSuchElementException()

    /**
     * Only secure playback of video/avc is reported as supported, whatever the capabilities hold.
     */
    override fun isFeatureSupported(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean =
        "secure-playback" == feature && "video/avc" == mimeType

    override fun getChunkEndTimeUs(): Long = throw NoSuchElementException()

    /**
     * The previous media playlist may be null; it is passed to the parser together with the
     * multivariant playlist.
     */
    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?,
    ): LoadableParser = HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist)

    /**
     * No feature is ever reported as required.
     */
    override fun isFeatureRequired(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean = false

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun fileName(): String = "inventory.json"

    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

    /**
     * Returns a child named queue of the given directory; creating the File object does not create
     * the directory on disk.
     */
    override fun queueDirectory(directory: File): File = File(directory, "queue")

    /**
     * Seek maps and the end-of-tracks signal are ignored, which matches the discarding outputs
     * returned by track().
     */
    override fun seekMap(seekMap: SeekMap) {}

    override fun next(): Boolean = false

    override fun secureDecodersExplicit(): Boolean = false

    override fun endTracks() {}

    /** Creates fixed or adaptive selections; adaptive ones get bitrate checkpoints in switch order. */
    fun createTrackSelections(
        definitions: Array<TrackDefinition?>,
        bandwidthMeter: BandwidthMeter,
    ): Array<ExoTrackSelection?> {
        // Creates one builder per definition, but only for definitions with more than one track,
        // and each starts with a zero checkpoint. A null entry marks a fixed or absent definition,
        // so indices stay aligned with definitions.
        val checkpointBuilders = ArrayList<ImmutableListBuilder<AdaptationCheckpoint>?>()
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition != null && definition.tracks.size > 1) {
                val builder = ImmutableList.builder<AdaptationCheckpoint>()
                builder.add(AdaptationCheckpoint(0L, 0L))
                checkpointBuilders.add(builder)
            } else {
                checkpointBuilders.add(null)
            }
        }
        val length = definitions.size
        // Holds each definition's bitrates sorted ascending, so index 0 is the lowest, with
        // unknown (-1) counted as 0; null definitions get an empty array.
        val trackBitrates = Array(length) { i ->
            val definition = definitions[i]
            if (definition == null) longArrayOf()
            else LongArray(definition.tracks.size) { j ->
                val bitrate = definition.group.formats[definition.tracks[j]].bitrate.toLong()
                if (bitrate == -1L) 0L else bitrate
            }.also { it.sort() }
        }
        // trackIndices records which sorted bitrate each definition has reached; every definition
        // starts at index 0, its lowest bitrate.
        val trackIndices = IntArray(length)
        val currentBitrates = LongArray(length) { i ->
            val bitrates = trackBitrates[i]
            if (bitrates.isEmpty()) 0L else bitrates[0]
        }
        // The first checkpoint row has every definition at its lowest bitrate.
        AdaptiveTrackSelection.addCheckpoint(checkpointBuilders, currentBitrates)
        // The tree multimap keeps keys in ascending order and stores definition indices as values,
        // so iterating the values yields upgrade steps ordered by their normalized switch point.
        val switchOrder: ListMultimap<Double, Int> =
            TreeKeysMultimapBuilder(NaturalOrdering.INSTANCE).arrayListValues().build()
        for (i in 0 until length) {
            val bitrates = trackBitrates[i]
            if (bitrates.size > 1) {
                // Switch points are computed on log bitrates: each midpoint between neighbouring
                // bitrates is scaled into 0..1 of the definition's log range. For bitrates 100,
                // 200 and 400 the points are 0.25 and 0.75, and two tracks always give 0.5. When
                // all bitrates are equal the range is zero, so every point becomes 1.0.
                val logBitrates = DoubleArray(bitrates.size) { j ->
                    val bitrate = trackBitrates[i][j]
                    if (bitrate != -1L) Math.log(bitrate.toDouble()) else 0.0
                }
                val last = bitrates.size - 1
                val totalBitrateDiff = logBitrates[last] - logBitrates[0]
                for (j in 0 until last) {
                    val switchBitrate = (logBitrates[j] + logBitrates[j + 1]) * 0.5
                    switchOrder.put(
                        if (totalBitrateDiff == 0.0) 1.0 else (switchBitrate - logBitrates[0]) / totalBitrateDiff,
                        i
                    )
                }
            }
        }
        // Each adaptive definition appears exactly size-1 times, so stepping its index once per
        // appearance ends on its top bitrate and never runs past the array.
        val order = ImmutableList.copyOf(switchOrder.values())
        for (j in 0 until order.size) {
            val index = order[j] as Int
            val nextIndex = ++trackIndices[index]
            currentBitrates[index] = trackBitrates[index][nextIndex]
            // A checkpoint row is recorded after each single-step upgrade, so the rows rise one
            // definition at a time.
            AdaptiveTrackSelection.addCheckpoint(checkpointBuilders, currentBitrates)
        }
        // A final row doubles the current, which is now the top, bitrate of each definition that
        // has a builder.
        for (i in definitions.indices) {
            if (checkpointBuilders[i] != null) {
                currentBitrates[i] *= 2L
            }
        }
        AdaptiveTrackSelection.addCheckpoint(checkpointBuilders, currentBitrates)
        val listBuilder = ImmutableList.builder<ImmutableList<AdaptationCheckpoint>>()
        // Definitions without a builder get an empty checkpoint list, which keeps checkpoints[i]
        // aligned with definitions below.
        for (i in 0 until checkpointBuilders.size) {
            val builder = checkpointBuilders[i]
            listBuilder.add(if (builder == null) ImmutableList.of() else builder.build())
        }
        val checkpoints = listBuilder.build()
        val selections = arrayOfNulls<ExoTrackSelection>(definitions.size)
        for (i in definitions.indices) {
            // Null definitions and definitions with no tracks leave a null slot; one track gives a
            // fixed selection, and more give an adaptive selection with that definition's
            // checkpoints.
            val definition = definitions[i] ?: continue
            val tracks = definition.tracks
            if (tracks.isEmpty()) continue
            val selection: BaseTrackSelection = if (tracks.size == 1) {
                FixedTrackSelection(definition.group, intArrayOf(tracks[0]))
            } else {
                AdaptiveTrackSelection(definition.group, tracks, bandwidthMeter, 10000, 25000L, 25000L, checkpoints[i] as ImmutableList<AdaptationCheckpoint>)
            }
            selections[i] = selection
        }
        return selections
    }

    /** Resolves the Cognito Identity (kind 10) or Cognito user pool endpoint. */
    override suspend fun resolveEndpoint(params: Any): Endpoint {
        // Kind 10 uses the identity partitions and host names, and every other kind uses the
        // user-pool ones; both branches apply the same rules in the same order.
        when (kind) {
            10 -> {
                val endpointParams = params as CognitoIdentityEndpointParameters
                val endpoint = endpointParams.endpoint
                val useDualStack = endpointParams.useDualStack
                val useFips = endpointParams.useFips
                // Without a custom endpoint the region selects a partition. A missing region, or
                // one that matches no partition, ends in the Missing Region error below.
                if (endpoint == null) {
                    val region = endpointParams.region
                    if (region != null) {
                        val partition = PartitionResolver.partition(region, CognitoIdentityPartitions.defaultPartitions)
                        if (partition != null) {
                            // The flags are nullable, and only an explicit true counts. With both
                            // flags set, the partition must support both features, and the result
                            // is the fips host prefix with the dual-stack DNS suffix.
                            if (useFips == true && useDualStack == true) {
                                if (partition.supportsFips != true || partition.supportsDualStack != true) {
                                    throw EndpointProviderException("FIPS and DualStack are enabled, but this partition does not support one or both")
                                }
                                return Endpoint(Url.parse("https://cognito-identity-fips.$region.${partition.dualStackDnsSuffix}"))
                            }
                            // FIPS alone gives the fips prefix with the normal DNS suffix,
                            // dual-stack alone gives the plain prefix with the dual-stack suffix,
                            // and neither gives the plain prefix with the normal suffix.
                            if (useFips == true) {
                                if (partition.supportsFips != true) {
                                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                                }
                                return Endpoint(Url.parse("https://cognito-identity-fips.$region.${partition.dnsSuffix}"))
                            }
                            if (useDualStack == true) {
                                if (partition.supportsDualStack != true) {
                                    throw EndpointProviderException("DualStack is enabled but this partition does not support DualStack")
                                }
                                return Endpoint(Url.parse("https://cognito-identity.$region.${partition.dualStackDnsSuffix}"))
                            }
                            return Endpoint(Url.parse("https://cognito-identity.$region.${partition.dnsSuffix}"))
                        }
                    }
                    throw EndpointProviderException("Invalid Configuration: Missing Region")
                }
                // A custom endpoint is used exactly as given, but only when neither FIPS nor
                // dual-stack is requested.
                if (useFips == true) {
                    throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
                }
                if (useDualStack == true) {
                    throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
                }
                return Endpoint(Url.parse(endpoint))
            }
            else -> {
                // Follows the same decision order as the kind 10 branch, using the user-pool
                // partitions and host names.
                val endpointParams = params as CognitoIdpEndpointParameters
                val endpoint = endpointParams.endpoint
                val useDualStack = endpointParams.useDualStack
                val useFips = endpointParams.useFips
                if (endpoint == null) {
                    val region = endpointParams.region
                    if (region != null) {
                        val partition = PartitionResolver.partition(region, CognitoIdpPartitions.defaultPartitions)
                        if (partition != null) {
                            if (useFips == true && useDualStack == true) {
                                if (partition.supportsFips != true || partition.supportsDualStack != true) {
                                    throw EndpointProviderException("FIPS and DualStack are enabled, but this partition does not support one or both")
                                }
                                return Endpoint(Url.parse("https://cognito-idp-fips.$region.${partition.dualStackDnsSuffix}"))
                            }
                            if (useFips == true) {
                                if (partition.supportsFips != true) {
                                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                                }
                                return Endpoint(Url.parse("https://cognito-idp-fips.$region.${partition.dnsSuffix}"))
                            }
                            if (useDualStack == true) {
                                if (partition.supportsDualStack != true) {
                                    throw EndpointProviderException("DualStack is enabled but this partition does not support DualStack")
                                }
                                return Endpoint(Url.parse("https://cognito-idp.$region.${partition.dualStackDnsSuffix}"))
                            }
                            return Endpoint(Url.parse("https://cognito-idp.$region.${partition.dnsSuffix}"))
                        }
                    }
                    throw EndpointProviderException("Invalid Configuration: Missing Region")
                }
                if (useFips == true) {
                    throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
                }
                if (useDualStack == true) {
                    throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
                }
                return Endpoint(Url.parse(endpoint))
            }
        }
    }

    /** Data type 7 gets more retries than the others. */
    fun getMinimumLoadableRetryCount(dataType: Int): Int = if (dataType == 7) 6 else 3

    /** Returns the Customer.io instance, rebuilding it from the stored configuration when needed. */
    @Synchronized
    fun instanceOrNull(context: Context, modules: List<*>): CustomerIO? {
        // @Synchronized locks this AppHelper object, so recovery is serialized only among callers
        // that share the same object.
        var customerIO: CustomerIO?
        try {
            // A null instance is turned into an exception, so one catch block handles both that
            // case and any failure from the getter, and the message is then available for the log.
            customerIO = CustomerIO.instance
            if (customerIO == null) {
                throw IllegalStateException("CustomerIO.Builder::build() must be called before obtaining CustomerIO instance")
            }
        } catch (e: Exception) {
            // The Android component is created only once and stored in the graph, so later calls
            // reuse it.
            val graph = SdkGraph.getInstance()
            var androidComponent = graph.androidComponent
            if (androidComponent == null) {
                androidComponent = AndroidComponent(context)
                graph.androidComponent = androidComponent
            }
            val config = androidComponent.configStore.value.loadConfig()
            // An empty stored apiKey means nothing was configured, so the error is logged and null
            // is returned instead of building an instance.
            if (config.apiKey.length > 0) {
                customerIO = createInstance(config, context, modules)
            } else {
                val logger = graph.baseComponent.logger
                val msg = "Customer.io instance not initialized: " + e.message
                (logger as LogcatLogger).error(msg)
                customerIO = null
            }
        }
        return customerIO
    }
}
