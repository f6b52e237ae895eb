/*
 * Fetches remote config once; any exception is logged rather than rethrown, so the calling
 * coroutine carries on.
 */
package app.startup

import timber.log.Timber

class FetchRemoteConfigJob(private val owner: AppNavState) {

    suspend operator fun invoke() {
        try {
            owner.fetchRemoteConfigUseCase.fetch()
        } catch(ex: Exception) {
            Timber.e("FETCH_REMOTE_CONFIG: ${ex.localizedMessage ?: "Unknown Error."}")
        }
    }
}
