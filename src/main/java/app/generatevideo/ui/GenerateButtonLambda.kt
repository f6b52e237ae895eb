/*
 * Supplies the content of a button row. A full-width inner Row centres, horizontally and
 * vertically, a title painted with a two-colour gradient, followed by an icon.
 */
package app.generatevideo.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

// Button content: gradient-filled title followed by an icon.
val GenerateButtonLambda: @Composable RowScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // The gradient goes in as the text style's brush, so it colours the glyphs themselves and
        // not a background. With no offsets given, Brush.linearGradient runs diagonally across the
        // drawn area.
        Text(text = stringResource(2131951967), style = MaterialTheme.typography.titleLarge.copy(brush = Brush.linearGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd))))
        // The padding comes after the size, so the 16dp start gap sits inside the 48dp box and
        // leaves the image 32dp of width. Screen readers skip the icon because contentDescription
        // is null.
        Image(painter = painterResource(2131230856), contentDescription = null, modifier = Modifier.size(48.dp).padding(start = 16.dp))
    }
}
