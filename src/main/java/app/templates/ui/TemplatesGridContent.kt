/*
 * Shows templates in a lazy vertical grid with a fixed number of columns that the user can zoom
 * with a pinch. A pinch scales a shared cell-width state. The column count comes from a separate
 * float state that this composable only reads, and it is rounded before use.
 * StyleGridBuilderLambda fills the cells, and each click is passed on as the clicked template's
 * UUID.
 */
package app.templates.ui

import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.video.captionstyling.StyleGridBuilderLambda
import com.brilavio.shortx.domain.model.Template
import kotlin.math.roundToInt

class TemplatesGridContent(
    private val gridState: LazyGridState,
    private val cellWidthState: MutableFloatState,
    private val columnCountState: MutableFloatState,
    private val templates: List<Template>,
    private val selectedUuid: String,
    private val onTemplateClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        contentScope: BoxWithConstraintsScope,
    ) { ComposerLambdaContent(contentScope) }

    @Composable
    private fun ComposerLambdaContent(
        contentScope: BoxWithConstraintsScope,
    ) {
        with(contentScope) {

            // Pinch gestures on the grid change the zoom state.
            val transformState = rememberTransformableState { zoomChange, _, _ ->
                cellWidthState.floatValue = cellWidthState.floatValue * zoomChange
            }

            val modifier =
                Modifier
                    .fillMaxSize()
                    .transformable(transformState)
            // roundToInt rounds ties upward, so 2.5 gives 3 and 2.4 gives 2. GridCells.Fixed needs
            // a count above zero, so the state must stay at 0.5 or more.
            val gridCells = GridCells.Fixed(columnCountState.floatValue.roundToInt())
            val horizontalArrangement = Arrangement.spacedBy(16.dp)
            val verticalArrangement = Arrangement.spacedBy(16.dp)
            // The click lambda casts its argument to Template, so an item of any other type throws
            // ClassCastException when clicked.
            val spec = StyleGridBuilderLambda(
                templates,
                selectedUuid,
                { onTemplateClick((it as Template).templateUuid) },
                1
            )

            // Cells are spaced 16dp apart on both axes. Passing gridState keeps the scroll
            // position in the caller's state across recompositions.
            LazyVerticalGrid(
                columns = gridCells,
                modifier = modifier,
                state = gridState,
                verticalArrangement = verticalArrangement,
                horizontalArrangement = horizontalArrangement,
                content = spec

            )
        }
    }
}
