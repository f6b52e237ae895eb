/*
 * Builds the GetCostEstimation query, which asks pricing_template_v2 to price one jsonb input. It
 * gets back data, error and message, read by PricingTemplateV2Adapter into PricingTemplateData.
 * Only input is a variable. The rerender flag, the null original uuid and the form id are literals
 * inside document(), so here the form id reaches the server as the string "1".
 */
package app.graphql

import app.functions.PricingTemplateV2Declarations
import app.graphql.adapter.PricingTemplateV2Adapter
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.json.JSONObject

data class GetCostEstimationQuery(
    val input: JSONObject
) : Query<PricingTemplateData> {
    override fun id(): String = "24e44bca81158746f17e4003b12dfb55d8c11d6ddd7d9ceaae745daa8be6c51a"

    override fun name(): String = "GetCostEstimation"

    override fun document(): String = "query GetCostEstimation(\$input: jsonb!) { pricing_template_v2(args: { _input: \$input _is_rerender: false _original_video_uuid: null _form_id: \"1\" } ) { data error message } }"

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = GraphQLTypes.queryRoot
    ).selections(selections = PricingTemplateV2Declarations.root).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // Works only if the client maps the jsonb scalar to a JSONObject adapter.
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonb).toJson(writer, customScalarAdapters, input)
    }

    override fun adapter(): Adapter<PricingTemplateData> {
       return PricingTemplateV2Adapter.obj()
    }

}
