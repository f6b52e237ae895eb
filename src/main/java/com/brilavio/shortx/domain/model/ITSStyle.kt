/*
 * Wraps ITSEffects, its only member, under the its_effects JSON key.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ITSStyle(
    @SerializedName("its_effects")
    val itsEffects: ITSEffects
)
