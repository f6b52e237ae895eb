/*
 * Single-field wrapper that maps the JSON key id to a string.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Identifiers(
    @SerializedName("id")
    val id: String
)
