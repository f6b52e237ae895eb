/*
 * Top-level mutation response whose video_delete field is a non-null list of entries.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class VideoDeleteData(
    val videoDelete: List<VideoDelete>
) : Mutation.Data {
    override fun toString(): String = "Data(video_delete=$videoDelete)"
}
