/*
 * Describes a GraphQL mutation that calls image_generate with a name, a prompt input object and a
 * video uuid, and reads back data, error and message. serializeVariables turns the three
 * properties into request variables, and ImageGenerateAdapter parses the reply into
 * ImageGenerateData.
 */
package app.graphql

import app.functions.ImageGenerateDeclarations
import app.graphql.adapter.ImageGenerateAdapter
import app.graphql.type.PromptInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import input.ImageGenerateInputDtoAdapter
import schema.MutationRoot

data class GenerateImageMutation(
    val name: String,
    val input: PromptInput,
    val videoUuid: Any
) : Mutation<ImageGenerateData> {

    override fun id(): String {
        return "1b0ce2decea2cc198c8f2a051e10793eedcf7cbbf6adb5a0f6d210edd63f0acf"
    }

    override fun document(): String {
        // The _action argument is written into the document as the fixed value image_generate, not
        // taken from a variable, so callers cannot change it.
        return "mutation GenerateImage(\$name: String!, \$input: image_generate_input_dto!, \$videoUuid: uuid!) { image_generate(args: { _name: \$name _input: \$input _video_uuid: \$videoUuid _action: image_generate } ) { data error message } }"
    }

    override fun name(): String {
        return "GenerateImage"
    }

    /**
     * Each writer.name must match a $ variable in the document exactly; the PromptInput goes
     * through ImageGenerateInputDtoAdapter as a nested JSON object for the
     * image_generate_input_dto type.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, name)
        writer.name("input")
        ImageGenerateInputDtoAdapter.obj().toJson(writer, customScalarAdapters, input)
        writer.name("videoUuid")
        AnyAdapter.toJson(writer, customScalarAdapters, videoUuid)
    }

    override fun adapter(): Adapter<ImageGenerateData> = ImageGenerateAdapter.obj()

    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = MutationRoot.type)
            .selections(selections = ImageGenerateDeclarations.root)
            .build()
    }
}
