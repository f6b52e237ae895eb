/*
 * Holds one user account as read from JSON, with Gson mapping each snake_case key through
 * @SerializedName.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class User(
    @SerializedName("user_uuid") val uuid: String?,
    @SerializedName("name_first") val firstName: String,
    @SerializedName("name_last") val lastName: String,
    @SerializedName("email") val email: String,
    @SerializedName("picture_url") val photoUrl: String?,
    @SerializedName("credits") val credits: Int,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
