/*
 * Top-level mutation response carrying the verify_android_receipt result, which may be null here.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class VerifyAndroidReceiptData(
    val verifyAndroidReceipt: VerifyAndroidReceipt?
) : Mutation.Data {
    override fun toString(): String = "Data(verify_android_receipt=$verifyAndroidReceipt)"
}
