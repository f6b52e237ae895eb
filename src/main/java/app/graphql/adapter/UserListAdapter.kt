package app.graphql.adapter

import app.graphql.User2
import app.graphql.UserData
import app.graphql.api.json.JsonReader
import app.graphql.api.json.JsonWriter
import app.graphql.api.runtime.Adapter
import app.graphql.api.runtime.Adapters
import app.graphql.api.runtime.ScalarAdapters

object UserListAdapter : Adapter<UserData> {
    val RESPONSE_NAMES = listOf("userx")

    override fun read(reader: JsonReader, customScalarAdapters: ScalarAdapters): UserData {
        var users: ArrayList<User2>? = null

        // The loop runs until selectName returns an index other than 0. A repeated "userx" key
        // replaces the list read earlier.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    val userAdapter = Adapters.notNull(UserAdapter)
                    reader.beginArray()
                    users = ArrayList()
                    while (reader.hasNext()) {
                        users.add(userAdapter.read(reader, customScalarAdapters))
                    }
                    reader.endArray()
                }
                else -> break
            }
        }

        // Throws when "userx" is missing. An empty array yields an empty list.
        return UserData(users = users!!)
    }

    override fun write(writer: JsonWriter, customScalarAdapters: ScalarAdapters, value: UserData) {
        // Must use the same "userx" key as RESPONSE_NAMES, or a written value cannot be read back.
        writer.name("userx")
        val userAdapter = Adapters.notNull(UserAdapter)
        writer.beginArray()
        value.users.forEach {
            userAdapter.write(writer, customScalarAdapters, it)
        }
        writer.endArray()
    }
}
