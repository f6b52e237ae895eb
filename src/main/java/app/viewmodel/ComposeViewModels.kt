package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** lifecycle-viewmodel-compose's viewModel() with the factory hiltViewModel() gives it. */
object ComposeViewModels {
    @Composable
    fun <VM : ViewModel> viewModel(modelClass: Class<VM>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?, extras: CreationExtras): VM =
        androidx.lifecycle.viewmodel.compose.viewModel(modelClass, owner, factory = factory, extras = extras)

    /** A back stack entry's view models come from the app's graph; other owners use their own factory. */
    @Composable
    fun hiltFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? =
        (owner as? androidx.navigation.NavBackStackEntry)?.let { HiltViewModelFactory(LocalContext.current, it) }
}
