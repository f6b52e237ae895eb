/*
 * Image cost figures read from snake_case JSON keys; each count is nullable, so a missing key
 * gives null rather than zero.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImageCostEstimation(
    @SerializedName("free_images_left") val freeImagesLeft: Int?,
    @SerializedName("estimated_credits") val estimatedCredits: Int?,
    @SerializedName("already_generated_images_count") val alreadyGeneratedImagesCount: Int?
)
