package app.billing2

import app.analytics3.ImageReviewEventLogger
import app.download.VideoDownloader
import app.resource.Resource
import app.ui.lambdas.ExportReason
import com.apollographql.apollo3.ApolloClient
import com.brilavio.shortx.domain.model.AutomationRecipe
import com.brilavio.shortx.domain.model.CustomStyle
import com.brilavio.shortx.domain.model.ImageCostEstimation
import com.brilavio.shortx.domain.model.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

/** The user's videos on the backend: live reads, generate, re-render, images, delete and export. */
@Suppress("UNCHECKED_CAST")
class VideoRepository(
    val apolloClient: ApolloClient,
    val mediaService: VideoDownloader,
    val imageReviewEventLogger: ImageReviewEventLogger,
) {
    /** Loading, then the user's videos on each change, newest first. */
    fun subscribeToUserVideos(): Flow<Resource<List<Video>>> =
        callbackFlow<Any?> { launchAndAwait(this@VideoRepository) } as Flow<Resource<List<Video>>>

    /** Loading, then the video with its recipe and schema on each change. */
    fun subscribeToVideoById(videoUuid: String): Flow<Resource<Video>> =
        callbackFlow<Any?> { launchAndAwaitRecipeId(this@VideoRepository, videoUuid) } as Flow<Resource<Video>>

    /** Starts a video from [recipe]; Success carries the new video's uuid. */
    fun generateVideo(recipe: AutomationRecipe): Flow<Resource<String>> =
        flow<Any?> { submitRecipe(recipe, this@VideoRepository) } as Flow<Resource<String>>

    /** Re-renders the video [videoUuid] from [recipe]; Success carries its uuid. */
    fun rerenderVideo(recipe: AutomationRecipe, videoUuid: String?): Flow<Resource<String>> =
        flow<Any?> { submitRecipeWithKey(recipe, this@VideoRepository, videoUuid) } as Flow<Resource<String>>

    /** What one more image for the video costs. */
    fun getImageCostEstimation(videoUuid: String): Flow<Resource<ImageCostEstimation>> =
        flow<Any?> { submitRecipeId(this@VideoRepository, videoUuid) } as Flow<Resource<ImageCostEstimation>>

    /** Generates an image for the video; Success carries its url. */
    fun generateImage(prompt: String?, style: CustomStyle, videoUuid: String): Flow<Resource<String>> =
        flow(StylePrompt(prompt, style, this, videoUuid)) as Flow<Resource<String>>

    fun deleteVideo(videoUuid: String): Flow<Resource<Boolean>> = flow(VideoFetcher(this, videoUuid)) as Flow<Resource<Boolean>>

    /** Downloads the video file; Loading carries the progress, Success the saved file. */
    fun exportVideo(videoUrl: String, fileName: String): Flow<Resource<ExportReason>> =
        flow(DownloadFlow(this, videoUrl, fileName)) as Flow<Resource<ExportReason>>

    fun unregisterExportObserver() = mediaService.unregister()
}
