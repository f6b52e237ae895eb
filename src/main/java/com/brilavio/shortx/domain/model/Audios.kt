/*
 * Gson wrapper for the audio_tracks array; a missing key gives null, not an empty list.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Audios(
    @SerializedName("audio_tracks")
    val audioTracks: List<AudioTrack>?
)
