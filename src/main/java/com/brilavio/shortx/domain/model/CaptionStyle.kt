/*
 * Holds one caption style parsed from JSON: its id from "caption_style_uuid", plus optional font,
 * color and effect groups.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CaptionStyle(
    @SerializedName("caption_style_uuid")
    val id: String,

    @SerializedName("font_style")
    val fontStyle: FontStyle?,

    @SerializedName("font_colors")
    val fontColors: FontColors?,

    @SerializedName("font_effects")
    val fontEffects: FontEffects?
)
