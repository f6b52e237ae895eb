/*
 * Groups a type, the identifiers it targets, an action and a list of relationships, the last
 * stored under the snake_case key cio_relationships.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RelationshipPayload(
    @SerializedName("type") val type: String,
    @SerializedName("identifiers") val identifiers: Identifiers,
    @SerializedName("action") val action: String,
    @SerializedName("cio_relationships") val cioRelationships: List<CioRelationship>
)
