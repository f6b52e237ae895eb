/*
 * Declares the video query field for a single video's detail: sixteen fields cover identity, media
 * links, status name, id and colours, cost, processing step, duration, and two JSON values, input
 * and schema. The args object binds _video_uuid to the videoUuid Variable. The result type is
 * still a non-null list of non-null videos, so the response arrives as a list even when one id is
 * asked for.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `video` GraphQL field. */
object VideoDeclarations {
    /**
     * Compared with VideosDeclarations, this list adds video_description, input and schema and
     * leaves out status_updated_at; the two are separate values, so a field added to one is not
     * picked up by the other.
     */
    val responseFields: List<ResponseField> = listOf(
        ResponseField(
            name = "video_uuid",
            type = GraphQLTypes.uuid,
        ),
        ResponseField(
            name = "video_thumbnail_url",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "video_url",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "video_name",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "video_description",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "updated_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "status_name",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "status_id",
            type = GraphQLTypes.integer,
        ),
        ResponseField(
            name = "status_color_secondary",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "status_color_primary",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "credits_cost",
            type = GraphQLTypes.integer,
        ),
        ResponseField(
            name = "created_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "processing_step",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "duration_seconds",
            type = GraphQLTypes.seconds,
        ),
        ResponseField(
            name = "input",
            type = GraphQLTypes.awsJson,
        ),
        ResponseField(
            name = "schema",
            type = GraphQLTypes.awsJson,
        ),
    )

    /**
     * The object type here is video, not the videoSummary used by the videos field, so the two
     * roots select from different types.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "video",
            type = GraphQLTypes.video.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_video_uuid" to Variable("videoUuid")))),
            selections = responseFields,
        ),
    )
}
