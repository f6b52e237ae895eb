/*
 * Deletes a video by id as a flow body. It emits a loading state, then runs DeleteVideoMutation
 * and collects the responses into ProfileHolder; ErrorForwarder is given the same collector.
 */
package app.billing2

import app.flow.ErrorHandlingFlow
import app.graphql.DeleteVideoMutation
import app.holder.ProfileHolder
import app.state.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class VideoFetcher(private val service: VideoRepository, private val videoId: String) :
    suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(value: FlowCollector<Any>) {
        value.emit(LoadingState(null, null))

        ErrorHandlingFlow(
            service.apolloClient.mutation(DeleteVideoMutation(videoId)).toFlow(),
            ErrorForwarder(value, null, 10),
            4,
        ).collect(ProfileHolder(value, 10))
    }
}
