/*
 * Declares the templates query field: fourteen fields describe each template, covering counters,
 * publication flags, media links, timestamps and its JSON input. They are requested under a root
 * field whose arguments are all fixed at declaration.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `templates` GraphQL field. */
object TemplatesDeclarations {
    /**
     * Types differ by field: credit_count, favorite_count and run_count are integers while
     * average_token_cost is a string, and no field here is marked notNull, so code reading the
     * result must handle null for each of them.
     */
    val responseFields: List<ResponseField> = listOf(
        ResponseField(
            name = "average_token_cost",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "cover_image",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "created_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "credit_count",
            type = GraphQLTypes.integer,
        ),
        ResponseField(
            name = "description",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "favorite_count",
            type = GraphQLTypes.integer,
        ),
        ResponseField(
            name = "is_public",
            type = GraphQLTypes.booleanType,
        ),
        ResponseField(
            name = "is_published",
            type = GraphQLTypes.booleanType,
        ),
        ResponseField(
            name = "mp4_url",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "name",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "run_count",
            type = GraphQLTypes.integer,
        ),
        ResponseField(
            name = "template_uuid",
            type = GraphQLTypes.uuid,
        ),
        ResponseField(
            name = "updated_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "input",
            type = GraphQLTypes.awsJson,
        ),
    )

    /**
     * With no Variable entries, every request built from this root sends the same args,
     * _template_uuid as an explicit null and _owner as the literal "default"; fetching one
     * template or another owner's templates means editing this map.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "templates",
            type = GraphQLTypes.template.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_template_uuid" to null, "_owner" to "default"))),
            selections = responseFields,
        ),
    )
}
