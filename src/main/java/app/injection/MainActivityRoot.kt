/*
 * Fills the screen with a Surface painted by the AppColors.background brush and draws index 0 of
 * MainActivityContent inside it, forming the middle layer between AppScaffold and the App content.
 */
package app.injection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.AppColors
import com.brilavio.shortx.MainActivity

class MainActivityRoot(
    @JvmField val activity: MainActivity,
) {

    @Composable
    operator fun invoke() {
                Surface(
                    modifier = Modifier.background(
                        brush = AppColors.background
                    ).fillMaxSize(),
                    color = Color.Transparent,
                ) {
                    MainActivityContent(
                        activity, 0
                    )()
                }
    }
}
