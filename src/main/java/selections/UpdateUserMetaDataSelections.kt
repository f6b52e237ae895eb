package selections

import app.functions.GenerateVideoV2Declarations
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/** Response selections for the `user_devices_manage` GraphQL field. */
object UpdateUserMetaDataSelections {
    val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "user_devices_manage", type = GraphQLTypes.jobResult.notNull().list().notNull())
            .arguments(listOf(CompiledArgument("args", mapOf("_app_version" to CompiledVariable("appVersion"), "_device_id" to CompiledVariable("deviceId"), "_fcm_token" to CompiledVariable("fcmToken"), "_os_version" to CompiledVariable("osVersion"), "_platform" to CompiledVariable("platform"), "_timezone" to CompiledVariable("timeZone")))))
            .selections(GenerateVideoV2Declarations.responseFields)
            .build(),
    )
}
