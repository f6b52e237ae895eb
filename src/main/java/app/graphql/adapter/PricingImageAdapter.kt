/*
 * Maps PricingImageData, whose single pricing_image field is a required list of
 * PricingImageResponse objects. Each element is handled by ApiResponseAdapter through obj() and
 * list(). fromJson fails if the key is missing.
 */
package app.graphql.adapter

import app.graphql.PricingImageData
import app.graphql.PricingImageResponse
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PricingImageAdapter : Adapter<PricingImageData> {
    /**
     * selectName returns 0 for pricing_image, and anything else ends the loop in fromJson.
     */
    val FIELDS = listOf("pricing_image")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PricingImageData) {
        writer.name("pricing_image")
        // list() writes the array and obj() writes each element's braces. With no nullable(), a
        // null element is not accepted.
        val adapter = ApiResponseAdapter.obj().list()
        // The JSON key is pricing_image while the property is pricingImages, so only the key must
        // match the server.
        val targetValue = value.pricingImages
        adapter.toJson(writer, customScalarAdapters, targetValue)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PricingImageData {
        var _pricingImages: List<PricingImageResponse>? = null

        while (true) {
            when(reader.selectName(FIELDS)) {
                0 -> _pricingImages = ApiResponseAdapter.obj().list().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // !! throws NullPointerException when pricing_image never appeared, so input {} fails
        // here.
        return PricingImageData(pricingImages = _pricingImages!!)
    }
}
