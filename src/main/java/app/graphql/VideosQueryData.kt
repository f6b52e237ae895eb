/*
 * Response data holding a list of VideoSummary under videos.
 */
package app.graphql

import graphqlapi.ResponseData

data class VideosQueryData(val videos: List<VideoSummary>) : ResponseData {
    override fun toString() = "Data(videos=$videos)"
}
