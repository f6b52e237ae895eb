/*
 * Declares the compiled selection for the voices field: a non-null list of non-null voice objects
 * with eight subfields.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `voices` GraphQL field. Only id and name are non-null. */
object VoicesDeclarations {
    /**
     * tags may be null as a whole, but none of its elements may be null.
     */
    val responseFields: List<ResponseField> = listOf(
        ResponseField(name = "created_at", type = GraphQLTypes.timestamp),
        ResponseField(name = "id", type = GraphQLTypes.integer.notNull()),
        ResponseField(name = "name", type = GraphQLTypes.string.notNull()),
        ResponseField(name = "engine", type = GraphQLTypes.string),
        ResponseField(name = "voice_name", type = GraphQLTypes.string),
        ResponseField(name = "updated_at", type = GraphQLTypes.timestamp),
        ResponseField(name = "tags", type = GraphQLTypes.jsonb.notNull().list()),
        ResponseField(name = "url", type = GraphQLTypes.string),
    )

    /**
     * voices takes no arguments here.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "voices",
            type = GraphQLTypes.voice.notNull().list().notNull(),
            selections = responseFields,
        ),
    )
}
