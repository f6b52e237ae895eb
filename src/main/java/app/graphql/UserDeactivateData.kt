/*
 * Top-level mutation response carrying the user_deactivate result, which may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class UserDeactivateData(
    val userDeactivate: UserDeactivate?
) : Mutation.Data {
    override fun toString(): String = "Data(user_deactivate=$userDeactivate)"
}
