/*
 * Describes the variable-free GetVoices query, which selects each voice's id, name, engine,
 * voice_name, timestamps, tags and url. VoicesDataAdapter parses the response into VoicesData, and
 * rootField anchors parsing at VoicesDeclarations.root under the query type.
 */
package app.graphql

import api.Query
import api.ResponseField
import api.ScalarAdapters
import app.functions.VoicesDeclarations
import app.graphql.adapter.VoicesDataAdapter
import com.apollographql.apollo3.api.obj
import json.JsonWriter
import schema.GraphQLTypes

class GetVoicesQuery : Query<VoicesData> {
    override fun adapter() = VoicesDataAdapter.obj()

    override fun document() = "query GetVoices { voices { created_at id name engine voice_name updated_at tags url } }"

    override fun id() = "b3c828044ac261b21744efdf866d36cffbfaf75bcc3973bfa930d6b8a149676e"

    override fun name() = "GetVoices"

    override fun rootField() = ResponseField("data",
            GraphQLTypes.query, null, emptyList(), emptyList(),
            VoicesDeclarations.root)

    /**
     * Left empty because the document declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: ScalarAdapters) {
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }
}
