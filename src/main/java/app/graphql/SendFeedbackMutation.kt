/*
 * Builds the SendFeedback mutation, which passes a context type, an optional video uuid and the
 * feedback text to feedback_create, and selects data, error and message. serializeVariables maps
 * the three constructor values onto the declared variables, and FeedbackCreateDataAdapter parses
 * the reply into FeedbackCreateData. equals, hashCode and toString all cover exactly those three
 * values.
 */
package app.graphql

import api.Mutation
import api.Present
import api.ResponseField
import api.ScalarAdapters
import app.functions.SendFeedbackDeclarations
import app.graphql.adapter.FeedbackCreateDataAdapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import json.JsonWriter
import optional.Optional
import schema.GraphQLTypes

class SendFeedbackMutation(val type: Any, val videoId: Optional<Any>, val feedback: String) : Mutation<FeedbackCreateData> {
    override fun adapter() = FeedbackCreateDataAdapter.obj()

    override fun document() = "mutation SendFeedback(${'$'}type: bigint!, ${'$'}videoId: uuid, ${'$'}feedback: String!) { feedback_create(args: { _context_type_id: ${'$'}type _context_uuid: ${'$'}videoId _feedback: ${'$'}feedback } ) { data error message } }"

    override fun id() = "237d4f163aac9519283d07614a95bc0d3e775538940813b6babcfd85e47497be"

    override fun name() = "SendFeedback"

    override fun rootField() = ResponseField("data",
            GraphQLTypes.mutationRoot, null, emptyList(), emptyList(),
            SendFeedbackDeclarations.root)

    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: ScalarAdapters) {
        // type is typed Any and written through AnyAdapter, so its JSON shape follows whatever
        // value the caller passes for the bigint variable.
        writer.name("type")
        AnyAdapter.toJson(writer, customScalarAdapters, this.type)
        val videoId: Optional<Any> = this.videoId
        // Only a Present videoId is written; otherwise the key is omitted, unlike type and
        // feedback, which are always sent.
        if (videoId is Present) {
            writer.name("videoId")
            AnyAdapter.present().toJson(writer, customScalarAdapters, videoId)
        }
        writer.name("feedback")
        StringAdapter.toJson(writer, customScalarAdapters, this.feedback)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SendFeedbackMutation) {
            return false
        }
        if (this.type != other.type) {
            return false
        }
        if (this.videoId != other.videoId) {
            return false
        }
        if (this.feedback != other.feedback) {
            return false
        }
        return true
    }

    /**
     * Combines type, videoId and feedback in that order with the multiply-by-31 step, matching the
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        var __result = 0
        __result = 31 * __result + type.hashCode()
        __result = 31 * __result + videoId.hashCode()
        __result = 31 * __result + feedback.hashCode()
        return __result
    }

    override fun toString() : String = "SendFeedbackMutation(type=${this.type}, videoId=${this.videoId}, feedback=${this.feedback})"
}
