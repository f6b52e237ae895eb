/*
 * Serialises a PromptInput into GraphQL variables JSON. It is an input-only adapter: toJson writes
 * the fields, and fromJson refuses to read.
 */
package input

import app.graphql.type.PromptInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

/**
 * Writes the fields of an image_generate_input_dto; the caller opens and closes the object. Only
 * Present fields are written.
 */
object ImageGenerateInputDtoAdapter : Adapter<PromptInput> {
    /**
     * Input objects never appear in responses, so reaching this is always an error.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromptInput {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromptInput) {
        // An Absent field is left out of the JSON entirely, so the server treats it as not given.
        // Present(null) writes an explicit null.
        if (value.afterPrompt is Optional.Present) {
            writer.name("afterPrompt")
            // present() unwraps the Present value and writes the string or null.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.afterPrompt)
        }
        if (value.prePrompt is Optional.Present) {
            writer.name("prePrompt")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.prePrompt)
        }
        if (value.text is Optional.Present) {
            writer.name("text")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.text)
        }
    }
}
