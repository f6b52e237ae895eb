package app.functions

import graphql.Argument
import graphql.GraphQLList
import graphql.ResponseField
import graphql.Variable
import schema.GraphQLTypes
import app.cognito.serde.AttributeTypeSerializer

/** Response selections for the `pricing_image` GraphQL field. */
object PricingImageDeclarations {
    /**
     * Nullable data, error and message envelope, matching the other job fields.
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
     * The variable is videoId, not videoUuid, and it fills _original_video_uuid. An empty list is
     * a valid reply; a null list or a null item is not.
     */
    val declarations: List<ResponseField> = listOf(
        ResponseField(
            name = "pricing_image",
            type = AttributeTypeSerializer.nonNull(GraphQLList(AttributeTypeSerializer.nonNull(GraphQLTypes.jobResult))),
            arguments = listOf(Argument("args", mapOf("_original_video_uuid" to Variable("videoId")))),
            selections = responseFields,
        ),
    )
}
