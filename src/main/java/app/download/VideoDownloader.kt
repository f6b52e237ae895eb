/*
 * Downloads a URL into a file under the app's external Movies directory on an IO coroutine. Each
 * step is published as an ExportReason in a StateFlow: Progress while bytes are copied, then Done
 * with the file's Uri, or Failure with a message. Calling download again cancels the previous job
 * before it starts the next one. unregister cancels the job and sets the state back to null.
 */
package app.download

import android.content.Context
import android.net.Uri
import android.os.Environment
import app.resource.Resource
import app.ui.lambdas.ExportReason
import java.io.File
import java.net.URL
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Saves a video file into the app's Movies folder and publishes the download's progress. */
class VideoDownloader(private val context: Context) {
    /**
     * Null means no download is being observed.
     */
    private val state = MutableStateFlow<ExportReason?>(null)
    val downloadState: StateFlow<ExportReason?> = state
    private var job: Job? = null

    /** Starts the download in the background; [downloadState] follows it. */
    fun download(url: String, fileName: String) {
        job?.cancel()
        // Progress(0f) is set at once, so observers see the start before the IO coroutine has run.
        state.value = ExportReason.Progress(0f)
        job = CoroutineScope(Dispatchers.IO).launch { save(url, fileName) }
    }

    private suspend fun save(url: String, fileName: String) {
        try {
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), fileName)
            val connection = URL(url).openConnection()
            // This is -1 when the server sends no length. In that case no fraction is published,
            // and the state stays at Progress(0f) until Done.
            val total = connection.contentLengthLong
            connection.getInputStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var copied = 0L
                    while (true) {
                        // Checked once per 64 KiB chunk, so a cancel stops the copy at the next
                        // chunk.
                        coroutineContext.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        copied += read
                        // Example: 16 MiB copied out of 64 MiB gives Progress(0.25).
                        if (total > 0) state.value = ExportReason.Progress(copied.toFloat() / total)
                    }
                }
            }
            coroutineContext.ensureActive()
            state.value = ExportReason.Done(Uri.fromFile(file))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = ExportReason.Failure("Download error: ${e.message}")
        }
    }

    /** Stops observing: cancels a running download and forgets its state. */
    fun unregister() {
        job?.cancel()
        state.value = null
    }
}

/** The export's first state, before the download reports. */
val ProgressState = Resource.Loading<ExportReason>()

/**
 * The same message is used both as the Failure payload and as the Error's message.
 */
fun DownloadErrorState(message: String) = Resource.Error(ExportReason.Failure(message), message)
