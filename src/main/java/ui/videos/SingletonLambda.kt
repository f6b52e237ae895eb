/*
 * Stores two composable lambdas: one draws the app icon drawable as a logo, and a private one
 * emits nothing.
 */
package ui.videos

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brilavio.shortx.R

// Logo composable
internal val SingletonLambda = @Composable {
    Image(
        painter = painterResource(id = R.drawable.app_icon),
        contentDescription = "Logo"
    )
}

// Empty slot composable
private val EmptyLambda = @Composable {
}
