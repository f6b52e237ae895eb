/*
 * Models a music track parsed by Gson, where every property except durationSeconds is declared
 * non-null, plus a shared label constant.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BackgroundMusic(
    @SerializedName("id") val id: Int,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("name") val name: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("tags") val tags: List<MusicTag>,
    @SerializedName("url") val url: String,
    @SerializedName("duration_seconds") val durationSeconds: Double?
){
    /**
     * A const in the companion compiles to a static field, which Gson skips, so NO_MUSIC never
     * appears in parsed or written JSON.
     */
    companion object{
        const val NO_MUSIC = "No music"
    }
}
