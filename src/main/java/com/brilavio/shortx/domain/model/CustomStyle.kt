/*
 * Holds two optional prompt texts, read from "preprompt" and "after_prompt"; either may be null.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomStyle(
    @SerializedName("preprompt")
    val prePrompt: String?,
    @SerializedName("after_prompt")
    val afterPrompt: String?
)
