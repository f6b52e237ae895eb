/*
 * Query.Data result of GetCostEstimationQuery, holding the rows that pricing_template_v2 returns.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class PricingTemplateData(
    val pricingTemplates:List<PricingTemplateV2Response>
):Query.Data {
    override fun toString(): String = "Data(pricing_template_v2=$pricingTemplates)"
}
