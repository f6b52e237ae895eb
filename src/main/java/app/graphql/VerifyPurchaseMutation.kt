/*
 * Describes a GraphQL mutation that sends a purchase payload string to verify_android_receipt and
 * reads back data, error and message. The single property becomes the $purchasePayload variable,
 * and VerifyAndroidReceiptAdapter parses the reply into VerifyAndroidReceiptData.
 */
package app.graphql

import app.graphql.adapter.VerifyAndroidReceiptAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import schema.MutationRoot
import selections.VerifyPurchaseSelections

data class VerifyPurchaseMutation(
    val purchasePayload: String
) : Mutation<VerifyAndroidReceiptData> {

    override fun id(): String {
        return "7f90b57d576c484b447ca8c67bbd4920a18b683fedf818dc0f8c69039a96f194"
    }

    override fun document(): String {
        return "mutation VerifyPurchase(\$purchasePayload: String!) { verify_android_receipt(args: { payload: \$purchasePayload } ) { data error message } }"
    }

    override fun name(): String {
        return "VerifyPurchase"
    }

    /**
     * The payload string is written unchanged as the purchasePayload variable, which the document
     * hands to the payload argument; renaming either side breaks that match.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("purchasePayload")
        StringAdapter.toJson(writer, customScalarAdapters, purchasePayload)
    }

    override fun adapter(): Adapter<VerifyAndroidReceiptData> = VerifyAndroidReceiptAdapter.obj()

    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = MutationRoot.type)
            .selections(selections = VerifyPurchaseSelections.root)
            .build()
    }
}
