/*
 * Declares the selection for the userx query field: eleven profile and account fields are fetched
 * for each user in a non-null list of non-null users, with no arguments passed.
 */
package app.functions

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import schema.GraphQLTypes

/** Response selections for the `userx` GraphQL field. */
object UserInfoDeclarations {
    /**
     * No field here is marked notNull, so user_uuid and email may also come back null; credits
     * uses the decimal type rather than integer, and raw_data is a JSON scalar whose inner shape
     * this selection does not describe.
     */
    val responseFields: List<ResponseField> = listOf(
        ResponseField(
            name = "user_uuid",
            type = GraphQLTypes.uuid,
        ),
        ResponseField(
            name = "name_first",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "name_last",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "email",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "created_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "updated_at",
            type = GraphQLTypes.timestamp,
        ),
        ResponseField(
            name = "credits",
            type = GraphQLTypes.decimal,
        ),
        ResponseField(
            name = "max_concurrent",
            type = GraphQLTypes.integer,
        ),
        ResponseField(
            name = "picture_url",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "stripe_customer_id",
            type = GraphQLTypes.string,
        ),
        ResponseField(
            name = "raw_data",
            type = GraphQLTypes.awsJson,
        ),
    )

    /**
     * responseFields must stay declared above root, since object properties initialize in
     * declaration order and root reads it as its selections.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "userx",
            type = GraphQLTypes.user.notNull().list().notNull(),
            selections = responseFields,
        ),
    )
}
