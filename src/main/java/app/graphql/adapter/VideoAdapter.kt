/*
 * Maps a video summary between JSON and VideoSummary over fourteen fields. These include
 * timestamps, a credit cost, status colours, a status id and name, a duration, a UUID, a name,
 * thumbnail and video URLs, and a processing step. fromJson gathers each field into a nullable
 * local as selectName reports its index, then constructs VideoSummary positionally. toJson writes
 * the fields back in RESPONSE_NAMES order. Every field is optional and only built-in nullable
 * adapters are used, so customScalarAdapters is only passed through.
 */
package app.graphql.adapter

import app.graphql.VideoSummary
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter

object VideoAdapter : Adapter<VideoSummary> {
    private const val CREATED_AT = "created_at"
    private const val CREDITS_COST = "credits_cost"
    private const val STATUS_COLOR_PRIMARY = "status_color_primary"
    private const val STATUS_COLOR_SECONDARY = "status_color_secondary"
    private const val STATUS_ID = "status_id"
    private const val STATUS_NAME = "status_name"
    private const val STATUS_UPDATED_AT = "status_updated_at"
    private const val UPDATED_AT = "updated_at"
    private const val DURATION_SECONDS = "duration_seconds"
    private const val VIDEO_UUID = "video_uuid"
    private const val VIDEO_NAME = "video_name"
    private const val VIDEO_THUMBNAIL_URL = "video_thumbnail_url"
    private const val VIDEO_URL = "video_url"
    private const val PROCESSING_STEP = "processing_step"

    /**
     * fromJson matches on positions in this list, from created_at at 0 to processing_step at 13,
     * so the list and the when branches must change together.
     */
    val RESPONSE_NAMES = listOf(
        CREATED_AT,
        CREDITS_COST,
        STATUS_COLOR_PRIMARY,
        STATUS_COLOR_SECONDARY,
        STATUS_ID,
        STATUS_NAME,
        STATUS_UPDATED_AT,
        UPDATED_AT,
        DURATION_SECONDS,
        VIDEO_UUID,
        VIDEO_NAME,
        VIDEO_THUMBNAIL_URL,
        VIDEO_URL,
        PROCESSING_STEP
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): VideoSummary {
        // created_at, status_updated_at, updated_at, duration_seconds and video_uuid are decoded
        // with NullableAnyAdapter. Their runtime types follow the JSON values rather than being
        // parsed into dedicated date or UUID types.
        var createdAt: Any? = null
        // credits_cost and status_id are the only fields decoded as Int; every other field is a
        // String? or Any?.
        var creditsCost: Int? = null
        var statusColorPrimary: String? = null
        var statusColorSecondary: String? = null
        var statusId: Int? = null
        var statusName: String? = null
        var statusUpdatedAt: Any? = null
        var updatedAt: Any? = null
        var durationSeconds: Any? = null
        var videoUuid: Any? = null
        var videoName: String? = null
        var videoThumbnailUrl: String? = null
        var videoUrl: String? = null
        var processingStep: String? = null

        // Worked case: for {"status_id": 2, "video_url": "v"}, selectName yields 4 and then 12,
        // filling statusId and videoUrl. Once it returns an index outside 0..13, the loop ends and
        // the other twelve fields stay null.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> creditsCost = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> statusColorPrimary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> statusColorSecondary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> statusId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                5 -> statusName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> statusUpdatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                7 -> updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                8 -> durationSeconds = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                9 -> videoUuid = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                10 -> videoName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                11 -> videoThumbnailUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                12 -> videoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                13 -> processingStep = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Arguments are positional, so they must keep VideoSummary's constructor order.
        // Neighbouring String? values, such as the two status colours, would still compile if
        // swapped.
        return VideoSummary(
            createdAt,
            creditsCost,
            statusColorPrimary,
            statusColorSecondary,
            statusId,
            statusName,
            statusUpdatedAt,
            updatedAt,
            durationSeconds,
            videoUuid,
            videoName,
            videoThumbnailUrl,
            videoUrl,
            processingStep
        )
    }

    /**
     * Writes all fourteen fields, null ones as JSON null, in RESPONSE_NAMES order, into an object
     * the caller has already opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: VideoSummary) {
        writer.name(CREATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)

        writer.name(CREDITS_COST)
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.creditsCost)

        writer.name(STATUS_COLOR_PRIMARY)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusColorPrimary)

        writer.name(STATUS_COLOR_SECONDARY)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusColorSecondary)

        writer.name(STATUS_ID)
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.statusId)

        writer.name(STATUS_NAME)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusName)

        writer.name(STATUS_UPDATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.statusUpdatedAt)

        writer.name(UPDATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt)

        writer.name(DURATION_SECONDS)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.durationSeconds)

        writer.name(VIDEO_UUID)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.videoUuid)

        writer.name(VIDEO_NAME)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoName)

        writer.name(VIDEO_THUMBNAIL_URL)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoThumbnailUrl)

        writer.name(VIDEO_URL)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoUrl)

        writer.name(PROCESSING_STEP)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.processingStep)
    }
}
