/*
 * Wraps AnalyticsMetadataType serialization as a function value, so list and nested-document
 * writers can emit each value through AnalyticsMetadataTypeSerializer.
 */
package app.cognito.serde

import aws.sdk.kotlin.services.cognitoidentityprovider.model.AnalyticsMetadataType
import aws.smithy.kotlin.runtime.serde.Serializer

internal object AnalyticsMetadataTypeWriter : (Serializer, AnalyticsMetadataType) -> Unit {
    override fun invoke(serializer: Serializer, value: AnalyticsMetadataType) {
        AnalyticsMetadataTypeSerializer.serializeAnalyticsMetadataTypeDocument(serializer, value)
    }
}
