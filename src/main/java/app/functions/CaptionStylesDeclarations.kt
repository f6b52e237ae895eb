/*
 * Declares the selection set for the caption_styles query field: four scalar fields are picked
 * from each caption style, nested under a root field that takes no arguments.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `caption_styles` GraphQL field. */
object CaptionStylesDeclarations {
    val responseFields: List<ResponseField> = listOf(
        ResponseField(
            name = "name",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "url",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "input",
            type = GraphQLTypes.awsJson,
        ),
        ResponseField(
            name = "caption_style_uuid",
            type = GraphQLTypes.uuid,
        ),
    )

    /**
     * The root type reads as a non-null list of non-null caption styles, and the four fields above
     * are requested for each element.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "caption_styles",
            type = GraphQLTypes.captionStyle.notNull().list().notNull(),
            selections = responseFields,
        ),
    )
}
