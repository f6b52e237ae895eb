/*
 * Declares what the musics query field returns for each track: seven fields, with id and name
 * marked non-null and the rest, including timestamps, url and duration, left nullable.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `musics` GraphQL field. */
object MusicsDeclarations {
    /**
     * Only id and name carry notNull at field level; tags is a nullable list whose items are
     * non-null JSON values, so the list itself may be null but none of its entries may be.
     */
    val responseFields: List<ResponseField> = listOf(
        ResponseField(
            name = "created_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "id",
            type = GraphQLTypes.integer.notNull(),
        ),
        ResponseField(
            name = "name",
            type = GraphQLTypes.string.notNull(),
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
            type = GraphQLTypes.awsJson.notNull().list(),
        ),
        ResponseField(
            name = "duration_seconds",
            type = GraphQLTypes.seconds,
        ),
    )

    /**
     * responseFields must stay declared above root, since object properties initialize in
     * declaration order and root reads it as its selections.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "musics",
            type = GraphQLTypes.music.notNull().list().notNull(),
            selections = responseFields,
        ),
    )
}
