/*
 * Gson model for a named caption style, pairing its UUID and URL with the CaptionStyle read from
 * the JSON input field.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideoCaptionStyle(
    @SerializedName("caption_style_uuid") val id: String,
    @SerializedName("input") val captionStyle: CaptionStyle,
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String
)
