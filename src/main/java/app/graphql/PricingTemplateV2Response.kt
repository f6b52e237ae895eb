/*
 * One pricing_template_v2 row: JSON data, an error flag and a message, all of them nullable.
 */
package app.graphql

import org.json.JSONObject

data class PricingTemplateV2Response(
    val data: JSONObject?,
    val error: Boolean?,
    val message: String?
) {
    override fun toString(): String = "Pricing_template_v2(data=$data, error=$error, message=$message)"
}
