/*
 * Describes the generate_video_v2 field: one args object built from six Variable references and a
 * fixed action, with the data, error and message trio selected from each job result in a non-null
 * list.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `generate_video_v2` GraphQL field. */
object GenerateVideoV2Declarations {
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
     * Of the seven args entries only _action is a literal, "publish"; the rest are Variable
     * references, so isRerender, input, metadata, originalVideoUuid, pipelineId and formId are the
     * variable names this selection refers to.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "generate_video_v2",
            type = GraphQLTypes.jobResult.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_action" to "publish", "_is_rerender" to Variable("isRerender"), "_json_input" to Variable("input"), "_json_metadata" to Variable("metadata"), "_original_video_uuid" to Variable("originalVideoUuid"), "_pipeline_id" to Variable("pipelineId"), "_form_id" to Variable("formId")))),
            selections = responseFields,
        ),
    )
}
