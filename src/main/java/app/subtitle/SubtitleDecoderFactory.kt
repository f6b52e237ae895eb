/*
 * Maps subtitle sample MIME types to decoders and cue types, and implements several other
 * interfaces with fixed defaults. supportsFormat, getCueType and createDecoder cover the same
 * eight MIME types, so supportsFormat is the check to make before the other two, which throw
 * IllegalArgumentException on any other type. The companion builds a default decoder config and
 * joins query parameters, while fetchMetadataPayload turns a metadata response into text or throws
 * MetadataException.
 */
package app.subtitle

import ssa.SsaDecoder
import media.Format
import app.editvideo.ui.CallbackAdapter
import options.Options
import retry.RetryPolicy
import pgs.PgsDecoder
import subrip.SubripDecoder
import webvtt.WebVttDecoder
import ttml.TtmlDecoder
import tx3g.Tx3gDecoder
import mp4vtt.Mp4VttDecoder
import extractor.DataChunk
import extractor.SeekMap
import extractor.UnseekableSeekMap
import video.DeleteVideoState
import http.MetadataRequest
import callback.ClickCallback
import streams.RetryStarter
import results.ResultUtils
import parser.SubtitleParserFactory
import decoder.DecoderConfigProvider
import decoder.SubtitleDecoder
import config.DecoderOptions
import config.SubtitleDecoderConfig
import cue.CueTypeResolver
import errors.MetadataException
import dvb.DvbSubtitleDecoder
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class SubtitleDecoderFactory : SubtitleParserFactory, CueTypeResolver, DecoderConfigProvider, DecoderOptions, ClickCallback {

    /**
     * WebVTT, SSA, SubRip and TTML map to 1 and the other four types to 2; a null sampleMimeType
     * falls through to else and throws.
     */
    override fun getCueType(format: Format): Int {
        return when (format.sampleMimeType) {
            "text/vtt", "text/x-ssa" -> 1
            "application/x-subrip", "application/ttml+xml" -> 1
            "application/pgs", "application/dvbsubs", "application/x-quicktime-tx3g", "application/x-mp4-vtt" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
        }
    }

    override fun getDefaultDuration(chunk: DataChunk): Long {
        return -1L
    }

    override fun createDecoder(format: Format): SubtitleDecoder {
        // Only the SSA, tx3g and DVB decoders receive the format's initializationData; the others
        // get fixed arguments or none.
        return when (format.sampleMimeType) {
            "text/vtt" -> WebVttDecoder(2)
            "text/x-ssa" -> SsaDecoder(format.initializationData)
            "application/x-mp4-vtt" -> Mp4VttDecoder(0)
            "application/x-subrip" -> SubripDecoder()
            "application/x-quicktime-tx3g" -> Tx3gDecoder(format.initializationData)
            "application/pgs" -> PgsDecoder(23)
            "application/dvbsubs" -> DvbSubtitleDecoder(format.initializationData)
            "application/ttml+xml" -> TtmlDecoder()
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
        }
    }

    override fun applyOptions(map: Map<*, *>) {
    }

    override fun createEmptyTimestamp(): SeekMap {
        // Streams described by this map are reported as not seekable.
        return UnseekableSeekMap(-9223372036854775807L)
    }

    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return mimeType == "text/x-ssa" ||
                mimeType == "text/vtt" ||
                mimeType == "application/x-mp4-vtt" ||
                mimeType == "application/x-subrip" ||
                mimeType == "application/x-quicktime-tx3g" ||
                mimeType == "application/pgs" ||
                mimeType == "application/dvbsubs" ||
                mimeType == "application/ttml+xml"
    }

    /**
     * The JSON object is not read, so the result equals createDefaultConfig for the same state.
     */
    override fun createConfigFromJson(e: DeleteVideoState, obj: JSONObject): SubtitleDecoderConfig {
        return createDefaultConfig(e)
    }

    companion object {
        @JvmStatic
        fun createDefaultConfig(e: DeleteVideoState): SubtitleDecoderConfig {
            val backoffStrategy = RetryPolicy(8)
            val options = Options(true, false, false)
            // This is an absolute wall-clock time one hour after the call: a call at 1,000,000 ms
            // gives 4,600,000 ms, so configs made at different times differ.
            val blockedUntil = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)

            return SubtitleDecoderConfig(
                refreshThresholdMillis = blockedUntil,
                retryStrategy = backoffStrategy,
                requestBudget = options,
                initialBackoffDelay = 10.0,
                radiusScaleX = 1.2,
                radiusOffsetPx = 60
            )
        }

        @JvmStatic
        fun joinQuery(params: Sequence<String>, forceQuery: Boolean): String {
            // The prefix is ? when there is at least one parameter or forceQuery is true; an empty
            // sequence gives an empty string without forceQuery, and just ? with it.
            val prefix = if (params.any() or forceQuery) "?" else ""
            return params.joinToString(separator = "&", prefix = prefix, transform = CallbackAdapter())
        }
    }

    /**
     * No default headers are supplied, and setTimeout and put below ignore their arguments.
     */
    override fun getDefaultHeaders(): Map<String, String>? {
        return null
    }

    override fun setTimeout(l1: Long) {
    }

    override fun put(s: String, s2: String) {
    }

    override suspend fun fetchMetadataPayload(job: MetadataRequest): String? {
        val metadataOrThrow = job.response
        // A non-success status throws with its status code before the body is read.
        if (!ResultUtils.isSuccess(metadataOrThrow.status)) {
            throw MetadataException(metadataOrThrow.status.code, "error retrieving instance metadata")
        } else {
            // A null body read throws with the same status code; otherwise the bytes are decoded
            // as UTF-8.
            val metadata = RetryStarter.readAll(metadataOrThrow.body) ?: throw MetadataException(
                metadataOrThrow.status.code,
                "no metadata payload"
            )
            return metadata.decodeToString()
        }
    }
}
