package app.analytics3

import app.billing2.RemoteConfigRepository
import app.billing2.ReviewRepository

/** The remote config flag and its updates. */
class RemoteConfigUseCase(remoteConfigRepository: RemoteConfigRepository) {
    val repository = remoteConfigRepository
}

/** Fetches and activates the remote config. */
class RemoteConfigFlagUseCase(remoteConfigRepository: RemoteConfigRepository) {
    val repository = remoteConfigRepository

    fun fetch() = repository.fetch()
}

/** Asks for the Play in-app review. */
class ReviewUseCase(reviewRepository: ReviewRepository) {
    val repository = reviewRepository
}
