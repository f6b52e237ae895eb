/*
 * Subscription.Data holding a list of User2 rows, which toString labels as userx.
 */
package app.graphql

import com.apollographql.apollo3.api.Subscription

data class UserData(
    val users:List<User2>
):Subscription.Data {
    override fun toString(): String = "Data(userx=$users)"
}
