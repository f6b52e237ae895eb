package app.navigation

import androidx.navigation.NavHostController
import app.viewmodel.AutomationViewModel
import com.brilavio.shortx.domain.model.CustomStyle

class NavigateToBackgroundMusic(
    private val navController: NavHostController,
    private val viewModel: AutomationViewModel,
) : (CustomStyle) -> Unit {
    /**
     * The chosen prompts become the view model's custom style, then the music route opens.
     */
    override fun invoke(p1: CustomStyle) {
        viewModel.customStyleState.value = p1
        navController.navigate("background_music_screen")
    }
}
