/*
 * Defines the GetUser GraphQL subscription, which takes no variables and asks for user fields
 * under userx. id, document and name return the companion constants, adapter wraps UserListAdapter
 * to read the response as UserData, and rootField places UserInfoDeclarations.root under a "data"
 * field of GraphQLTypes.rootType.
 */
package app.graphql

import app.functions.UserInfoDeclarations
import app.graphql.adapter.UserListAdapter
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.obj
import graphqlapi.ResponseField
import graphqlapi.ScalarAdapters
import json.JsonWriter
import schema.GraphQLTypes

class GetUserQuery : Subscription<UserData> {
    /**
     * The subscription takes no variables, so nothing is written.
     */
    override fun serializeVariables(père: JsonWriter, customScalarAdapters: ScalarAdapters) =
        Unit

    companion object {
        const val _ID =
            "03b1838b77432408784a6330b24763587ced180ebf4c3f19450389515beb0fe6"

        /**
         * Only the fields listed in this selection set come back for userx, so adding a field
         * means editing this string.
         */
        const val _OPERATION_DOCUMENT =
        "subscription GetUser { userx { user_uuid name_first name_last email created_at updated_at credits max_concurrent picture_url stripe_customer_id raw_data } }"

        const val _OPERATION_NAME = "GetUser"
    }

    override fun id() = _ID

    override fun document() = _OPERATION_DOCUMENT

    override fun name() = _OPERATION_NAME

    override fun adapter() =
        UserListAdapter.obj()

    override fun rootField() =
        ResponseField("data", GraphQLTypes.rootType, null,
            emptyList(), emptyList(),
            UserInfoDeclarations.root)

    /**
     * Every instance hashes and compares equal, so all instances count as one key in maps and
     * sets.
     */
    override fun hashCode() = GetUserQuery::class.hashCode()

    override fun equals(other: Any?) : Boolean {
        // Any non-null GetUserQuery matches, which fits the class-constant hashCode above.
        return other != null && other.javaClass == javaClass
    }
}
