/*
 * Maps PricingTemplateData, whose single pricing_template_v2 field is a required list of
 * PricingTemplateV2Response objects. Each element is read and written by OutcomeAdapter inside
 * obj() and list(). A missing key makes fromJson fail rather than return an empty list.
 */
package app.graphql.adapter

import app.graphql.PricingTemplateData
import app.graphql.PricingTemplateV2Response
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PricingTemplateV2Adapter : Adapter<PricingTemplateData> {
    /**
     * The only key. selectName gives 0 for it, and any other result stops reading.
     */
    val FIELDS = listOf("pricing_template_v2")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PricingTemplateData) {
        writer.name("pricing_template_v2")
        // obj() supplies the braces that OutcomeAdapter omits for each element, and list()
        // supplies the surrounding array.
        val adapter = OutcomeAdapter.obj().list()
        val targetValue = value.pricingTemplates
        adapter.toJson(writer, customScalarAdapters, targetValue)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PricingTemplateData {
        var _pricingTemplates: List<PricingTemplateV2Response>? = null

        while (true) {
            when(reader.selectName(FIELDS)) {
                // An explicit JSON null here is not covered by a nullable() wrapper.
                0 -> _pricingTemplates = OutcomeAdapter.obj().list().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // !! throws NullPointerException when the key was absent, so {} fails while
        // {"pricing_template_v2":[]} gives an empty list.
        return PricingTemplateData(pricingTemplates = _pricingTemplates!!)
    }
}
