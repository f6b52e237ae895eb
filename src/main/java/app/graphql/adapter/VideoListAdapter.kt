/*
 * Decodes and encodes VideosQueryData, whose videos key holds an array of video summaries, passing
 * each element to VideoAdapter wrapped by obj().
 */
package app.graphql.adapter

import app.graphql.VideoSummary
import app.graphql.VideosQueryData
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj

object VideoListAdapter : Adapter<VideosQueryData> {
    val RESPONSE_NAMES = listOf("videos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): VideosQueryData {
        var videos: ArrayList<VideoSummary>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    // obj() wraps VideoAdapter so that each array element's object boundaries are
                    // handled around the field loop VideoAdapter runs.
                    val videoAdapter = VideoAdapter.obj()
                    reader.beginArray()
                    // The list is allocated when the key is reached. An empty array gives an empty
                    // list, and a second videos key would replace the first.
                    videos = ArrayList()
                    while (reader.hasNext()) {
                        videos.add(videoAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }

        // Throws when no videos key was read, since videos is still null.
        return VideosQueryData(videos = videos!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: VideosQueryData) {
        writer.name("videos")
        val videoAdapter = VideoAdapter.obj()
        writer.beginArray()
        value.videos.forEach {
            videoAdapter.toJson(writer, customScalarAdapters, it)
        }
        writer.endArray()
    }
}
