/*
 * Pairs an object type id with an object id, both read from snake_case JSON keys.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ObjectIdentifiers(
    @SerializedName("object_type_id") val objectTypeId: String,
    @SerializedName("object_id") val objectId: String
)
