/*
 * Carries a recipe parsed by Gson, mapping snake_case JSON keys to Kotlin properties;
 * baseVisualSchema and videoSchema share one type.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves the field names Gson reads by reflection; every property is nullable, so absent
 * keys stay null.
 */
@Keep
data class AutomationRecipe(
    @SerializedName("ai_voice") val aiVoice: AIVoice?,
    @SerializedName("image_style") val imageStyle: ImageStyle?,
    @SerializedName("meta_recipe_id") val metaRecipeId: String?,
    @SerializedName("meta_recipe_name") val metaRecipeName: String?,
    @SerializedName("base_visual_schema") val baseVisualSchema: BaseVisualSchema?,
    @SerializedName("video_schema") val videoSchema: BaseVisualSchema?,
    @SerializedName("script_instructions") val scriptInstructions: ScriptInstructions?,
    @SerializedName("images_every_n_seconds") val imagesEveryNSeconds: Int?
)
