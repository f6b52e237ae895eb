/*
 * Gson model for one labeled tag on a Voice, whose id may be null.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VoiceTag(
    @SerializedName("id") val id: Int?,
    @SerializedName("tag") val tag: String,
    @SerializedName("description") val description: String
)
