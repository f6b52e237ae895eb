/*
 * Wraps an optional ImageTransitionSeries read from the image_transition_series JSON key.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Images(
    @SerializedName("image_transition_series")
    val imageTransitionSeries: ImageTransitionSeries?
)
