package app.startup

import Cb.b_2

class FetchRemoteConfigJob(private val owner: AppNavState) {

    suspend operator fun invoke() {
        try {
            // Failures are only logged; no state is updated, unlike the update listener.
            owner.fetchRemoteConfigUseCase.fetch()
        } catch(ex: Exception) {
            b_2.a.b("FETCH_REMOTE_CONFIG: ${ex.localizedMessage ?: "Unknown Error."}")
        }
    }
}
