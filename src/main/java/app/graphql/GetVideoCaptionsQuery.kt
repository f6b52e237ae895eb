/*
 * Describes the GetVideoCaptions query, which takes no variables and fetches name, url, input and
 * caption_style_uuid for each caption style. CaptionStylesDataAdapter turns the response into
 * CaptionStylesData, and rootField anchors parsing at CaptionStylesDeclarations.root under the
 * query type.
 */
package app.graphql

import api.Query
import api.ResponseField
import api.ScalarAdapters
import app.functions.CaptionStylesDeclarations
import app.graphql.adapter.CaptionStylesDataAdapter
import com.apollographql.apollo3.api.obj
import json.JsonWriter
import schema.GraphQLTypes

class GetVideoCaptionsQuery : Query<CaptionStylesData> {
    override fun adapter() = CaptionStylesDataAdapter.obj()

    override fun document() = "query GetVideoCaptions { caption_styles { name url input caption_style_uuid } }"

    override fun id() = "a99558ab29cfada5410eba7369ecaf63c742f3faae2e9512b280280684151e16"

    override fun name() = "GetVideoCaptions"

    override fun rootField() = ResponseField("data",
            GraphQLTypes.query, null, emptyList(), emptyList(),
            CaptionStylesDeclarations.root)

    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: ScalarAdapters) {
    }

    /**
     * Carries no state, so any two instances are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }
}
