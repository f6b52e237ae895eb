/*
 * Converts a user record between JSON and User2 using eleven fields: identity, names, email,
 * timestamps, credit and concurrency values, a picture URL, a stripe_customer_id string and a raw
 * JSON object. fromJson stores each value that selectName identifies into a nullable local, then
 * builds User2 positionally at the end. toJson writes every field back in RESPONSE_NAMES order.
 * All fields are optional, so missing keys become null rather than causing a failure.
 */
package app.graphql.adapter

import app.graphql.User2
import app.graphql.api.GraphQLTypes
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import org.json.JSONObject

object UserAdapter : Adapter<User2> {
    private const val USER_UUID = "user_uuid"
    private const val NAME_FIRST = "name_first"
    private const val NAME_LAST = "name_last"
    private const val EMAIL = "email"
    private const val CREATED_AT = "created_at"
    private const val UPDATED_AT = "updated_at"
    private const val CREDITS = "credits"
    private const val MAX_CONCURRENT = "max_concurrent"
    private const val PICTURE_URL = "picture_url"
    private const val STRIPE_CUSTOMER_ID = "stripe_customer_id"
    private const val RAW_DATA = "raw_data"

    /**
     * A name's index in this list is its branch number in fromJson, from user_uuid at 0 to
     * raw_data at 10; keep both in step when adding or moving names.
     */
    val RESPONSE_NAMES = listOf(
        USER_UUID,
        NAME_FIRST,
        NAME_LAST,
        EMAIL,
        CREATED_AT,
        UPDATED_AT,
        CREDITS,
        MAX_CONCURRENT,
        PICTURE_URL,
        STRIPE_CUSTOMER_ID,
        RAW_DATA
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): User2 {
        // Each local starts null and changes only when its key is read; a repeated key overwrites
        // the previous value.
        var userUuid: Any? = null
        var nameFirst: String? = null
        var nameLast: String? = null
        var email: String? = null
        var createdAt: Any? = null
        var updatedAt: Any? = null
        // credits is held as Any? through NullableAnyAdapter, so its runtime type follows the JSON
        // value rather than a fixed numeric type. max_concurrent, by contrast, is decoded as a
        // nullable Int.
        var credits: Any? = null
        var maxConcurrent: Int? = null
        var pictureUrl: String? = null
        var stripeCustomerId: String? = null
        var rawData: JSONObject? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userUuid = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> nameFirst = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> nameLast = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                5 -> updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> credits = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                7 -> maxConcurrent = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                8 -> pictureUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> stripeCustomerId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // raw_data goes through the adapter that customScalarAdapters supplies for
                // GraphQLTypes.jsonScalar, wrapped in nullable() so that a JSON null gives a null
                // rawData.
                10 -> rawData = customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonScalar).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Arguments are positional, so this order must match User2's constructor. The several
        // String? and Any? entries would still compile if two of them were swapped.
        return User2(
            userUuid,
            nameFirst,
            nameLast,
            email,
            createdAt,
            updatedAt,
            credits,
            maxConcurrent,
            pictureUrl,
            stripeCustomerId,
            rawData
        )
    }

    /**
     * Emits all eleven fields, nulls included, in the same order as RESPONSE_NAMES, without
     * opening or closing the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: User2) {
        writer.name(USER_UUID)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.userUuid)

        writer.name(NAME_FIRST)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.nameFirst)

        writer.name(NAME_LAST)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.nameLast)

        writer.name(EMAIL)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)

        writer.name(CREATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)

        writer.name(UPDATED_AT)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt)

        writer.name(CREDITS)
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.credits)

        writer.name(MAX_CONCURRENT)
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxConcurrent)

        writer.name(PICTURE_URL)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.pictureUrl)

        writer.name(STRIPE_CUSTOMER_ID)
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.stripeCustomerId)

        writer.name(RAW_DATA)
        customScalarAdapters.responseAdapterFor<JSONObject>(GraphQLTypes.jsonScalar).nullable()
            .toJson(writer, customScalarAdapters, value.rawData)
    }
}
