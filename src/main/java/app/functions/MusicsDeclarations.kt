package app.functions

import graphql.GraphQLList
import graphql.ResponseField
import schema.GraphQLTypes
import app.cognito.serde.AttributeTypeSerializer

/** Response selections for the `musics` GraphQL field. */
object MusicsDeclarations {
    /**
     * Only id and name are non-null; the rest may be null. tags may itself be null, but when it is
     * present none of its entries are.
     */
    val responseFields: List<ResponseField> = listOf(
        ResponseField(
            name = "created_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "id",
            type = AttributeTypeSerializer.nonNull(GraphQLTypes.integer),
        ),
        ResponseField(
            name = "name",
            type = AttributeTypeSerializer.nonNull(GraphQLTypes.string),
        ),
        ResponseField(
            name = "updated_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "url",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "tags",
            type = GraphQLList(AttributeTypeSerializer.nonNull(GraphQLTypes.awsJson)),
        ),
        ResponseField(
            name = "duration_seconds",
            type = GraphQLTypes.seconds,
        ),
    )

    /**
     * There are no arguments, so every call selects the same list. Both the list and its items are
     * non-null.
     */
    val declarations: List<ResponseField> = listOf(
        ResponseField(
            name = "musics",
            type = AttributeTypeSerializer.nonNull(GraphQLList(AttributeTypeSerializer.nonNull(GraphQLTypes.music))),
            selections = responseFields,
        ),
    )
}
