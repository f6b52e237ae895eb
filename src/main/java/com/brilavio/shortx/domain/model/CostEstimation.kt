/*
 * Carries an estimate of words, credits and seconds as non-nullable whole numbers read from
 * snake_case JSON keys.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CostEstimation(
    @SerializedName("estimated_words")
    val estimatedWords: Int,
    
    @SerializedName("estimated_credits")
    val estimatedCredits: Int,
    
    @SerializedName("estimated_seconds")
    val estimatedSeconds: Int
)
