/*
 * Caption text styling, mapped field by field to JSON keys through Gson.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming fields that Gson reads by reflection; every field is
 * nullable, so a missing key leaves null.
 */
@Keep
data class FontStyle(
    @SerializedName("font")
    val font: String?,
    @SerializedName("fontSize")
    val fontSize: Int?,
    @SerializedName("delimiter")
    val delimiter: String?,
    @SerializedName("uppercaseText")
    val uppercaseText: Boolean?,
    @SerializedName("linesPerCaption")
    val linesPerCaption: Int?,
    @SerializedName("maxCharsPerLine")
    val maxCharsPerLine: Int?,
    @SerializedName("textStrokeWidth")
    val textStrokeWidth: Int?
)
