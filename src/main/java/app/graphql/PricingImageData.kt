/*
 * Query.Data result of GetImageCostEstimationQuery, holding the rows from pricing_image.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class PricingImageData(
    val pricingImages:List<PricingImageResponse>
):Query.Data {
    override fun toString(): String = "Data(pricing_image=$pricingImages)"
}
