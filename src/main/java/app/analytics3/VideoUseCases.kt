package app.analytics3

import app.billing2.VideoRepository
import com.brilavio.shortx.domain.model.AutomationRecipe
import com.brilavio.shortx.domain.model.CustomStyle

/** Exports (downloads) a video. */
class VideoListUseCase(videoRepository: VideoRepository) {
    val repository = videoRepository
}

/** Deletes a video. */
class DeleteVideoUseCase(videoRepository: VideoRepository) {
    val repository = videoRepository
}

typealias VideoCollectionUseCase = DeleteVideoUseCase

/** Stops observing the export download. */
class UnregisterExportVideoObserverUseCase(private val videoRepository: VideoRepository) {
    operator fun invoke() = videoRepository.unregisterExportObserver()
}

typealias VideoUseCase = UnregisterExportVideoObserverUseCase

/** The user's videos, live. */
class SubscribeToUserVideosUseCase(private val videoRepository: VideoRepository) {
    operator fun invoke() = videoRepository.subscribeToUserVideos()
}

/** One video, live. */
class VideoDownloadUseCase(private val videoRepository: VideoRepository) {
    operator fun invoke(videoUuid: String) = videoRepository.subscribeToVideoById(videoUuid)
}

/** The cost of generating an image for a video. */
class VideoFeedUseCase(private val videoRepository: VideoRepository) {
    operator fun invoke(videoUuid: String) = videoRepository.getImageCostEstimation(videoUuid)
}

/** Generates an image for a video from a prompt and a style. */
class VideoShareUseCase(private val videoRepository: VideoRepository) {
    operator fun invoke(prompt: String?, style: CustomStyle, videoUuid: String) =
        videoRepository.generateImage(prompt, style, videoUuid)
}

/** Re-renders a video with an edited recipe. */
class VideoDetailUseCase(private val videoRepository: VideoRepository) {
    operator fun invoke(recipe: AutomationRecipe, videoUuid: String?) = videoRepository.rerenderVideo(recipe, videoUuid)
}

/** Generates a video from a recipe. */
class VideoSearchUseCase(private val videoRepository: VideoRepository) {
    operator fun invoke(recipe: AutomationRecipe) = videoRepository.generateVideo(recipe)
}
