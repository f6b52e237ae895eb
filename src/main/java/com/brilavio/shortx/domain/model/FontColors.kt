/*
 * Groups optional text and stroke color strings for plain and highlighted text.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isRandomTextColor is Boolean?, so a missing key reads as null, not false.
 */
@Keep
data class FontColors(
    @SerializedName("textColor")
    val textColor: String?,

    @SerializedName("textStrokeColor")
    val textStrokeColor: String?,

    @SerializedName("isRandomTextColor")
    val isRandomTextColor: Boolean?,

    @SerializedName("highlightedTextColor")
    val highlightedTextColor: String?,

    @SerializedName("highlightedStrokeColor")
    val highlightedStrokeColor: String?
)
