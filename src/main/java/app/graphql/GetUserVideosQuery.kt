/*
 * Defines the GetUserVideos GraphQL subscription on videos, whose filter arguments are fixed
 * inside the document. Identity comes from the companion constants through id, document and name.
 * VideoListAdapter, wrapped by obj(), reads the result as VideosQueryData. rootField builds a
 * "data" field of GraphQLTypes.rootType from VideosDeclarations.root. Because nothing varies
 * between instances, equality and hashing depend only on the class.
 */
package app.graphql

import app.functions.VideosDeclarations
import app.graphql.adapter.VideoListAdapter
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.obj
import graphqlapi.ResponseField
import graphqlapi.ScalarAdapters
import json.JsonWriter
import schema.GraphQLTypes

class GetUserVideosQuery : Subscription<VideosQueryData> {
    /**
     * The operation declares no variables, so the writer gets nothing from this call.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: ScalarAdapters) =
        Unit

    companion object {
        const val _ID =
            "0a5020ea99cdefe55801a4aec5309d98e522b97cf51092cf9ad11a91bbcdda8d"

        /**
         * The filter arguments are fixed in the document, which is why serializeVariables writes
         * nothing; the escaped quotes keep them as string literals.
         */
        const val _OPERATION_DOCUMENT =
        "subscription GetUserVideos { videos(args: { _search_key: \"\" _status_ids: \"{1,2,3}\" _sort_by_column: \"\" } ) { created_at credits_cost status_color_primary status_color_secondary status_id status_name status_updated_at updated_at duration_seconds video_uuid video_name video_thumbnail_url video_url processing_step } }"

        const val _OPERATION_NAME = "GetUserVideos"
    }

    override fun id() = _ID

    override fun document() = _OPERATION_DOCUMENT

    override fun name() = _OPERATION_NAME

    override fun adapter() =
        VideoListAdapter.obj()

    override fun rootField() = ResponseField("data", GraphQLTypes.rootType, null,
        emptyList(), emptyList(), VideosDeclarations.root)

    /**
     * Every instance gets the same hash, so it pairs with the class-only equals check below.
     */
    override fun hashCode() = GetUserVideosQuery::class.hashCode()

    /**
     * Same class means equal; there are no variables to compare.
     */
    override fun equals(other: Any?) : Boolean {
        return other != null && other.javaClass == javaClass
    }
}
