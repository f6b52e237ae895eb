/*
 * Declares the video_delete field, which passes the id Variable as _video_uuid and selects the
 * data, error and message trio from each job result in a non-null list.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `video_delete` GraphQL field. */
object VideoDeleteDeclarations {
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
     * This trio is its own copy of the one in the other job-result declarations, so changing it
     * here affects only video_delete.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "video_delete",
            type = GraphQLTypes.jobResult.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_video_uuid" to Variable("id")))),
            selections = responseFields,
        ),
    )
}
