package app.graphql

import org.json.JSONObject

/**
 * All three fields are nullable, so any of them may be absent.
 */
data class UserDevicesManageResponse(val data: JSONObject?, val error: Boolean?, val message: String?) {
    override fun toString() = "User_devices_manage(data=$data, error=$error, message=$message)"
}
