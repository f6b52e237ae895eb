/*
 * Turns raw request results into the Success, Failure and Loading states that the screens' flows
 * collect. Export progress arrives as ExportReason values. Every other kind arrives as an
 * ApolloResponse: its GraphQL errors are checked first, then the first row's error flag, and only
 * then is the row's data shaped into the success value.
 */
package app.holder

import app.graphql.GenerateVideoV2Data2
import app.graphql.PricingImageData
import app.graphql.UserDevicesManageData
import app.graphql.VideoDeleteData
import app.ui.lambdas.ExportReason
import com.apollographql.apollo3.api.ApolloResponse
import com.brilavio.shortx.domain.model.ImageCostEstimation
import com.brilavio.shortx.domain.model.ServerResponse
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import state.Failure
import state.Loading
import state.Success
import timber.log.Timber

/**
 * Result step of the repositories' request flows: maps each reply onto [collector] as Success or
 * Failure; [kind] names the reply: 9 device data, 10 delete, 11 export download state, 12 generate,
 * 13 image cost, 14 re-render.
 */
class ProfileHolder(private val collector: FlowCollector<Any>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 11) {
            when (val reason = value as ExportReason?) {
                null -> Unit
                is ExportReason.Failure -> collector.emit(Failure(reason, reason.data))
                is ExportReason.Done -> collector.emit(Success(reason, null))
                else -> collector.emit(Loading(reason, null))
            }
            return
        }
        // Every kind but 11 must pass an ApolloResponse whose data is the class chosen below;
        // anything else throws ClassCastException.
        val response = value as ApolloResponse<*>
        if (response.hasErrors()) {
            // Only the first error's message is kept and logged; with no message it is null.
            val message = response.errors?.firstOrNull()?.message
            Timber.e(Throwable(message))
            collector.emit(Failure(null, message))
            return
        }
        val reply = when (kind) {
            // Each kind looks only at the first row of its result list; an empty list or null data
            // gives a null reply, which then passes as success.
            9 -> (response.data as UserDevicesManageData?)?.userDevicesManage?.firstOrNull()
                ?.let { ServerResponse(it.data, it.error, it.message) }
            10 -> (response.data as VideoDeleteData?)?.videoDelete?.firstOrNull()
                ?.let { ServerResponse(it.data, it.error, it.message) }
            12 -> (response.data as GenerateVideoV2Data2?)?.generateVideoV2?.firstOrNull()
                ?.let { ServerResponse(it.data, it.error, it.message) }
            13 -> (response.data as PricingImageData?)?.pricingImages?.firstOrNull()
                ?.let { ServerResponse(it.data, it.error, it.message) }
            else -> (response.data as GenerateVideoV2Data2?)?.generateVideoV2?.firstOrNull()
                ?.let { ServerResponse(it.data, it.error, it.message) }
        }
        // Only an explicit error flag fails; the server's message goes with it.
        if (reply?.error == true) {
            collector.emit(Failure(null, reply.message ?: "Unknown Error."))
            return
        }
        val data: Any = when (kind) {
            // For 12 and 14 the success value is the row's video_uuid string; with no reply it is
            // the empty string.
            12, 14 -> reply?.data?.optString("video_uuid") ?: ""
            // For 13, Gson re-parses the row's data into ImageCostEstimation; with no reply it
            // parses "{}" into an estimation with default fields.
            13 -> Gson().fromJson(reply?.data?.toString() ?: "{}", ImageCostEstimation::class.java)
            else -> true
        }
        collector.emit(Success(data, reply?.message))
    }
}
