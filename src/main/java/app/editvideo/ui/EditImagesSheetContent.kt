/*
 * Renders the body of an edit-images sheet inside a caller's column: a header row with a label and
 * an info icon, a 16 dp gap, then a grid of the given images. The class takes the image list and
 * two callbacks at construction, and invoke reads them during composition. It passes them to
 * imagesGrid, which reports edits by index and deletions as a list of images.
 */
package app.editvideo.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon as IconComposable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text as MaterialText
import com.brilavio.shortx.domain.model.BackgroundImage
import app.ui.theme.AppColors
import com.brilavio.shortx.R

/**
 * Its state is fixed at construction, so showing a changed image list or new callbacks needs a new
 * instance.
 */
internal class EditImagesSheetContent(
    private val images: List<BackgroundImage>,
    private val onEditImage: (Int) -> Unit,
    private val onDeleteImage: (List<BackgroundImage>) -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f gives the label all width left after the spacer and icon, which keeps the
            // icon at the row's end.
            MaterialText(
                text = stringResource(R.string.edit_images),
                modifier = Modifier.weight(1f),
                color = AppColors.textColor,
                style = MaterialTheme.typography.labelSmall,
            )

            Spacer(modifier = Modifier.width(8.dp))

            IconComposable(
                imageVector = Icons.Default.Info,
                contentDescription = "Info",
                modifier = Modifier.size(16.dp),
                tint = AppColors.iconTint
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Keyed on onEditImage, the wrapper keeps the same identity across recompositions until
        // the callback itself changes, so imagesGrid gets a stable lambda.
        val editImage = remember(onEditImage) { { index: Int -> onEditImage(index) } }
        // This does the same for deletion, which passes the list of images to remove rather than
        // an index.
        val deleteImage = remember(onDeleteImage) { { images: List<BackgroundImage> -> onDeleteImage(images) } }

        imagesGrid(
            images = images,
            onEditImage = editImage,
            onDeleteImage = deleteImage,
        )
    }
}
