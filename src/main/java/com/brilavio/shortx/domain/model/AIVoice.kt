/*
 * Gson model that maps the JSON keys engine, audio_url and voice_name to nullable properties.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AIVoice(
    @SerializedName("engine")
    val engine: String?,

    @SerializedName("audio_url")
    val audioUrl: String?,

    @SerializedName("voice_name")
    val voiceName: String?
)
