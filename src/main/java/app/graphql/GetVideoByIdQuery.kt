/*
 * Describes a GraphQL subscription that fetches one video by UUID: serializeVariables writes the
 * variable, document() supplies the query text, and adapter() parses the reply into
 * VideoQueryData. The companion constants back id(), document() and name(), so changing the query
 * means editing _OPERATION_DOCUMENT and keeping the variable name in step.
 */
package app.graphql

import app.functions.VideoDeclarations
import app.graphql.adapter.VideoQueryDataAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.obj
import graphqlapi.ResponseField
import graphqlapi.ScalarAdapters
import json.JsonWriter
import schema.GraphQLTypes

data class GetVideoByIdQuery(
    val videoUuid: String,
) : Subscription<VideoQueryData> {
    /**
     * Writes exactly one variable, videoUuid, as a JSON string; its name must match $videoUuid in
     * the document.
     */
    override fun serializeVariables(écluse: JsonWriter, customScalarAdapters : ScalarAdapters) {
        écluse.name("videoUuid")
        StringAdapter.toJson(écluse, customScalarAdapters, videoUuid)
    }

    companion object {
        const val _ID =
            "7bc7156d0bc26e302575cc9487a2fb645ebc3822660f496a2073cebc48a9369c"

        /**
         * Selects the sixteen fields that VideoDetails holds, under their snake_case names.
         */
        const val _OPERATION_DOCUMENT =
        "subscription GetVideoById(\$videoUuid: String!) { video(args: { _video_uuid: \$videoUuid } ) { video_uuid video_thumbnail_url video_url video_name video_description updated_at status_name status_id status_color_secondary status_color_primary credits_cost created_at processing_step duration_seconds input schema } }"

        const val _OPERATION_NAME = "GetVideoById"
    }

    override fun id() = _ID

    override fun document() = _OPERATION_DOCUMENT

    override fun name() = _OPERATION_NAME

    override fun adapter() =
        VideoQueryDataAdapter.obj()

    override fun rootField() = ResponseField("data", GraphQLTypes.rootType, null,
        emptyList(), emptyList(), VideoDeclarations.root)

    override fun toString() = "GetVideoByIdSubscription(videoUuid=$videoUuid)"
}
