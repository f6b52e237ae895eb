/*
 * Maps UserDeactivateData, whose only field user_deactivate holds an optional UserDeactivate
 * object, by delegating to ErrorResultAdapter. obj() adds the braces that ErrorResultAdapter does
 * not write, and nullable() lets the field be JSON null or absent.
 */
package app.graphql.adapter

import app.graphql.UserDeactivate
import app.graphql.UserDeactivateData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object UserDeactivateAdapter : Adapter<UserDeactivateData> {
    /**
     * The single key. selectName returns 0 for it, and any other result ends the loop.
     */
    val FIELDS = listOf("user_deactivate")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserDeactivateData) {
        writer.name("user_deactivate")
        // nullable() is the outer wrapper, so a null value is written as JSON null and obj() is
        // never reached.
        val adapter = ErrorResultAdapter.obj().nullable()
        val targetValue = value.userDeactivate
        adapter.toJson(writer, customScalarAdapters, targetValue)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDeactivateData {
        var _userDeactivate: UserDeactivate? = null

        while (true) {
            when(reader.selectName(FIELDS)) {
                // JSON null is consumed by nullable() and leaves _userDeactivate null.
                0 -> _userDeactivate = ErrorResultAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // No assertion is made, so input {} returns UserDeactivateData(userDeactivate = null).
        return UserDeactivateData(userDeactivate = _userDeactivate)
    }
}
