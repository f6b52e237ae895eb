/*
 * Converts the video query response between JSON and Kotlin objects. VideoQueryDataAdapter reads
 * the top-level "video" array and passes each element to VideoDetailsAdapter through obj().list(),
 * and neither the list nor its elements are marked nullable. VideoDetailsAdapter keeps the uuid,
 * timestamp and numeric columns as whatever NullableAnyAdapter reads, plain scalars as strings or
 * ints, and the two jsonb columns through the jsonb adapter found in customScalarAdapters.
 */
package app.graphql.adapter

import app.graphql.VideoDetails
import app.graphql.VideoQueryData
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import org.json.JSONObject

/** Reads the required "video" list, which holds the one requested video or nothing. */
object VideoQueryDataAdapter : Adapter<VideoQueryData> {
    val FIELDS = listOf("video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoQueryData {
        var _video: List<VideoDetails>? = null
        while (true) {
            when (reader.selectName(FIELDS)) {
                // The list adapter yields an empty list for an empty array, which is how a missing
                // video shows up.
                0 -> _video = VideoDetailsAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the response has no "video" key, _video is still null and !! throws
        // NullPointerException here, so callers get an exception rather than an empty list.
        return VideoQueryData(video = _video!!)
    }

    /**
     * Writes only the name and the array; the enclosing braces come from the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoQueryData) {
        writer.name("video")
        VideoDetailsAdapter.obj().list().toJson(writer, customScalarAdapters, value.video)
    }
}

/**
 * Maps one video with its details; every field is nullable, and input and schema are jsonb
 * objects.
 */
object VideoDetailsAdapter : Adapter<VideoDetails> {
    /**
     * Index i here is branch i in fromJson; adding a field means appending the name here, adding a
     * branch with the next index, and adding a write in toJson.
     */
    val FIELDS = listOf(
        "video_uuid", "video_thumbnail_url", "video_url", "video_name", "video_description", "updated_at",
        "status_name", "status_id", "status_color_secondary", "status_color_primary", "credits_cost",
        "created_at", "processing_step", "duration_seconds", "input", "schema",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoDetails {
        // The uuid, the timestamps and the duration are typed Any?, so code reading them must
        // check the runtime type that NullableAnyAdapter produced.
        var _videoUuid: Any? = null
        var _videoThumbnailUrl: String? = null
        var _videoUrl: String? = null
        var _videoName: String? = null
        var _videoDescription: String? = null
        var _updatedAt: Any? = null
        var _statusName: String? = null
        var _statusId: Int? = null
        var _statusColorSecondary: String? = null
        var _statusColorPrimary: String? = null
        var _creditsCost: Int? = null
        var _createdAt: Any? = null
        var _processingStep: String? = null
        var _durationSeconds: Any? = null
        var _input: JSONObject? = null
        var _schema: JSONObject? = null
        // Looked up once per call and shared by the input and schema branches; the lookup runs
        // even when neither key is present.
        val json = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).nullable()
        while (true) {
            when (reader.selectName(FIELDS)) {
                // Read with NullableAnyAdapter, so the uuid comes back as the reader's own value
                // rather than a parsed UUID object.
                0 -> _videoUuid = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> _videoThumbnailUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _videoUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> _videoName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _videoDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> _updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> _statusName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> _statusId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                8 -> _statusColorSecondary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> _statusColorPrimary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> _creditsCost = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                11 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                12 -> _processingStep = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                13 -> _durationSeconds = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // input and schema use the same adapter, so both come back as JSONObject or null.
                14 -> _input = json.fromJson(reader, customScalarAdapters)
                15 -> _schema = json.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Arguments are positional, so they must stay in the order of VideoDetails' parameters; a
        // swap between two String? values would still compile.
        return VideoDetails(
            _videoUuid, _videoThumbnailUrl, _videoUrl, _videoName, _videoDescription, _updatedAt, _statusName,
            _statusId, _statusColorSecondary, _statusColorPrimary, _creditsCost, _createdAt, _processingStep,
            _durationSeconds, _input, _schema,
        )
    }

    /**
     * Mirrors fromJson: every key of FIELDS is written in the same order, even when its value is
     * null, so the output always carries all sixteen keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoDetails) {
        val json = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).nullable()
        writer.name("video_uuid")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.videoUuid)
        writer.name("video_thumbnail_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoThumbnailUrl)
        writer.name("video_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoUrl)
        writer.name("video_name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoName)
        writer.name("video_description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.videoDescription)
        writer.name("updated_at")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
        writer.name("status_name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusName)
        writer.name("status_id")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.statusId)
        writer.name("status_color_secondary")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusColorSecondary)
        writer.name("status_color_primary")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.statusColorPrimary)
        writer.name("credits_cost")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.creditsCost)
        writer.name("created_at")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
        writer.name("processing_step")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.processingStep)
        writer.name("duration_seconds")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.durationSeconds)
        writer.name("input")
        // Written with the same jsonb adapter that fromJson reads with, so a JSONObject goes both
        // ways through one registered adapter.
        json.toJson(writer, customScalarAdapters, value.input)
        writer.name("schema")
        json.toJson(writer, customScalarAdapters, value.schema)
    }
}
