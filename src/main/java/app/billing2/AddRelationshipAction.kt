package app.billing2

import com.brilavio.shortx.domain.model.CioRelationship
import com.brilavio.shortx.domain.model.Identifiers
import com.brilavio.shortx.domain.model.ObjectIdentifiers
import com.brilavio.shortx.domain.model.RelationshipPayload

suspend fun addRelationship(personId: String, relatedId: String, properties: Map<String, Any>, session: AppSession) {
    // Any exception from building or sending the payload goes to Cb.b_2.a.c and is not rethrown,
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
        val networkResponse = apiResponse.a
        if (networkResponse.I) {
            Cb.b_2.a.k("ADD_RELATIONSHIP_TO_CIO")
            Cb.b_2.a.g("Success: %s", apiResponse.b)
            Cb.b_2.a.k("ADD_RELATIONSHIP_TO_CIO")
            Cb.b_2.a.g("HTTP Status Code: %s", networkResponse.w)
        } else {
            Cb.b_2.a.k("ADD_RELATIONSHIP_TO_CIO")
            // apiResponse.c may be null, and then null is passed as the format argument.
            Cb.b_2.a.g("Error: %s", apiResponse.c?.D())
            Cb.b_2.a.k("ADD_RELATIONSHIP_TO_CIO")
            Cb.b_2.a.g("HTTP Status Code: %s", networkResponse.w)
        }
    } catch (e: Exception) {
        Cb.b_2.a.c(e)
    }
}
