package app.billing2

import app.injection.PurchaseFailureLogger
import com.apollographql.apollo3.ApolloClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Sends the user's feedback to the backend and tracks it. */
class FeedbackRepository(val apolloClient: ApolloClient, val purchaseFailureLogger: PurchaseFailureLogger) {
    /** Loading, then Success(true) or a Failure with the server's message. */
    fun sendFeedback(type: Int, videoId: String?, feedback: String): Flow<Any?> =
        flow { submitFeedback(this, this@FeedbackRepository, type, videoId, feedback) }
}
