/*
 * Effect settings nested inside ITSStyle; unlike most sibling models, its JSON keys are camelCase
 * and match the property names.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ITSEffects(
    @SerializedName("useTurbulence")
    val useTurbulence: Boolean?,
    @SerializedName("transitionSpeed")
    val transitionSpeed: Int?,
    @SerializedName("useWhiteParticles")
    val useWhiteParticles: Boolean?
)
