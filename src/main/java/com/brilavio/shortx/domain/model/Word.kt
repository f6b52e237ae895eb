package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One caption word of the video schema's "wordList". The editor changes text in place.
 */
@Keep
data class Word(
    @SerializedName("text")
    var text: String
)
