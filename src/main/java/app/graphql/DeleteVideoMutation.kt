/*
 * Describes a GraphQL mutation that passes one uuid to video_delete and reads back data, error and
 * message. The id property fills the $id variable when Apollo serializes the request, and
 * VideoDeleteAdapter parses the reply into VideoDeleteData, whose field holds a list.
 */
package app.graphql

import app.functions.VideoDeleteDeclarations
import app.graphql.adapter.VideoDeleteAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import schema.MutationRoot

data class DeleteVideoMutation(
    val id: Any
) : Mutation<VideoDeleteData> {

    override fun id(): String {
        return "81f021e8b5c735e211a27a6243c0fa85ec792987416cceddc9ac55b31650c636"
    }

    override fun document(): String {
        return "mutation DeleteVideo(\$id: uuid!) { video_delete(args: { _video_uuid: \$id } ) { data error message } }"
    }

    override fun name(): String {
        return "DeleteVideo"
    }

    /**
     * Writes the only variable under the name id, matching $id in the document; AnyAdapter
     * serializes whatever value the property holds, since it is typed Any.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, id)
    }

    override fun adapter(): Adapter<VideoDeleteData> = VideoDeleteAdapter.obj()

    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = MutationRoot.type)
            .selections(selections = VideoDeleteDeclarations.root)
            .build()
    }
}
