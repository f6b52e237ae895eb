package app.billing2

import com.brilavio.shortx.domain.model.CioRelationship
import com.brilavio.shortx.domain.model.Identifiers
import com.brilavio.shortx.domain.model.ObjectIdentifiers
import com.brilavio.shortx.domain.model.RelationshipPayload
import timber.log.Timber

suspend fun addRelationship(personId: String, relatedId: String, properties: Map<String, Boolean>, session: AppSession) {
    // Any exception from building or sending the payload goes to Timber.e and is not rethrown,
    // so callers never see a failure.
    try {
        val target = RelationshipPayload(
            "person",
            Identifiers(personId),
            "add_relationships",
            listOf(
                CioRelationship(
                    ObjectIdentifiers("1", relatedId),
                    properties
                )
            )
        )
        val apiResponse = session.apiClient.send(target)
        val networkResponse = apiResponse.raw()
        if (networkResponse.isSuccessful) {
            Timber.tag("ADD_RELATIONSHIP_TO_CIO")
            Timber.d("Success: %s", apiResponse.body())
            Timber.tag("ADD_RELATIONSHIP_TO_CIO")
            Timber.d("HTTP Status Code: %s", networkResponse.code)
        } else {
            Timber.tag("ADD_RELATIONSHIP_TO_CIO")
            // errorBody may be null, and then null is passed as the format argument.
            Timber.d("Error: %s", apiResponse.errorBody()?.string())
            Timber.tag("ADD_RELATIONSHIP_TO_CIO")
            Timber.d("HTTP Status Code: %s", networkResponse.code)
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}
