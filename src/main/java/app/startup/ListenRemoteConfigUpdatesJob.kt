/*
 * Collects remote config update flags into UserIdentifier mode 1, which sets isUpdated; a failed
 * collection is logged and its message stored as the state's error.
 */
package app.startup

import timber.log.Timber
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException

class ListenRemoteConfigUpdatesJob(private val owner: AppNavState) {

    suspend operator fun invoke() {
        try {
            val repository = owner.remoteConfigUseCase.repository
            repository.observeConfigUpdates()
                .collect(UserIdentifier(owner, 1))

        } catch(ex: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being recorded as a
            // config error.
            throw ex
        } catch(ex: Exception) {
            Timber.e("LISTEN_TO_REMOTE_CONFIG_UPDATES: ${ex.localizedMessage ?: "Unknown Error."}")
            owner.remoteConfigState.update {
                it.copy(error = ex.localizedMessage ?: "Unknown Error.")
            }
        }
    }
}
