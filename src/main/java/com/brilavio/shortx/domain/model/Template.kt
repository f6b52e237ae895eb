/*
 * Holds one template as read from JSON: Gson fills each property from the snake_case key named in
 * its @SerializedName, and the nested input object becomes an AutomationRecipe.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Template(
    /** Template info **/
    @SerializedName("template_uuid") val templateUuid: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("name") val templateName: String,
    @SerializedName("cover_image") val coverImage: String?,
    @SerializedName("average_token_cost") val averageTokenCost: String?,
    @SerializedName("description") val templateDescription: String,
    @SerializedName("credit_count") val creditCount: Int?,
    @SerializedName("favorite_count") val favoriteCount: Int?,
    @SerializedName("is_public") val isPublic: Boolean,
    @SerializedName("is_published") val isPublished: Boolean,
    @SerializedName("mp4_url") val mp4Url: String?,
    @SerializedName("run_count") val runCount: Int?,
    /** Input block **/
    @SerializedName("input") val automationRecipe: AutomationRecipe?,
)
