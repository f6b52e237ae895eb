/*
 * Holds one set of the app's text styles. appTypography hands out that same instance on every
 * call, apart from MaterialTheme, so a dynamic colour scheme leaves these styles unchanged.
 */
package app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's own text styles, beside MaterialTheme.typography. */
@Immutable
data class AppTypography(
    val title: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold),
    val body: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    val itemTitleM: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold),
    val itemSubTextSM24: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 24.sp),
)

private val Styles = AppTypography()

/**
 * A caller needing a variant should use copy() on a style rather than change this instance.
 */
fun appTypography(): AppTypography = Styles
