/*
 * Reads and writes UserData, whose users come from a JSON array under the userx key; each element
 * is decoded or encoded by UserAdapter wrapped in obj().
 */
package app.graphql.adapter

import app.graphql.User2
import app.graphql.UserData
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.ScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj

object UserListAdapter : Adapter<UserData> {
    /**
     * Reading uses this list while toJson writes the literal "userx", so changing the key in one
     * place and not the other breaks the round trip.
     */
    val RESPONSE_NAMES = listOf("userx")

    override fun fromJson(reader: JsonReader, customScalarAdapters: ScalarAdapters): UserData {
        var users: ArrayList<User2>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    val userAdapter = UserAdapter.obj()
                    reader.beginArray()
                    users = ArrayList()
                    while (reader.hasNext()) {
                        users.add(userAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }

        // Throws if userx never appeared; an empty array still gives an empty list.
        return UserData(users = users!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: UserData) {
        writer.name("userx")
        val userAdapter = UserAdapter.obj()
        writer.beginArray()
        value.users.forEach {
            userAdapter.toJson(writer, customScalarAdapters, it)
        }
        writer.endArray()
    }
}
