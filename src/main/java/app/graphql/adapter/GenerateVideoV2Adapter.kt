/*
 * Maps GenerateVideoV2Data2, whose single generate_video_v2 field is a list of GenerateVideoV2
 * objects. Each element is handled by StatusResultAdapter inside obj() and list(). This field is
 * required: fromJson fails if the key never appears.
 */
package app.graphql.adapter

import app.graphql.GenerateVideoV2
import app.graphql.GenerateVideoV2Data2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object GenerateVideoV2Adapter : Adapter<GenerateVideoV2Data2> {
    /**
     * selectName returns 0 for generate_video_v2, and any other result ends the read loop.
     */
    val FIELDS = listOf("generate_video_v2")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GenerateVideoV2Data2) {
        writer.name("generate_video_v2")
        // obj() adds braces around each element and list() adds the array brackets. With no
        // nullable() wrapper, neither the list nor its items may be null.
        val adapter = StatusResultAdapter.obj().list()
        val targetValue = value.generateVideoV2
        adapter.toJson(writer, customScalarAdapters, targetValue)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GenerateVideoV2Data2 {
        var _generateVideoV2: List<GenerateVideoV2>? = null

        while (true) {
            when(reader.selectName(FIELDS)) {
                0 -> _generateVideoV2 = StatusResultAdapter.obj().list().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // !! throws NullPointerException when the key was absent, so input {} fails here instead
        // of yielding an empty list.
        return GenerateVideoV2Data2(generateVideoV2 = _generateVideoV2!!)
    }
}
