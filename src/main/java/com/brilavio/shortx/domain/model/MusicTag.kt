/*
 * Describes a music tag by its text and description; only the id may be null.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MusicTag(
    @SerializedName("id") val id: Int?,
    @SerializedName("tag") val tag: String,
    @SerializedName("description") val description: String,
)
