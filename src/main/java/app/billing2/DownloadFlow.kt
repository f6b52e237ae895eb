package app.billing2

import app.download.DownloadErrorState
import app.download.ProgressState
import app.holder.ProfileHolder
import kotlinx.coroutines.flow.FlowCollector

class DownloadFlow(
    private val service: VideoRepository,
    private val mediaUrl: String,
    private val fileName: String,
) : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(value: FlowCollector<Any>) {
        // Progress is signalled before the download is requested.
        value.emit(ProgressState)

        try {
            // Download media with fileName
            service.mediaService.download(mediaUrl, fileName)
        } catch (e: Exception) {
            // e.message can be null, which renders as "Download error: null".
            value.emit(DownloadErrorState("Download error: ${e.message}"))
            return
        }

        // forward the download state; this collection does not complete on its own
        service.mediaService.downloadState.collect(ProfileHolder(value, 11))
    }
}
