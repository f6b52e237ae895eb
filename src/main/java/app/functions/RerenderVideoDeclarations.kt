/*
 * Declares the compiled response selection of the generate_video_v2 field, with its arguments
 * bound to operation variables.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for `generate_video_v2` as RerenderVideo calls it (no _action). */
object RerenderVideoDeclarations {
    /**
     * The six arguments travel as one args object; for example, _json_input is bound to the input
     * variable. The result is a non-null list of non-null jobResult objects, selected like
     * GenerateVideoV2.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "generate_video_v2",
            type = GraphQLTypes.jobResult.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_is_rerender" to Variable("isRerender"), "_json_input" to Variable("input"), "_json_metadata" to Variable("metadata"), "_original_video_uuid" to Variable("originalVideoUuid"), "_pipeline_id" to Variable("pipelineId"), "_form_id" to Variable("formId")))),
            selections = GenerateVideoV2Declarations.responseFields,
        ),
    )
}
