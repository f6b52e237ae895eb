/*
 * Groups a type, a nested ITSStyle, a time_start integer and a BackgroundImage list, each
 * nullable, under snake_case JSON keys.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImageTransitionSeries(
    @SerializedName("type")
    val type: String?,
    @SerializedName("its_style")
    val itsStyle: ITSStyle?,
    @SerializedName("time_start")
    val timeStart: Int?,
    @SerializedName("background_images")
    val backgroundImages: List<BackgroundImage>?
)
