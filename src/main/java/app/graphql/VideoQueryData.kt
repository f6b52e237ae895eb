/*
 * Response data of GetVideoById: a list of VideoDetails under video.
 */
package app.graphql

import graphqlapi.ResponseData

data class VideoQueryData(val video: List<VideoDetails>) : ResponseData {
    override fun toString() = "Data(video=$video)"
}
