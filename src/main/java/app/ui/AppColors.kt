package app.ui

import androidx.compose.ui.graphics.Brush
import app.ui.theme.AppColors as Palette

/**
 * The root window's backdrop, a Brush (the palette's `background` is a plain Color), and the label
 * colour of the edit screen's dialog buttons.
 */
object AppColors {
    val background: Brush = Brush.verticalGradient(listOf(Palette.backgroundAccent, Palette.background))
    val labelColor = Palette.labelText
}
