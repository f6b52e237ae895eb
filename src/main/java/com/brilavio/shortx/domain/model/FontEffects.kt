/*
 * Holds optional caption effects: a maximum random rotation in degrees and a background highlight
 * color string.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FontEffects(
    @SerializedName("maxRandomRotationDegree")
    val maxRandomRotationDegree: Int?,

    @SerializedName("backgroundHighlightColor")
    val backgroundHighlightColor: String?
)
