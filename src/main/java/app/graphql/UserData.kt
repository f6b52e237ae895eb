package app.graphql

/**
 * Wraps the user list; toString prints it under the label userx.
 */
data class UserData(
    val users:List<User>
):U4.F_2 {
    override fun toString(): String = "Data(userx=$users)"
}
