package adapter

import app.graphql.UserDevicesManageData
import app.graphql.UserDevicesManageResponse
import app.graphql.adapter.PayloadResultAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads the required "user_devices_manage" list; each element is a { data error message } object.
 */
object UpdateUserMetaDataAdapter : Adapter<UserDevicesManageData> {
    val FIELDS = listOf("user_devices_manage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDevicesManageData {
        var _userDevicesManage: List<UserDevicesManageResponse>? = null
        while (true) {
            when (reader.selectName(FIELDS)) {
                0 -> _userDevicesManage = PayloadResultAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserDevicesManageData(userDevicesManage = _userDevicesManage!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserDevicesManageData) {
        writer.name("user_devices_manage")
        PayloadResultAdapter.obj().list().toJson(writer, customScalarAdapters, value.userDevicesManage)
    }
}
