/*
 * One generate_video_v2 result: nullable JSON data, error flag and message text.
 */
package app.graphql

import org.json.JSONObject

data class GenerateVideoV2Response(val data: JSONObject?, val error: Boolean?, val message: String?) {
    override fun toString() = "Generate_video_v2(data=$data, error=$error, message=$message)"
}
