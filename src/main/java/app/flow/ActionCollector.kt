/*
 * Routes values from flows to one of several steps picked by an integer kind: updating Compose
 * state, turning Apollo GraphQL responses into success or error results for a downstream
 * collector, filtering websocket events and deferred payloads, capturing the first match of a
 * predicate, and starting sharing on the first subscriber. The constructor values are untyped, so
 * each kind casts target and extra to the types it expects, and an unexpected type fails at the
 * cast on emit. ErrorHandlingFlow builds kinds 6 and 7, passing its own collector as target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.generatevideo.ui.ScriptState
import app.graphql.ImageGenerateData
import app.graphql.VerifyAndroidReceiptData
import app.billing2.PurchaseManager as PurchaseRepository
import app.billing2.VideoRepository as ImageRepository
import app.resource.Resource as DetailsScreenUpdate
import app.viewmodel.AutomationViewModel
import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.internal.DeferredJsonMerger
import com.apollographql.apollo3.network.ws.internal.Event
import com.brilavio.shortx.domain.model.ServerResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import timber.log.Timber

/**
 * Collector whose behaviour is chosen by [kind]; [target] and [extra] are the
 * values that the chosen step works with (often [target] is the downstream collector).
 */
@OptIn(ApolloInternal::class)
class ActionCollector(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : FlowCollector<Any?> {

    /**
     * Takes the same three values in a different order and forwards them to the primary
     * constructor.
     */
    constructor(extra: Any?, target: FlowCollector<*>, kind: Int) : this(kind, target, extra)

    /** Sends [SharingCommand.START] once, the first time there is a subscriber. */
    suspend fun onSubscriptionCount(count: Int) {
        // Counts of zero or less do nothing, and the shared BooleanRef lets START go out only once
        // for that ref. A count that goes 1, 0, 2 sends a single START.
        if (count > 0) {
            val started = extra as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        // Kind 3 and any number outside 1 to 9 ignore the value.
        when (kind) {
            1 -> {
                (target as MutableState<String>).value = value as String
                // Each string received lowers the counter by one, so with the counter at 3, two
                // emissions leave it at 1.
                val counter = extra as MutableIntState
                counter.intValue = counter.intValue - 1
            }
            2 -> {
                val update = value as DetailsScreenUpdate<*>
                val scriptState = (target as AutomationViewModel).scriptState
                val newUiState = when (update) {
                    is DetailsScreenUpdate.Loading -> ScriptState(isLoading = true)
                    is DetailsScreenUpdate.Success -> {
                        // A null payload gives an empty script rather than null.
                        val script = update.data as String? ?: ""
                        val prompt = extra as String
                        // extra is the prompt, stored next to the script that came back.
                        ScriptState(false, false, prompt, script, null)
                    }
                    is DetailsScreenUpdate.Error -> ScriptState(isLoading = false, error = update.message)
                }
                scriptState.value = newUiState
            }
            4 -> {
                val response = value as ApolloResponse<*>
                val collector = target as FlowCollector<Any?>
                val repository = extra as PurchaseRepository
                // Only the first GraphQL error's message is logged and forwarded. If that message
                // is null, the analytics log gets the fallback text but the emitted Error carries
                // null.
                if (response.hasErrors()) {
                    val errors = response.errors
                    repository.analyticsLog.logServerPurchaseFail(errors?.firstOrNull()?.message ?: "Unknown Error.")
                    Timber.e(Throwable(errors?.firstOrNull()?.message))
                    collector.emit(DetailsScreenUpdate.Error(null, errors?.firstOrNull()?.message))
                } else {
                    val data = response.data as VerifyAndroidReceiptData?
                    val serverResponse = data?.verifyAndroidReceipt?.let { ServerResponse(it.data, it.error, it.message) }
                    // The credit amount is kept only if the JSON value is an Int. A missing key or
                    // another type gives null, and Success is still emitted with null.
                    val purchaseAmount = serverResponse?.data?.opt("amount_in_credits") as? Int
                    val error = data?.verifyAndroidReceipt?.error
                    val errorMsg = data?.verifyAndroidReceipt?.message ?: "Unknown error message."
                    // Only an explicit true counts as failure. A null error flag, or a null
                    // verifyAndroidReceipt, falls through to the success branch.
                    if (error == true) {
                        repository.analyticsLog.logServerPurchaseFail(errorMsg)
                        collector.emit(DetailsScreenUpdate.Error(null, errorMsg))
                    } else {
                        val eventService = repository.analyticsLog.eventTrackerRepository
                        eventService.analytics.track(
                            "server_purchase_success", mapOf(
                                "platform" to "android",
                                "app_version" to "1.8"
                            )
                        )
                        // The same event is sent to both trackers of the event service.
                        eventService.tracker.track(
                            "server_purchase_success", mapOf(
                                "platform" to "android",
                                "app_version" to "1.8"
                            )
                        )
                        collector.emit(DetailsScreenUpdate.Success(purchaseAmount, null))
                    }
                }
            }
            5 -> {
                val response = value as ApolloResponse<*>
                val repository = extra as ImageRepository
                val collector = target as FlowCollector<Any?>
                if (response.hasErrors()) {
                    val errors = response.errors
                    Timber.e(Throwable(errors?.firstOrNull()?.message))
                    repository.imageReviewEventLogger.logImageError(errors?.firstOrNull()?.message ?: "Unknown Error.")
                    collector.emit(DetailsScreenUpdate.Error(null, errors?.firstOrNull()?.message))
                } else {
                    val data = response.data as ImageGenerateData?
                    val serverResponse = data?.imageGenerate?.let { ServerResponse(it.data, it.error, it.message) }
                    // A url that is blank or not a string is treated like a missing one and
                    // reported as a generic error.
                    val url = serverResponse?.data?.opt("url") as? String
                    if (!url.isNullOrBlank()) {
                        collector.emit(DetailsScreenUpdate.Success(url, null))
                    } else {
                        repository.imageReviewEventLogger.logImageError("Image URL is null or blank.")
                        collector.emit(DetailsScreenUpdate.Error(null, "Unknown error while generating image."))
                    }
                }
            }
            6 -> {
                // Only events of this request, or events without an id, go through
                val event = value as Event
                // Events with no id pass through to every request's stream.
                if (event.id == (extra as ApolloRequest<*>).requestUuid.toString() || event.id == null) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            7 -> {
                // Payloads that the merger reports as empty are dropped.
                if (!(extra as DeferredJsonMerger).isEmptyPayload) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            8 -> {
                // Keeps the first value matching the predicate and stops the collection
                if ((target as suspend (Any?) -> Boolean)(value)) {
                    (extra as Ref.ObjectRef<Any?>).element = value
                    // The exception carries this collector as its owner, so the operator that
                    // catches it can tell its own abort from others.
                    throw AbortFlowException(this)
                }
            }
            // Any Number is accepted here and truncated to Int.
            9 -> onSubscriptionCount((value as Number).toInt())
        }
    }
}
