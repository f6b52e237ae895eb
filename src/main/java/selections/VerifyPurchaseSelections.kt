package selections

import app.functions.GenerateVideoV2Declarations
import app.graphql.type.GraphQLTypes
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable

/** Response selections for the `verify_android_receipt` GraphQL field: one nullable object. */
object VerifyPurchaseSelections {
    val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "verify_android_receipt", type = GraphQLTypes.jobResult)
            .arguments(listOf(CompiledArgument("args", mapOf("payload" to CompiledVariable("purchasePayload")))))
            .selections(GenerateVideoV2Declarations.responseFields)
            .build(),
    )
}
