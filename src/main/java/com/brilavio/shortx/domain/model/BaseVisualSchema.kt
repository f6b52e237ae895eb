/*
 * Holds rendering settings parsed by Gson: frame rate, seed, width and height, plus nested music,
 * image, caption and audio sections.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a partial schema parses with its missing parts left null.
 */
@Keep
data class BaseVisualSchema(
    @SerializedName("fps") val fps: Int?,
    @SerializedName("seed") val seed: Int?,
    @SerializedName("music") val music: Music?,
    @SerializedName("width") val width: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("images") val images: Images?,
    @SerializedName("captions") val captions: Captions?,
    @SerializedName("audios") val audios: Audios?,
    @SerializedName("durationInSeconds") val durationInSeconds: Double?
)
