package app.graphql.adapter

import app.graphql.VideoSummary
import app.graphql.VideosQueryData
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.Adapter
import app.graphql.api.runtime.Adapters
import app.graphql.api.runtime.ScalarAdapters

object VideoListAdapter : Adapter<VideosQueryData> {
    val RESPONSE_NAMES = listOf("videos")

    override fun read(reader: JsonReader, customScalarAdapters: ScalarAdapters): VideosQueryData {
        var videos: ArrayList<VideoSummary>? = null

        // Only index 0 is handled; any other index exits. A duplicate "videos" key discards the
        // list read before it.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    val videoAdapter = Adapters.notNull(VideoAdapter)
                    reader.beginArray()
                    videos = ArrayList()
                    while (reader.hasNext()) {
                        videos.add(videoAdapter.read(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }

        // Throws if "videos" was not present. An empty array gives an empty list.
        return VideosQueryData(videos = videos!!)
    }

    override fun write(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: VideosQueryData) {
        // The key must equal the one in RESPONSE_NAMES for read() to accept this output.
        writer.name("videos")
        val videoAdapter = Adapters.notNull(VideoAdapter)
        writer.beginArray()
        value.videos.forEach {
            videoAdapter.write(writer, customScalarAdapters, it)
        }
        writer.endArray()
    }
}
