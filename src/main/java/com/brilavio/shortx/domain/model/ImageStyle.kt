/*
 * Pairs an image style type with an optional CustomStyle under custom_style.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImageStyle(
    @SerializedName("type") val type: String?,
    @SerializedName("custom_style") val customStyle: CustomStyle?
)
