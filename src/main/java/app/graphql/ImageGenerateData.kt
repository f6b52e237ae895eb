/*
 * Top-level mutation response carrying the image_generate result, which may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class ImageGenerateData(
    val imageGenerate: ImageGenerate?
) : Mutation.Data {
    override fun toString(): String = "Data(image_generate=$imageGenerate)"
}
