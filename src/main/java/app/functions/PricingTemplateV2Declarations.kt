package app.functions

import graphql.Argument
import graphql.GraphQLList
import graphql.ResponseField
import graphql.Variable
import schema.GraphQLTypes
import app.cognito.serde.AttributeTypeSerializer

/** Response selections for the `pricing_template_v2` GraphQL field. */
object PricingTemplateV2Declarations {
    /**
     * Nullable data, error and message envelope, as in the other job fields.
     */
    val responseFields: List<ResponseField> = listOf(
        ResponseField(
            name = "data",
            type = GraphQLTypes.awsJson,
        ),
        ResponseField(
            name = "error",
            type = GraphQLTypes.booleanType,
        ),
        ResponseField(
            name = "message",
            type = GraphQLTypes.string,
        ),
    )

    /**
     * Only _input comes from a variable. _is_rerender is always false, _original_video_uuid is
     * sent as an explicit null, and _form_id is the string "1", not a number.
     */
    val declarations: List<ResponseField> = listOf(
        ResponseField(
            name = "pricing_template_v2",
            type = AttributeTypeSerializer.nonNull(GraphQLList(AttributeTypeSerializer.nonNull(GraphQLTypes.jobResult))),
            arguments = listOf(Argument("args", mapOf("_input" to Variable("input"), "_is_rerender" to false, "_original_video_uuid" to null, "_form_id" to "1"))),
            selections = responseFields,
        ),
    )
}
