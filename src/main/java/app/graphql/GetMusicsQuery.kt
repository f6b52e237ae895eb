/*
 * Builds the GetMusics query, which takes no variables and lists every musics row with seven
 * columns, read by MusicListAdapter into MusicsData. The class holds no state, so equals treats
 * any two instances as equal. hashCode is taken from the class, which keeps it consistent with
 * equals.
 */
package app.graphql

import app.functions.MusicsDeclarations
import app.graphql.adapter.MusicListAdapter
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class GetMusicsQuery : Query<MusicsData> {
    override fun id(): String = "616f9dbe09d6f0d5479600e691a3fcb8efd0dadadb2e2b768e9b1a39d23878b3"

    override fun name(): String = "GetMusics"

    override fun document(): String = "query GetMusics { musics { created_at id name updated_at url tags duration_seconds } }"

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = GraphQLTypes.queryRoot
    ).selections(selections = MusicsDeclarations.root).build()

    /**
     * Left empty because document() declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<MusicsData>  = MusicListAdapter.obj()

    override fun equals(other: Any?): Boolean {
        return other != null && other::class.java == GetMusicsQuery::class.java
    }

    override fun hashCode(): Int = GetMusicsQuery::class.hashCode()
}
