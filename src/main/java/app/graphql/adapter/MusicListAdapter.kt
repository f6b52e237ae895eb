package app.graphql.adapter

import app.graphql.MusicsData
import app.graphql.Music2
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.Adapter
import app.graphql.api.runtime.Adapters
import app.graphql.api.runtime.ScalarAdapters

object MusicListAdapter : Adapter<MusicsData> {
    val RESPONSE_NAMES = listOf("musics")

    override fun read(reader: JsonReader, customScalarAdapters: ScalarAdapters): MusicsData {
        var musicsList: ArrayList<Music2>? = null

        // Only index 0 is handled; any other result ends the loop. A repeated "musics" key
        // replaces the earlier list rather than appending to it.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    val musicAdapter = Adapters.notNull(MusicAdapter)
                    reader.beginArray()
                    musicsList = ArrayList()
                    while (reader.hasNext()) {
                        musicsList.add(musicAdapter.read(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }

        // Throws if "musics" never appeared. An empty array is accepted and gives an empty list.
        return MusicsData(musics = musicsList!!)
    }

    override fun write(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: MusicsData) {
        // The key must stay identical to RESPONSE_NAMES so that read() accepts what this writes.
        writer.name("musics")
        val musicAdapter = Adapters.notNull(MusicAdapter)
        writer.beginArray()
        value.musics.forEach {
            musicAdapter.write(writer, customScalarAdapters, it)
        }
        writer.endArray()
    }
}
