/*
 * Holds a script type plus a raw transcript and a prompt, each nullable when missing from the
 * JSON.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScriptInstructions (
    @SerializedName("type") val type: String?,
    @SerializedName("raw_transcript") val rawTranscript: String?,
    @SerializedName("prompt") val prompt: String?
)
