/*
 * Reads and writes MusicsData, whose single musics field is an array of music records, each
 * handled by MusicAdapter. obj() wraps MusicAdapter so that every array element is processed as
 * its own JSON object.
 */
package app.graphql.adapter

import app.graphql.Music2
import app.graphql.MusicsData
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj

object MusicListAdapter : Adapter<MusicsData> {
    val RESPONSE_NAMES = listOf("musics")

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): MusicsData {
        var musicsList: ArrayList<Music2>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    val musicAdapter = MusicAdapter.obj()
                    reader.beginArray()
                    // A fresh list is made for each occurrence of the key, so an empty array gives
                    // an empty list and a repeated musics key keeps only the last array.
                    musicsList = ArrayList()
                    while (reader.hasNext()) {
                        musicsList.add(musicAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }

        // Throws if the musics key was never seen, since the list is then still null.
        return MusicsData(musics = musicsList!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: MusicsData) {
        writer.name("musics")
        val musicAdapter = MusicAdapter.obj()
        writer.beginArray()
        value.musics.forEach {
            musicAdapter.toJson(writer, customScalarAdapters, it)
        }
        writer.endArray()
    }
}
