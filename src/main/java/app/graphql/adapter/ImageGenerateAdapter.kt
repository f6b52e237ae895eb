/*
 * Maps ImageGenerateData, whose only field image_generate holds an optional ImageGenerate object,
 * by delegating to DataResultAdapter. obj() supplies the braces that DataResultAdapter does not
 * write itself, and nullable() lets JSON null map to a null field.
 */
package app.graphql.adapter

import app.graphql.ImageGenerate
import app.graphql.ImageGenerateData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ImageGenerateAdapter : Adapter<ImageGenerateData> {
    val FIELDS = listOf("image_generate")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ImageGenerateData) {
        writer.name("image_generate")
        // In nullable(obj()) order, a null value is written as JSON null before any object is
        // opened.
        val adapter = DataResultAdapter.obj().nullable()
        val targetValue = value.imageGenerate
        adapter.toJson(writer, customScalarAdapters, targetValue)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImageGenerateData {
        var _imageGenerate: ImageGenerate? = null

        while (true) {
            when(reader.selectName(FIELDS)) {
                // A JSON null here goes through nullable() and leaves _imageGenerate null without
                // calling DataResultAdapter.
                0 -> _imageGenerate = DataResultAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // No non-null assertion is made, so input {} yields ImageGenerateData(imageGenerate =
        // null).
        return ImageGenerateData(imageGenerate = _imageGenerate)
    }
}
