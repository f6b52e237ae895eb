/*
 * Shows an endless loading indicator: a coloured segment that circles the border of a rounded
 * rectangle filling the available space. An infinite transition animates a value from 0 to 1 every
 * four seconds and hands that State to ProgressStrokeDrawer, which reads it while drawing.
 */
package app.shared.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun RoundedRectangleProgressIndicator(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    colors: List<Color> = listOf(Color.Blue, Color.Green, Color.Yellow),
    strokeWidth: Dp = 4.dp
) {

    // Infinite animation for loading effect
    val infiniteTransition = rememberInfiniteTransition()
    // Linear easing with Restart keeps the speed constant. The jump from 1 back to 0 is invisible
    // because the drawer maps both values to the same start point.
    val progress = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable<Float>(
            animation = tween(durationMillis = 4000, delayMillis = 0, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    Box(modifier = modifier.fillMaxSize()){
        // The State itself, not its current value, goes to the drawer, so the animated value is
        // read during drawing rather than here in composition.
        Canvas(modifier = Modifier.matchParentSize(), onDraw = ProgressStrokeDrawer(strokeWidth, colors, cornerRadius, progress))
    }
}
