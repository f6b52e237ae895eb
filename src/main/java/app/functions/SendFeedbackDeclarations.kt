/*
 * Declares the compiled selection for the feedback_create field, reusing GenerateVideoV2's result
 * fields.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `feedback_create` GraphQL field. */
object SendFeedbackDeclarations {
    /**
     * Three variables go into one args object: type as _context_type_id, videoId as _context_uuid
     * and feedback as _feedback.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "feedback_create",
            type = GraphQLTypes.jobResult.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_context_type_id" to Variable("type"), "_context_uuid" to Variable("videoId"), "_feedback" to Variable("feedback")))),
            selections = GenerateVideoV2Declarations.responseFields,
        ),
    )
}
