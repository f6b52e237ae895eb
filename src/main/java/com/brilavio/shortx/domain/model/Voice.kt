/*
 * Gson model for a speech voice, with its engine, raw string timestamps and a list of VoiceTag
 * entries, all read from snake_case JSON keys.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Voice(
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("voice_name") val voiceName: String,
    @SerializedName("engine") val engine: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("tags") val tags: List<VoiceTag>,
    @SerializedName("url") val url: String
)
