package app.graphql

import org.json.JSONObject

/**
 * One userx row. Every field is nullable; credits is the numeric scalar, read as it comes.
 */
data class User2(
    val userUuid: Any?,
    val nameFirst: String?,
    val nameLast: String?,
    val email: String?,
    val createdAt: Any?,
    val updatedAt: Any?,
    val credits: Any?,
    val maxConcurrent: Int?,
    val pictureUrl: String?,
    val stripeCustomerId: String?,
    val rawData: JSONObject?
) {
    override fun toString(): String =
        "Userx(user_uuid=$userUuid, name_first=$nameFirst, name_last=$nameLast, email=$email" +
            ", created_at=$createdAt, updated_at=$updatedAt, credits=$credits, max_concurrent=$maxConcurrent" +
            ", picture_url=$pictureUrl, stripe_customer_id=$stripeCustomerId, raw_data=$rawData)"
}
