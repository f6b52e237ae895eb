package app.ui.lambdas

import android.net.Uri

/** What the video details screen shows of an export. */
sealed class ExportState {
    object Idle : ExportState()
    data class InProgress(val progress: Float) : ExportState()
    data class Success(val uri: Uri) : ExportState()
    data class Failure(val message: String) : ExportState()
}

/** A state of the export download, with the screen states it gives. */
sealed class ExportReason(val progressState: ExportState, val successState: ExportState) {
    class Progress(progress: Float) : ExportReason(ExportState.InProgress(progress), ExportState.InProgress(progress))
    class Done(uri: Uri) : ExportReason(ExportState.InProgress(1f), ExportState.Success(uri))
    class Failure(val data: String) : ExportReason(ExportState.Failure(data), ExportState.Failure(data))
}
