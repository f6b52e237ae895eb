/*
 * Draws the top bar's trailing actions: a credits cost shown by a ProfileIcon with a fire
 * drawable, then a 32dp more-vertical icon. Tapping the icon runs a SetFlagAction built on
 * menuExpanded. Each layout pass hands the icon's coordinates to a WordSelectionHandler holding
 * anchorPosition and anchorSize. All three MutableStates come from the caller, so whoever builds
 * this class owns and reads the menu state.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.automation.VideoState
import app.shared.components.ProfileIcon
import app.editvideo.ui.SetFlagAction
import app.editvideo.ui.WordSelectionHandler
import app.ui.theme.AppColors
import com.brilavio.shortx.R
import androidx.compose.material3.MaterialTheme

/**
 * Top bar credits cost and the more-menu trigger.
 */
class VideoMoreMenuContent(
    private val state: VideoState,
    private val menuExpanded: MutableState<Boolean>,
    private val anchorPosition: MutableState<Any?>,
    private val anchorSize: MutableState<Any?>,
) {

    /**
     * As an extension on AnimatedVisibilityScope, it can only be called inside an
     * animated-visibility content block; the body never uses the scope itself.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Shows creditsCost as plain text, so a cost of 12 reads "12". A missing video or cost
            // gives an empty label rather than "null". The 6dp top padding shifts the label down
            // inside the top-aligned row.
            ProfileIcon(
                modifier = Modifier.padding(top = 6.dp),
                text = state.video?.creditsCost?.toString().orEmpty(),
                style = MaterialTheme.typography.bodyLarge,
                iconRes = R.drawable.ic_fire,
                size = DpSize(24.dp, 18.dp),
            )

            Spacer(Modifier.width(8.dp))

            Icon(
                modifier = Modifier.clickable(
                    onClick = remember {
                        // Remembered without keys, so one function reference is kept across
                        // recompositions and stays bound to the menuExpanded instance seen on
                        // first composition.
                        SetFlagAction(
                            menuExpanded,
                            4
                        )::invoke
                    }
                ).size(32.dp)
                    .onGloballyPositioned(
                        remember {
                            // Called with this icon's layout coordinates after each placement. It
                            // is remembered the same way, so it keeps the first anchorPosition and
                            // anchorSize objects.
                            WordSelectionHandler(
                                anchorPosition,
                                anchorSize,
                                1
                            )::invoke
                        }
                    ),
                tint = AppColors.iconColor,
                imageVector = Icons.Default.MoreVert,
                contentDescription = "More",
            )
        }
    }
}
