/*
 * Builds the GenerateVideo GraphQL mutation, which calls generate_video_v2 with the publish action
 * and gets back data, error and message, read by GenerateVideoV2Adapter into GenerateVideoV2Data2.
 * document() declares six variables, but serializeVariables writes at most five of them.
 * isRerender and formId come from fixed values, and input and metadata go through the client's
 * jsonb scalar adapter. originalVideoUuid is written only when it is present, and pipelineId is
 * never written.
 */
package app.graphql

import app.functions.GenerateVideoV2Declarations
import app.graphql.adapter.GenerateVideoV2Adapter
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import org.json.JSONObject

// Always sent as a first render of form 1, without a pipeline id.
data class GenerateVideoMutation(
    val input: JSONObject,
    val originalVideoUuid: Optional<Any?>,
    val metadata: JSONObject
) : Mutation<GenerateVideoV2Data2> {
    /**
     * Declared outside the constructor, so the generated equals and copy ignore it. It is fixed at
     * false, yet it still feeds serializeVariables, hashCode and toString.
     */
    val isRerender: Boolean = false

    override fun id(): String = "db843381723ffd9892a58c3211d5ce91414cac638ca7c1e32651bd4a0f36815c"

    override fun name(): String = "GenerateVideo"

    override fun document(): String = "mutation GenerateVideo(\$isRerender: Boolean!, \$formId: Int!, \$input: jsonb!, \$originalVideoUuid: uuid, \$metadata: jsonb!, \$pipelineId: String) { generate_video_v2(args: { _action: \"publish\" _is_rerender: \$isRerender _json_input: \$input _json_metadata: \$metadata _original_video_uuid: \$originalVideoUuid _pipeline_id: \$pipelineId _form_id: \$formId } ) { data error message } }"

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = GraphQLTypes.mutationRoot
    ).selections(selections = GenerateVideoV2Declarations.root).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("isRerender")
        BooleanAdapter.toJson(writer, customScalarAdapters, isRerender)
        writer.name("formId")
        // formId is always written as the literal 1, which fits the Int! type that document()
        // declares.
        IntAdapter.toJson(writer, customScalarAdapters, 1)

        writer.name("input")
        // The lookup needs customScalarAdapters to map jsonb to a JSONObject adapter, or it fails;
        // metadata repeats the same lookup.
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).toJson(writer, customScalarAdapters, input)

        // With Optional.Absent no key is written, so the server sees the nullable uuid as unset.
        // Present(null) writes an explicit JSON null.
        if (originalVideoUuid is Optional.Present) {
            writer.name("originalVideoUuid")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, originalVideoUuid)
        }

        writer.name("metadata")
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).toJson(writer, customScalarAdapters, metadata)
    }

    override fun adapter(): Adapter<GenerateVideoV2Data2> = GenerateVideoV2Adapter.obj()

    override fun hashCode(): Int {
        // Folds the six variables in document order with multiplier 31, using 1 for formId and
        // Optional.Absent for pipelineId. With isRerender false, the first steps are 1237, then
        // 1237*31+1 = 38348. The added terms are constants, so objects that the generated equals
        // finds equal still hash alike.
        var result = isRerender.hashCode()
        result = result * 31 + 1.hashCode()
        result = result * 31 + input.hashCode()
        result = result * 31 + originalVideoUuid.hashCode()
        result = result * 31 + metadata.hashCode()
        result = result * 31 + Optional.Absent.hashCode()
        return result
    }

    override fun toString(): String =
        "GenerateVideoMutation(isRerender=$isRerender, formId=1, input=$input, originalVideoUuid=$originalVideoUuid, metadata=$metadata, pipelineId=${Optional.Absent})"

}
