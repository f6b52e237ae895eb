/*
 * Holds a stored composable lambda that draws the Material add icon, tinted with the app theme's
 * add-icon colour.
 */
package ui.videos

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

// Small icon composable
internal val AddIconLambda = @Composable {
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "Add",
        tint = AppColors.addIconTint
    )
}
