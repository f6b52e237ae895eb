/*
 * Builds the RerenderVideo mutation, which calls generate_video_v2 with the rerender flag set, the
 * caller's input and metadata JSON, and an optional original video uuid, and selects data, error
 * and message. serializeVariables writes the variables the document declares, and equals and
 * hashCode compare the caller-supplied values. GenerateVideoV2Adapter, together with
 * RerenderVideoDeclarations.root, turns the reply into the mutation's data type.
 */
package app.graphql

import api.Absent
import api.Mutation
import api.Present
import api.ResponseField
import api.ScalarAdapters
import app.functions.RerenderVideoDeclarations
import app.graphql.adapter.GenerateVideoV2Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import json.JsonWriter
import optional.Optional
import org.json.JSONObject
import schema.GraphQLTypes

// formId is always sent as 1 and pipelineId is never sent
class RerenderVideoMutation(val input: JSONObject, val originalVideoUuid: Optional<Any>, val metadata: JSONObject) : Mutation<GenerateVideoV2Data2> {
    override fun adapter() = GenerateVideoV2Adapter.obj()

    override fun document() = "mutation RerenderVideo(${'$'}isRerender: Boolean!, ${'$'}formId: Int!, ${'$'}input: jsonb!, ${'$'}originalVideoUuid: uuid, ${'$'}metadata: jsonb!, ${'$'}pipelineId: String) { generate_video_v2(args: { _is_rerender: ${'$'}isRerender _json_input: ${'$'}input _json_metadata: ${'$'}metadata _original_video_uuid: ${'$'}originalVideoUuid _pipeline_id: ${'$'}pipelineId _form_id: ${'$'}formId } ) { data error message } }"

    override fun id() = "1b4f44eeb85772804255cb8952a8a15e7e8225f72c54598a4cb4cf3d09c9a6e6"

    override fun name() = "RerenderVideo"

    override fun rootField() = ResponseField("data",
            GraphQLTypes.mutationRoot, null, emptyList(), emptyList(),
            RerenderVideoDeclarations.root)

    /**
     * Writes keys in document order: isRerender, formId, input, the optional originalVideoUuid,
     * then metadata. input and metadata are encoded by whatever adapter customScalarAdapters has
     * registered for jsonb.
     */
    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: ScalarAdapters) {
        writer.name("isRerender")
        BooleanAdapter.toJson(writer, customScalarAdapters, this.isRerender)
        writer.name("formId")
        IntAdapter.toJson(writer, customScalarAdapters, 1)
        writer.name("input")
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).toJson(writer, customScalarAdapters, this.input)
        val originalVideoUuid: Optional<Any> = this.originalVideoUuid
        // Anything other than Present leaves the originalVideoUuid key out entirely.
        if (originalVideoUuid is Present) {
            writer.name("originalVideoUuid")
            AnyAdapter.present().toJson(writer, customScalarAdapters, originalVideoUuid)
        }
        writer.name("metadata")
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).toJson(writer, customScalarAdapters, this.metadata)
    }

    /**
     * Compares isRerender and the three constructor values; formId and pipelineId are fixed, so
     * they cannot differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RerenderVideoMutation) {
            return false
        }
        if (this.isRerender != other.isRerender) {
            return false
        }
        if (this.input != other.input) {
            return false
        }
        if (this.originalVideoUuid != other.originalVideoUuid) {
            return false
        }
        if (this.metadata != other.metadata) {
            return false
        }
        return true
    }

    /**
     * Folds each variable in declaration order with the multiply-by-31 step, using 1 for formId
     * and Absent's hash for pipelineId. For example, starting at 0, true hashes to 1231, and 31 *
     * 1231 + 1 gives 38162 before input is added.
     */
    override fun hashCode(): Int {
        var __result = 0
        __result = 31 * __result + isRerender.hashCode()
        __result = 31 * __result + 1
        __result = 31 * __result + input.hashCode()
        __result = 31 * __result + originalVideoUuid.hashCode()
        __result = 31 * __result + metadata.hashCode()
        __result = 31 * __result + Absent.hashCode()
        return __result
    }

    override fun toString() : String = "RerenderVideoMutation(isRerender=${this.isRerender}, formId=1, input=${this.input}, originalVideoUuid=${this.originalVideoUuid}, metadata=${this.metadata}, pipelineId=${Absent})"

    /**
     * Always true and set at construction, so every instance sends isRerender as true; the
     * getter's JVM name is pinned to isRerender.
     */
    @get:JvmName("isRerender")
    val isRerender: Boolean = true
}
