/*
 * Describes how to request `user_devices_manage` and how to read its reply, reusing the job-result
 * fields that GenerateVideoV2Declarations lists.
 */
package selections

import app.functions.Argument
import app.functions.GenerateVideoV2Declarations
import app.functions.ResponseField
import app.functions.Variable
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/** Response selections for the `user_devices_manage` GraphQL field. */
object UpdateUserMetaDataSelections {
    /**
     * The field takes one `args` object whose six keys come from the operation's variables. Its
     * result is a non-null list of non-null job results, so neither the list nor an entry may be
     * null.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "user_devices_manage",
            type = GraphQLTypes.jobResult.notNull().list().notNull(),
            arguments = listOf(Argument("args", mapOf("_app_version" to Variable("appVersion"), "_device_id" to Variable("deviceId"), "_fcm_token" to Variable("fcmToken"), "_os_version" to Variable("osVersion"), "_platform" to Variable("platform"), "_timezone" to Variable("timeZone")))),
            selections = GenerateVideoV2Declarations.responseFields,
        ),
    )
}
