/*
 * Declares the videos list query: fourteen summary fields per video, including status name, id,
 * colours and status_updated_at, are requested from a non-null list of non-null video summaries.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `videos` GraphQL field. */
object VideosDeclarations {
    /**
     * Every field is nullable, video_uuid included, and the order differs from VideoDeclarations;
     * the two lists share many names but are independent values.
     */
    val responseFields: List<ResponseField> = listOf(
        ResponseField(
            name = "created_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "credits_cost",
            type = GraphQLTypes.integer,
        ),
        ResponseField(
            name = "status_color_primary",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "status_color_secondary",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "status_id",
            type = GraphQLTypes.integer,
        ),
        ResponseField(
            name = "status_name",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "status_updated_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "updated_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "duration_seconds",
            type = GraphQLTypes.seconds,
        ),
        ResponseField(
            name = "video_uuid",
            type = GraphQLTypes.uuid,
        ),
        ResponseField(
            name = "video_name",
            type = GraphQLTypes.string,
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
            name = "processing_step",
            type = GraphQLTypes.string,
        ),
    )

    /**
     * All three args entries are literals with no Variable, so every request sends the same
     * values. _status_ids is a single string, "{1,2,3}", rather than a list type, and _search_key
     * and _sort_by_column are both fixed empty strings. Searching, sorting or asking for another
     * set of statuses therefore means changing this map.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "videos",
            type = GraphQLTypes.videoSummary.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_search_key" to "", "_status_ids" to "{1,2,3}", "_sort_by_column" to ""))),
            selections = responseFields,
        ),
    )
}
