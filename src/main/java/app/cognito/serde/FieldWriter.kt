/*
 * Streams one member of an AttributesSource into the serializer that the SDK passes in. The index
 * fixed at construction decides whether that argument is cast to a map or list serializer, and
 * which collection fills it.
 */
package app.cognito.serde

import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.MapSerializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import model.AttributesSource

// index 0 writes the string map, 1 and any other value the two attribute lists
internal class FieldWriter(private val source: AttributesSource, private val index: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (index) {
            0 -> {
                // A serializer of the wrong kind for this index fails here with
                // ClassCastException.
                val mapSerializer = it as MapSerializer
                source.values.entries.forEach { (key, value) -> mapSerializer.entry(key, value) }
            }
            1 -> {
                val listSerializer = it as ListSerializer
                // Each attribute is wrapped as SdkSerializable, so the list writes it as a nested
                // document.
                source.attributes.forEach { entry -> listSerializer.serializeSdkSerializable(asSdkSerializable(entry, AttributeTypeWriter)) }
            }
            else -> {
                val listSerializer = it as ListSerializer
                source.otherAttributes.forEach { entry -> listSerializer.serializeSdkSerializable(asSdkSerializable(entry, AttributeTypeElementWriter)) }
            }
        }
    }
}
