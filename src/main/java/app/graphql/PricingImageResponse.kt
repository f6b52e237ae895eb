/*
 * One pricing_image row: a JSON data payload, an error flag and a message, each of which may be
 * null.
 */
package app.graphql

import org.json.JSONObject

data class PricingImageResponse(
    val data: JSONObject?,
    val error: Boolean?,
    val message: String?
) {
    override fun toString(): String = "Pricing_image(data=$data, error=$error, message=$message)"
}
