/*
 * Holds one templates row from GetTemplatesQuery. All fourteen selected columns are nullable, the
 * timestamps and template_uuid stay untyped as Any?, and the input column is kept as raw JSON.
 */
package app.graphql

import org.json.JSONObject

data class Template2(
    val averageTokenCost: String?,
    val coverImage: String?,
    val createdAt: Any?,
    val creditCount: Int?,
    val description: String?,
    val favoriteCount: Int?,
    val isPublic: Boolean?,
    val isPublished: Boolean?,
    val mp4Url: String?,
    val name: String?,
    val runCount: Int?,
    val templateUuid: Any?,
    val updatedAt: Any?,
    val input: JSONObject?
) {
    /**
     * Prints the server's snake_case column names under the label Template instead of the Kotlin
     * property names.
     */
    override fun toString(): String =
        "Template(average_token_cost=$averageTokenCost, cover_image=$coverImage, created_at=$createdAt, credit_count=$creditCount" +
            ", description=$description, favorite_count=$favoriteCount, is_public=$isPublic, is_published=$isPublished" +
            ", mp4_url=$mp4Url, name=$name, run_count=$runCount, template_uuid=$templateUuid, updated_at=$updatedAt" +
            ", input=$input)"
}
