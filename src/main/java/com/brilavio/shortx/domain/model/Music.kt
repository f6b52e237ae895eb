/*
 * Carries a music choice and its volume, both nullable when absent from the JSON.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Music(
    @SerializedName("choice") val choice: String?,
    @SerializedName("volume") val volume: Double?
)
