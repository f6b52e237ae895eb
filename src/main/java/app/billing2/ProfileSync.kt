/*
 * Sends user metadata to the server as a flow body. It emits a loading state, runs
 * UpdateUserMetaDataMutation, and collects the responses into ProfileHolder; ErrorForwarder is
 * given the same collector.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.graphql.UpdateUserMetaDataMutation
import app.holder.ProfileHolder
import app.state.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class ProfileSync(
    private val repository: CreditsRepository,
    private val id: String,
    private val columnId: String,
    private val label: String,
    private val operationType: String,
) : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(value: FlowCollector<Any>) {
        value.emit(LoadingState(null, null))

        // The constructor values go, in order, to deviceId, fcmToken, osVersion and timeZone,
        // whatever their own names say.
        ErrorHandlingFlow(
            repository.apolloClient.mutation(
                UpdateUserMetaDataMutation(deviceId = id, fcmToken = columnId, osVersion = label, timeZone = operationType)
            ).toFlow(),
            ErrorForwarder(value, null, 9),
            4,
        ).collect(ProfileHolder(value, 9))
    }
}
