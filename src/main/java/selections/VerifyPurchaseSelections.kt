/*
 * Describes the receipt check: the purchase payload variable goes in and one job result comes
 * back.
 */
package selections

import app.functions.Argument
import app.functions.GenerateVideoV2Declarations
import app.functions.ResponseField
import app.functions.Variable
import app.graphql.type.GraphQLTypes

/** Response selections for the `verify_android_receipt` GraphQL field: one nullable object. */
object VerifyPurchaseSelections {
    /**
     * The type has no notNull, so a null result is accepted.
     */
    val root: List<ResponseField> = listOf(
        ResponseField(
            name = "verify_android_receipt",
            type = GraphQLTypes.jobResult,
            arguments = listOf(Argument("args", mapOf("payload" to Variable("purchasePayload")))),
            selections = GenerateVideoV2Declarations.responseFields,
        ),
    )
}
