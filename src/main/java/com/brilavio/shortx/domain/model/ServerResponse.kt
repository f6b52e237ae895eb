/*
 * Wraps a server reply as a nullable data object, error flag and message, each mapped from its
 * JSON key.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

@Keep
data class ServerResponse(
    @SerializedName("data") val data: JSONObject?,
    @SerializedName("error") val error: Boolean?,
    @SerializedName("message") val message: String?
)
