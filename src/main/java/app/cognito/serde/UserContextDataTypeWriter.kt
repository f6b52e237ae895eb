/*
 * Wraps UserContextDataType serialization as a function value, letting nested-document writers
 * emit it through UserContextDataTypeSerializer.
 */
package app.cognito.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.UserContextDataType
import aws.smithy.kotlin.runtime.serde.Serializer

internal object UserContextDataTypeWriter : (Serializer, UserContextDataType) -> Unit {
    override fun invoke(serializer: Serializer, value: UserContextDataType) {
        UserContextDataTypeSerializer.serializeUserContextDataTypeDocument(serializer, value)
    }
}
