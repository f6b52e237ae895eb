/*
 * Declares the pricing_image field: its single args entry binds _original_video_uuid to the
 * videoId Variable, and the data, error and message trio is picked from each job result.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `pricing_image` GraphQL field. */
object PricingImageDeclarations {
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
     * The variable here is named videoId, while VideoDeleteDeclarations uses id and
     * VideoDeclarations uses videoUuid for their video argument.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "pricing_image",
            type = GraphQLTypes.jobResult.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_original_video_uuid" to Variable("videoId")))),
            selections = responseFields,
        ),
    )
}
