/*
 * Holds one generate_video_v2 result entry: raw JSON data, an error flag, a message.
 */
package app.graphql

import org.json.JSONObject

data class GenerateVideoV2(
    val `data`: JSONObject?,
    val error: Boolean?,
    val message: String?
) {
    override fun toString(): String = "Generate_video_v2(data=$data, error=$error, message=$message)"
}
