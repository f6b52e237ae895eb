/*
 * Builds the GetTemplates query, which takes no variables and calls templates with a null template
 * uuid and the owner "default", both written into document(). It selects fourteen columns per
 * template, read by TemplateListAdapter into TemplatesData.
 */
package app.graphql

import app.functions.TemplatesDeclarations
import app.graphql.adapter.TemplateListAdapter
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class GetTemplatesQuery : Query<TemplatesData> {
    override fun id(): String = "7b13b33ad19b6c6e785466fcbc6d5bc3ff1ce392eb61ac57ab2af2a780c3ddd4"

    override fun name(): String = "GetTemplates"

    override fun document(): String = "query GetTemplates { templates(args: { _template_uuid: null _owner: \"default\" } ) { average_token_cost cover_image created_at credit_count description favorite_count is_public is_published mp4_url name run_count template_uuid updated_at input } }"

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = GraphQLTypes.queryRoot
    ).selections(selections = TemplatesDeclarations.root).build()

    /**
     * Left empty because the owner and uuid arguments are literals in document(), not variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<TemplatesData> = TemplateListAdapter.obj()

    /**
     * Any two instances of this class count as equal, and hashCode depends only on the class, so
     * equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class.java == GetTemplatesQuery::class.java
    }
    override fun hashCode(): Int {
        return GetTemplatesQuery::class.hashCode()
    }
}
