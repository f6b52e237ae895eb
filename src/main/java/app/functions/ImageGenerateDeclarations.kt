/*
 * Describes the image_generate field, which passes name, input and videoUuid as Variable
 * references plus a fixed _action, and selects data, error and message from the result.
 */
package app.functions

import schema.GraphQLTypes

/** Response selections for the `image_generate` GraphQL field. */
object ImageGenerateDeclarations {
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
     * Unlike most sibling roots, the type here gets no notNull or list wrapper, so the field is
     * declared as a single nullable image result.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "image_generate",
            type = GraphQLTypes.imageResult,
            arguments = listOf(Argument("args", mapOf("_name" to Variable("name"), "_input" to Variable("input"), "_video_uuid" to Variable("videoUuid"), "_action" to "image_generate"))),
            selections = responseFields,
        ),
    )
}
