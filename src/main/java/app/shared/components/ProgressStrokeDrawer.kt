/*
 * Draws a moving highlight along the border of a rounded rectangle that fills the draw area. Each
 * call builds the rounded-rect path, measures its length, and cuts out a piece one quarter of that
 * length that begins at progress times the length. It then strokes that piece with a diagonal
 * gradient, reading progress only at draw time.
 */
package app.shared.components

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

internal class ProgressStrokeDrawer(
    private val strokeWidth: Dp,
    private val colors : List<Color>,
    private val cornerRadius: Dp,
    private val progress : State<Float>) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val strokePx = with(scope) { strokeWidth.toPx() }
        val path = Path().apply {
            addRoundRect(
                RoundRect(
                    rect = Rect(
                        left = 0f,
                        top = 0f,
                        right = scope.size.width,
                        bottom = scope.size.height
                    ),
                    cornerRadius = CornerRadius(with(scope) { cornerRadius.toPx() })
                )
            )
        }
        val pathMeasure = PathMeasure()
        pathMeasure.setPath(path, forceClosed = false)
        val pathLength = pathMeasure.length
        // Modulo maps a progress of 1.0 to the same point as 0. With a length of 400 and a
        // progress of 0.9, start is 360 and end is (360 + 100) % 400 = 60, so the wraparound
        // branch runs.
        val start = (pathLength * progress.value) % pathLength
        //  25% of path length
        val end = (start + pathLength * 0.25f) % pathLength

        val segmentPath = Path()
        if (start < end) {
            pathMeasure.getSegment(start, end, segmentPath, startWithMoveTo = true)
        } else {
            // Wraparound case
            pathMeasure.getSegment(start, pathLength, segmentPath, startWithMoveTo = true)
            // The second piece runs from the path start to end and opens with its own move, so no
            // straight line is drawn between the two pieces.
            pathMeasure.getSegment(0f, end, segmentPath, startWithMoveTo = true)
        }

        // Draw the segment with a diagonal gradient brush
        val brush = Brush.linearGradient(
            colors = colors,
            start = Offset.Zero,
            end = Offset(scope.size.width, scope.size.height)
        )
        // Round caps extend each end of the segment by half the stroke width. The gradient spans
        // the whole area, so the segment's colour shifts as it travels.
        scope.drawPath(
            segmentPath,
            brush = brush,
            style = Stroke(width = strokePx, cap = StrokeCap.Round)
        )
    }
}
