package app.editvideo.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brilavio.shortx.domain.model.BackgroundImage
import sh.calvin.reorderable.ReorderableCollectionItemScope

// Content of one reorderable image cell; the whole cell acts as a long-press drag handle.
internal fun reorderableImageItem(
    index: Int,
    image: BackgroundImage,
    onImageAction: (Int) -> Unit,
    view: View,
): @Composable ReorderableCollectionItemScope.(Boolean) -> Unit = { _ ->
    val itemModifier = Modifier
        .longPressDraggableHandle(
            enabled = true,
            interactionSource = null,
            onDragStarted = {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            },
            onDragStopped = {
                view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
            },
        )
        .fillMaxSize()
    imageItem(
        modifier = itemModifier,
        image = image,
        index = index + 1,
        onActionClick = remember(onImageAction, index) {
            { onImageAction(index) }
        },
    )
}
