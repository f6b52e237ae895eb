/*
 * Declares the pricing_template_v2 field, which selects the data, error and message trio from a
 * non-null list of job results.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `pricing_template_v2` GraphQL field. */
object PricingTemplateV2Declarations {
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
     * Only _input is bound to a Variable; _is_rerender is fixed to false, _form_id to the string
     * "1", and _original_video_uuid is an explicit null entry in the map rather than a missing
     * key.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "pricing_template_v2",
            type = GraphQLTypes.jobResult.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_input" to Variable("input"), "_is_rerender" to false, "_original_video_uuid" to null, "_form_id" to "1"))),
            selections = responseFields,
        ),
    )
}
