/*
 * Query.Data result of GetTemplatesQuery, wrapping the list of Template2 rows.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class TemplatesData(
    val templates:List<Template2>
):Query.Data {
    override fun toString(): String = "Data(templates=$templates)"
}
