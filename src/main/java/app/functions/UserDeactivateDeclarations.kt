/*
 * Declares the user_deactivate field, which takes no arguments and selects the data, error and
 * message trio from a single, nullable deactivation result.
 */
package app.functions

import schema.GraphQLTypes

/** Response selections for the `user_deactivate` GraphQL field. */
object UserDeactivateDeclarations {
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
     * Neither list nor notNull is applied here, which is why this file imports neither.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "user_deactivate",
            type = GraphQLTypes.deactivateResult,
            selections = responseFields,
        ),
    )
}
