/*
 * Gson model for one audio track entry; every JSON key maps to a nullable property, so an absent
 * key arrives as null and callers must handle it.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AudioTrack(
    @SerializedName("src")
    val src: String?,

    @SerializedName("loop")
    val loop: Boolean?,

    @SerializedName("remote")
    val remote: Boolean?,

    @SerializedName("volume")
    val volume: Double?,

    @SerializedName("speed")
    val speed: Int?,

    @SerializedName("durationInSeconds")
    val durationInSeconds: Double?,

    @SerializedName("type")
    val type: String?
)
