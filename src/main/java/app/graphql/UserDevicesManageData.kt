package app.graphql

import api.ResponseData

/**
 * toString prints the schema field name user_devices_manage, not the property name.
 */
data class UserDevicesManageData(val userDevicesManage: List<UserDevicesManageResponse>) : ResponseData {
    override fun toString() = "Data(user_devices_manage=$userDevicesManage)"
}
