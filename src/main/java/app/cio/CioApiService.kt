package app.cio

import com.brilavio.shortx.domain.model.RelationshipPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Customer.io's Track API (https://track.customer.io). */
interface CioApiService {
    /** One entity operation, here add_relationships on a person. */
    @POST("api/v2/entity")
    suspend fun send(@Body payload: RelationshipPayload): Response<Unit>
}
