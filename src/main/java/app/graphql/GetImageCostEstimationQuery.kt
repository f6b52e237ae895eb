/*
 * Builds the GetImageCostEstimation query, which asks pricing_image for the cost tied to one
 * existing video. It gets back data, error and message, read by PricingImageAdapter into
 * PricingImageData. document() declares the single variable as uuid!, but the Kotlin side holds it
 * as a non-null Any.
 */
package app.graphql

import app.functions.PricingImageDeclarations
import app.graphql.adapter.PricingImageAdapter
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class GetImageCostEstimationQuery(
    val videoId: Any
) : Query<PricingImageData> {
    override fun id(): String = "1caafe4f3db8e66fa40ed53ec0c44a6016d6ac31abfaa72c34d190ebffef04a4"

    override fun name(): String = "GetImageCostEstimation"

    override fun document(): String = "query GetImageCostEstimation(\$videoId: uuid!) { pricing_image(args: { _original_video_uuid: \$videoId } ) { data error message } }"

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = GraphQLTypes.queryRoot
    ).selections(selections = PricingImageDeclarations.root).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("videoId")
        // AnyAdapter writes videoId according to its runtime type, so the caller must pass a value
        // that serializes to the uuid text.
        AnyAdapter.toJson(writer, customScalarAdapters, videoId)
    }

    override fun adapter(): Adapter<PricingImageData>  = PricingImageAdapter.obj()

}
