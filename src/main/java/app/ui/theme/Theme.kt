package app.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

private val DarkColors = darkColorScheme(
    primary = AppColors.accent,
    onPrimary = AppColors.buttonText,
    secondary = AppColors.gradientEnd,
    background = AppColors.background,
    onBackground = AppColors.textPrimary,
    surface = AppColors.surface,
    onSurface = AppColors.textPrimary,
    surfaceVariant = AppColors.cardBackground,
    onSurfaceVariant = AppColors.secondaryText,
    surfaceContainerLow = AppColors.sheetBackground,
    surfaceContainerHigh = AppColors.dialogBackground,
    outline = AppColors.Border,
)

/**
 * The app theme, always dark. [dynamicColor] takes the wallpaper's dark colours on Android 12 and
 * later; [lightStatusBars] draws dark status-bar icons (false suits the dark screens).
 */
@Composable
fun AppScaffold(dynamicColor: Boolean, lightStatusBars: Boolean, content: @Composable () -> Unit) {
    val colorScheme = if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        dynamicDarkColorScheme(LocalContext.current)
    } else {
        DarkColors
    }
    val view = LocalView.current
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = lightStatusBars
        }
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}

/**
 * A screen's scaffold. Its container is transparent, so the root backdrop shows through. The
 * content gets the scaffold's padding and the window insets of the moment.
 */
@Composable
fun AppScaffold(content: @Composable (PaddingValues, WindowInsetsCompat) -> Unit) {
    val view = LocalView.current
    Scaffold(containerColor = Color.Transparent, contentColor = AppColors.textPrimary) { padding ->
        content(padding, ViewCompat.getRootWindowInsets(view) ?: WindowInsetsCompat.CONSUMED)
    }
}
