/*
 * Maps VerifyAndroidReceiptData, whose only field verify_android_receipt holds an optional
 * VerifyAndroidReceipt object handled by ResultPayloadAdapter. obj() supplies the object braces
 * around ResultPayloadAdapter's pairs, and nullable() maps a null value to JSON null and back.
 */
package app.graphql.adapter

import app.graphql.VerifyAndroidReceipt
import app.graphql.VerifyAndroidReceiptData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VerifyAndroidReceiptAdapter : Adapter<VerifyAndroidReceiptData> {
    /**
     * selectName yields 0 for verify_android_receipt, and any other result breaks out of
     * fromJson's loop.
     */
    val FIELDS = listOf("verify_android_receipt")

    @Override
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyAndroidReceiptData) {
        writer.name("verify_android_receipt")
        // The chain is NullableAdapter over ObjectAdapter over ResultPayloadAdapter, so null is
        // handled before braces are written.
        val adapter = ResultPayloadAdapter.obj().nullable()
        val targetValue = value.verifyAndroidReceipt
        adapter.toJson(writer, customScalarAdapters, targetValue)

    }

    @Override
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyAndroidReceiptData {
        var _verifyAndroidReceipt: VerifyAndroidReceipt? = null

        while (true) {
            when(reader.selectName(FIELDS)) {
                // A JSON null here skips ResultPayloadAdapter and keeps the field null.
                0 -> _verifyAndroidReceipt = ResultPayloadAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // Both a missing key and an explicit null give
        // VerifyAndroidReceiptData(verifyAndroidReceipt = null).
        return VerifyAndroidReceiptData(verifyAndroidReceipt = _verifyAndroidReceipt)
    }
}
