/*
 * Describes one background image from JSON; the src and prompt keys land in imageLink and
 * imagePrompt, all nullable.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BackgroundImage(
    @SerializedName("src") val imageLink: String?,
    @SerializedName("duration") val duration: Double?,
    @SerializedName("prompt") val imagePrompt: String?,
)
