/*
 * Pairs an optional caption style with an optional word list read from "wordList".
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Captions(
    @SerializedName("captionStyle")
    val captionStyle: CaptionStyle?,

    @SerializedName("wordList")
    val words: List<Word>?
)
