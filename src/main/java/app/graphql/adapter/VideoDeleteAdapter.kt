/*
 * Maps VideoDeleteData, whose single video_delete field is a required list of VideoDelete objects.
 * Each element goes through MessageResultAdapter with obj() and list(). fromJson fails when the
 * key is missing.
 */
package app.graphql.adapter

import app.graphql.VideoDelete
import app.graphql.VideoDeleteData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object VideoDeleteAdapter : Adapter<VideoDeleteData> {
    /**
     * selectName returns 0 for video_delete, and any other result stops the read loop.
     */
    val FIELDS = listOf("video_delete")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoDeleteData) {
        writer.name("video_delete")
        // list() writes the array and obj() each element's braces. With no nullable(), neither the
        // list nor an element may be null.
        val adapter = MessageResultAdapter.obj().list()
        val targetValue = value.videoDelete
        adapter.toJson(writer, customScalarAdapters, targetValue)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoDeleteData {
        var _videoDelete: List<VideoDelete>? = null

        while (true) {
            when(reader.selectName(FIELDS)) {
                // Reading the same key again replaces the list read before.
                0 -> _videoDelete = MessageResultAdapter.obj().list().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // !! throws NullPointerException if video_delete was absent, so {} fails while
        // {"video_delete":[]} gives an empty list.
        return VideoDeleteData(videoDelete = _videoDelete!!)
    }
}
