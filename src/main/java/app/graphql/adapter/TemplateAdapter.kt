package app.graphql.adapter

import app.graphql.Template2
import app.graphql.api.GraphQLTypes
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.Adapter
import app.graphql.api.runtime.Adapters
import app.graphql.api.runtime.ScalarAdapters
import org.json.JSONObject

/**
 * Converts one template object. Every field is nullable and nothing is asserted, so a missing key
 * never throws here. For example, an object containing only "name" yields a Template2 with
 * thirteen null fields.
 */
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

    /**
     * createdAt, updatedAt and templateUuid go through anyAdapter and keep whatever JSON value
     * type arrived. Nothing here converts them to dates or UUIDs.
     */
    override fun read(reader: JsonReader, customScalarAdapters: ScalarAdapters): Template2 {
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
        var templateUuid: Any? = null
        var updatedAt: Any? = null
        var input: JSONObject? = null

        loop@ while (true) {
            // Indices 0 to 13 follow RESPONSE_NAMES order. Inserting a key in the middle of that
            // list shifts every later index, so the branches below must be renumbered with it.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> averageTokenCost = Adapters.optionalStringAdapter.read(reader, customScalarAdapters)
                1 -> coverImage = Adapters.optionalStringAdapter.read(reader, customScalarAdapters)
                2 -> createdAt = Adapters.anyAdapter.read(reader, customScalarAdapters)
                3 -> creditCount = Adapters.optionalIntAdapter.read(reader, customScalarAdapters)
                4 -> description = Adapters.optionalStringAdapter.read(reader, customScalarAdapters)
                5 -> favoriteCount = Adapters.optionalIntAdapter.read(reader, customScalarAdapters)
                6 -> isPublic = Adapters.optionalBooleanAdapter.read(reader, customScalarAdapters)
                7 -> isPublished = Adapters.optionalBooleanAdapter.read(reader, customScalarAdapters)
                8 -> mp4Url = Adapters.optionalStringAdapter.read(reader, customScalarAdapters)
                9 -> name = Adapters.optionalStringAdapter.read(reader, customScalarAdapters)
                10 -> runCount = Adapters.optionalIntAdapter.read(reader, customScalarAdapters)
                11 -> templateUuid = Adapters.anyAdapter.read(reader, customScalarAdapters)
                12 -> updatedAt = Adapters.anyAdapter.read(reader, customScalarAdapters)
                // "input" is decoded as a JSON object by the registered JSON scalar adapter. A
                // JSON null leaves it null.
                13 -> input = Adapters.nullable(customScalarAdapters.adapterFor(GraphQLTypes.jsonScalar)).read(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Arguments are positional and several share a type: seven are String?, three Int?, two
        // Boolean? and three Any?. Swapping two of the same type still compiles but stores the
        // wrong values, so this order must track the Template2 constructor.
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
     * Emits all fourteen keys in the same order as RESPONSE_NAMES, null values included. The
     * caller supplies the surrounding object.
     */
    override fun write(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: Template2) {
        writer.name(AVERAGE_TOKEN_COST)
        Adapters.optionalStringAdapter.write(writer, customScalarAdapters, value.averageTokenCost)

        writer.name(COVER_IMAGE)
        Adapters.optionalStringAdapter.write(writer, customScalarAdapters, value.coverImage)

        writer.name(CREATED_AT)
        Adapters.anyAdapter.write(writer, customScalarAdapters, value.createdAt)

        writer.name(CREDIT_COUNT)
        Adapters.optionalIntAdapter.write(writer, customScalarAdapters, value.creditCount)

        writer.name(DESCRIPTION)
        Adapters.optionalStringAdapter.write(writer, customScalarAdapters, value.description)

        writer.name(FAVORITE_COUNT)
        Adapters.optionalIntAdapter.write(writer, customScalarAdapters, value.favoriteCount)

        writer.name(IS_PUBLIC)
        Adapters.optionalBooleanAdapter.write(writer, customScalarAdapters, value.isPublic)

        writer.name(IS_PUBLISHED)
        Adapters.optionalBooleanAdapter.write(writer, customScalarAdapters, value.isPublished)

        writer.name(MP4_URL)
        Adapters.optionalStringAdapter.write(writer, customScalarAdapters, value.mp4Url)

        writer.name(NAME)
        Adapters.optionalStringAdapter.write(writer, customScalarAdapters, value.name)

        writer.name(RUN_COUNT)
        Adapters.optionalIntAdapter.write(writer, customScalarAdapters, value.runCount)

        writer.name(TEMPLATE_UUID)
        Adapters.anyAdapter.write(writer, customScalarAdapters, value.templateUuid)

        writer.name(UPDATED_AT)
        Adapters.anyAdapter.write(writer, customScalarAdapters, value.updatedAt)

        writer.name(INPUT)
        Adapters.nullable(customScalarAdapters.adapterFor(GraphQLTypes.jsonScalar))
            .write(writer, customScalarAdapters, value.input)
    }
}
