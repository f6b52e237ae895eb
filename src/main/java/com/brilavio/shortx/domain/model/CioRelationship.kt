/*
 * Links a set of object identifiers to named boolean relationship attributes, both required and
 * non-nullable.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CioRelationship(
    @SerializedName("identifiers")
    val identifiers: ObjectIdentifiers,

    @SerializedName("relationship_attributes")
    val relationshipAttributes: Map<String, Boolean>
)
