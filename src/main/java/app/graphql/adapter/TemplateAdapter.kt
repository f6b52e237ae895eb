/*
 * Translates a template record between JSON and Template2 across fourteen fields: cost, imagery,
 * counters, visibility flags, identifiers, timestamps and a free-form input object. fromJson
 * collects each field into its own nullable local as selectName names it, then passes them all
 * positionally to Template2. toJson writes the same fourteen names back in RESPONSE_NAMES order.
 * Every field is optional, so a partial object still decodes. Only the input field uses the JSON
 * scalar adapter obtained from customScalarAdapters; the rest use built-in nullable adapters.
 */
package app.graphql.adapter

import app.graphql.Template2
import app.graphql.api.GraphQLTypes
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import org.json.JSONObject

object TemplateAdapter : Adapter<Template2> {
    private const val AVERAGE_TOKEN_COST = "average_token_cost"
    private const val COVER_IMAGE = "cover_image"
    private const val CREATED_AT = "created_at"
    private const val CREDIT_COUNT = "credit_count"
    private const val DESCRIPTION = "description"
    private const val FAVORITE_COUNT = "favorite_count"
    private const val IS_PUBLIC = "is_public"
    private const val IS_PUBLISHED = "is_published"
    private const val MP4_URL = "mp4_url"
    private const val NAME = "name"
    private const val RUN_COUNT = "run_count"
    private const val TEMPLATE_UUID = "template_uuid"
    private const val UPDATED_AT = "updated_at"
    private const val INPUT = "input"

    /**
     * Each name's position equals the index matched in fromJson's when, from average_token_cost at
     * 0 to input at 13. Inserting a name in the middle shifts every later branch.
     */
    val RESPONSE_NAMES = listOf(
        AVERAGE_TOKEN_COST,
        COVER_IMAGE,
        CREATED_AT,
        CREDIT_COUNT,
        DESCRIPTION,
        FAVORITE_COUNT,
        IS_PUBLIC,
        IS_PUBLISHED,
        MP4_URL,
        NAME,
        RUN_COUNT,
        TEMPLATE_UUID,
        UPDATED_AT,
        INPUT
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): Template2 {
        // average_token_cost is decoded with the string adapter rather than a numeric one, so
        // callers get text and must parse it themselves if they need arithmetic.
        var averageTokenCost: String? = null
        var coverImage: String? = null
        var createdAt: Any? = null
        var creditCount: Int? = null
        var description: String? = null
        var favoriteCount: Int? = null
        var isPublic: Boolean? = null
        var isPublished: Boolean? = null
        var mp4Url: String? = null
        var name: String? = null
        var runCount: Int? = null
        // template_uuid, like the timestamps, goes through NullableAnyAdapter. Its runtime type is
        // whatever that adapter produces for the JSON value, not a UUID object.
        var templateUuid: Any? = null
        var updatedAt: Any? = null
        var input: JSONObject? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> averageTokenCost = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> coverImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                3 -> creditCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                4 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> favoriteCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                6 -> isPublic = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                7 -> isPublished = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                8 -> mp4Url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> runCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                11 -> templateUuid = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                12 -> updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // Uses the adapter returned for GraphQLTypes.jsonScalar, made nullable so that a
                // JSON null or an absent input leaves the field null.
                13 -> input = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonScalar).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Arguments are positional, so this sequence must follow Template2's constructor
        // parameters. Swapping two entries of the same type, such as creditCount and
        // favoriteCount, would still compile but put values in the wrong fields.
        return Template2(
            averageTokenCost,
            coverImage,
            createdAt,
            creditCount,
            description,
            favoriteCount,
            isPublic,
            isPublished,
            mp4Url,
            name,
            runCount,
            templateUuid,
            updatedAt,
            input
        )
    }

    /**
     * Writes all fourteen name/value pairs unconditionally, emitting JSON null for null
     * properties, so the output always has the full field set whatever was read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: Template2) {
        writer.name(AVERAGE_TOKEN_COST)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.averageTokenCost)

        writer.name(COVER_IMAGE)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.coverImage)

        writer.name(CREATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)

        writer.name(CREDIT_COUNT)
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.creditCount)

        writer.name(DESCRIPTION)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

        writer.name(FAVORITE_COUNT)
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.favoriteCount)

        writer.name(IS_PUBLIC)
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPublic)

        writer.name(IS_PUBLISHED)
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPublished)

        writer.name(MP4_URL)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mp4Url)

        writer.name(NAME)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

        writer.name(RUN_COUNT)
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.runCount)

        writer.name(TEMPLATE_UUID)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.templateUuid)

        writer.name(UPDATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt)

        writer.name(INPUT)
        // Uses the same scalar adapter lookup as fromJson, so input is written back as an object
        // in the same way it is read.
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonScalar).nullable()
            .toJson(writer, customScalarAdapters, value.input)
    }
}
