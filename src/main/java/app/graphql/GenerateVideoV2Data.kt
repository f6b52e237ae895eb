/*
 * Holds the generate_video_v2 result list as untyped items of Any.
 */
package app.graphql

import api.ResponseData

data class GenerateVideoV2Data(val generateVideoV2: List<Any>) : ResponseData {
    override fun toString() = "Data(generate_video_v2=$generateVideoV2)"
}
