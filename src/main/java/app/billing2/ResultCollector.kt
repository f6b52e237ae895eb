/*
 * Turns Apollo responses into state objects sent on a producer channel, with the constructor's
 * data value choosing the shape: 0 reads a user, 1 reads a video list, and any other value reads a
 * single video with its parsed schema and recipe. Every branch follows the same order: if the
 * response has errors, the first error message is logged and sent as an ErrorState; otherwise the
 * payload is mapped into a domain model and sent as a SuccessState. Sending uses trySend, which
 * does not suspend, and its outcome is not checked.
 */
package app.billing2

import app.graphql.UserData
import app.graphql.VideoQueryData
import app.graphql.VideosQueryData
import app.sort.ItemComparator
import state.ErrorState
import app.state.SuccessState
import com.apollographql.apollo3.api.ApolloResponse
import com.google.gson.Gson
import com.brilavio.shortx.domain.model.AutomationRecipe
import com.brilavio.shortx.domain.model.BaseVisualSchema
import com.brilavio.shortx.domain.model.User
import com.brilavio.shortx.domain.model.Video
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ResultCollector(val collector: ProducerScope<Any>, val data: Int) :
    FlowCollector<ApolloResponse<*>> {
    override suspend fun emit(value: ApolloResponse<*>) {
        // Any value other than 0 or 1, including negatives, falls to the single-video branch.
        when (data) {
            0 -> {
                // check errors
                if (value.hasErrors()) {
                    // Only the first error is logged and reported; any later errors in the same
                    // response are not.
                    Timber.e(Throwable(value.errors?.firstOrNull()?.message))

                    // A missing message becomes an empty string here, whereas the single-video
                    // branch passes null through.
                    collector.trySend(
                        ErrorState(
                            null,
                            value.errors?.firstOrNull()?.message ?: "",
                        )
                    )
                } else {

                    // The cast throws if the payload is not UserData, so this mode must only
                    // receive user query responses. Only the first user is mapped, and missing
                    // names and email become empty strings. Credits of 12.7 become 12, and a
                    // non-numeric value becomes 0.
                    val data = (value.data as UserData?)?.users?.firstOrNull()?.let { item ->
                        User(
                            item.userUuid.toString(),
                            item.nameFirst ?: "",
                            item.nameLast ?: "",
                            item.email ?: "",
                            item.pictureUrl,
                            (item.credits as? Number)?.toInt() ?: 0,
                            item.createdAt.toString(),
                            item.updatedAt.toString(),
                        )
                    }
                    // With no users in the payload, nothing at all is sent.
                    data?.let { collector.trySend(SuccessState(it, null)) }
                }
                return
            }

            1 -> {
                // check errors
                if (value.hasErrors()) {
                    Timber.e(Throwable(value.errors?.firstOrNull()?.message))

                    collector.trySend(
                        ErrorState(
                            null,
                            value.errors?.firstOrNull()?.message ?: "",
                        )
                    )
                } else {

                    // Unlike the user branch, a null video list still yields a SuccessState
                    // carrying an empty list. A durationSeconds of 90.9 becomes 90. The last two
                    // Video arguments stay null because schema and recipe are only read in the
                    // single-video branch.
                    val data = (value.data as VideosQueryData?)?.videos?.map { item ->
                        Video(
                            item.videoName ?: "",
                            item.statusName.toString(),
                            item.statusColorPrimary ?: "",
                            item.statusColorSecondary ?: "",
                            item.videoThumbnailUrl,
                            item.videoUrl ?: "",
                            item.creditsCost ?: 0,
                            (item.durationSeconds as? Number)?.toInt() ?: 0,
                            item.statusId,
                            item.videoUuid.toString(),
                            item.updatedAt?.toString(),
                            item.createdAt?.toString(),
                            item.processingStep,
                            null,
                            null,
                        )
                    }?.sortedWith(ItemComparator(11)) ?: emptyList()

                    collector.trySend(SuccessState(data, null))
                }
                return
            }

            else -> {
                // check errors
                if (value.hasErrors()) {
                    Timber.e(Throwable(value.errors?.firstOrNull()?.message))

                    collector.trySend(
                        ErrorState(
                            null,
                            value.errors?.firstOrNull()?.message,
                        )
                    )
                } else {

                    val data = (value.data as VideoQueryData?)?.video?.firstOrNull()?.let { item ->
                        val gson = Gson()
                        // The input field's text form is parsed with Gson; malformed JSON throws
                        // out of emit instead of producing an ErrorState.
                        val recipe = item.input?.toString()?.let {
                            gson.fromJson(it, AutomationRecipe::class.java)
                        }
                        val schema = item.schema?.toString()?.let {
                            gson.fromJson(it, BaseVisualSchema::class.java)
                        }
                        // Same field mapping as the list branch, except that the schema and recipe
                        // parsed above fill the last two arguments.
                        Video(
                            item.videoName ?: "",
                            item.statusName.toString(),
                            item.statusColorPrimary ?: "",
                            item.statusColorSecondary ?: "",
                            item.videoThumbnailUrl,
                            item.videoUrl ?: "",
                            item.creditsCost ?: 0,
                            (item.durationSeconds as? Number)?.toInt() ?: 0,
                            item.statusId,
                            item.videoUuid.toString(),
                            item.updatedAt?.toString(),
                            item.createdAt?.toString(),
                            item.processingStep,
                            schema,
                            recipe,
                        )
                    }
                    // If the payload has no video, nothing is sent.
                    data?.let { collector.trySend(SuccessState(it, null)) }
                }
                return
            }
        }
    }
}
