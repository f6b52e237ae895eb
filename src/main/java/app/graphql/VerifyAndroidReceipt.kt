/*
 * Holds the verify_android_receipt result: raw JSON data, an error flag, a message, each nullable.
 */
package app.graphql

import org.json.JSONObject

data class VerifyAndroidReceipt(
    val `data`: JSONObject?,
    val error: Boolean?,
    val message: String?
) {
    override fun toString(): String = "Verify_android_receipt(data=$data, error=$error, message=$message)"
}
