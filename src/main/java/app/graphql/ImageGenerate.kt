/*
 * Holds the image_generate result: raw JSON data, an error flag and a message, each nullable.
 */
package app.graphql

import org.json.JSONObject

data class ImageGenerate(
    val `data`: JSONObject?,
    val error: Boolean?,
    val message: String?
) {
    override fun toString(): String = "Image_generate(data=$data, error=$error, message=$message)"
}
