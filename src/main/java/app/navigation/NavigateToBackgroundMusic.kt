package app.navigation

import androidx.navigation.NavHostController
import com.brilavio.shortx.domain.model.CustomStyle

class NavigateToBackgroundMusic(
    private val navController: NavHostController,
) : (CustomStyle) -> Unit {
    /**
     * The style argument is ignored, so every call opens the same route.
     */
    override fun invoke(p1: CustomStyle) {
        navController.navigate("background_music_screen")
    }
}
