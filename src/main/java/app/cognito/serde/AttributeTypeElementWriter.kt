/*
 * Wraps AttributeType serialization as a function value used when FieldWriter emits each entry of
 * the otherAttributes list.
 */
package app.cognito.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.AttributeType
import aws.smithy.kotlin.runtime.serde.Serializer

internal object AttributeTypeElementWriter : (Serializer, AttributeType) -> Unit {
    override fun invoke(serializer: Serializer, value: AttributeType) {
        AttributeTypeSerializer.serializeAttributeTypeDocument(serializer, value)
    }
}
