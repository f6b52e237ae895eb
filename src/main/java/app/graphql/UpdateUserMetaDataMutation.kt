/*
 * Describes a GraphQL mutation that sends six string properties about the device to
 * user_devices_manage and reads back data, error and message. serializeVariables writes all six as
 * request variables, and UpdateUserMetaDataAdapter parses the reply into UserDevicesManageData
 * using the field tree built in rootField.
 */
package app.graphql

import adapter.UpdateUserMetaDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import schema.MutationRoot
import selections.UpdateUserMetaDataSelections

/**
 * appVersion and platform have defaults, so callers may pass only deviceId, fcmToken, osVersion
 * and timeZone; the defaults are still sent, because the document marks every variable as required
 * with String!.
 */
data class UpdateUserMetaDataMutation (
    val appVersion: String = "1.8",
    val deviceId: String,
    val fcmToken: String,
    val osVersion: String,
    val platform: String = "android",
    val timeZone: String,

) : Mutation<UserDevicesManageData> {

    override fun id(): String {
        return "3babb2b73a8fa3cb781e7ea4fe54ac25543b15109e8f9ec41f324eb969a9e38c"
    }

    override fun document(): String {
        return "mutation UpdateUserMetaData(\$appVersion: String!, \$deviceId: String!, \$fcmToken: String!, \$osVersion: String!, \$platform: String!, \$timeZone: String!) { user_devices_manage(args: { _app_version: \$appVersion _device_id: \$deviceId _fcm_token: \$fcmToken _os_version: \$osVersion _platform: \$platform _timezone: \$timeZone } ) { data error message } }"
    }

    override fun name(): String {
        return "UpdateUserMetaData"
    }

    /**
     * Each writer.name must use the exact $ variable name from the document; the property timeZone
     * reaches the _timezone argument through the $timeZone variable, not by matching names.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("appVersion")
        StringAdapter.toJson(writer, customScalarAdapters, appVersion)
        writer.name("deviceId")
        StringAdapter.toJson(writer, customScalarAdapters, deviceId)
        writer.name("fcmToken")
        StringAdapter.toJson(writer, customScalarAdapters, fcmToken)
        writer.name("osVersion")
        StringAdapter.toJson(writer, customScalarAdapters, osVersion)
        writer.name("platform")
        StringAdapter.toJson(writer, customScalarAdapters, platform)
        writer.name("timeZone")
        StringAdapter.toJson(writer, customScalarAdapters, timeZone)
    }

    override fun adapter(): Adapter<UserDevicesManageData> {
        return UpdateUserMetaDataAdapter.obj()
    }

    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = MutationRoot.type)
            .selections(selections = UpdateUserMetaDataSelections.root)
            .build()
    }
}
