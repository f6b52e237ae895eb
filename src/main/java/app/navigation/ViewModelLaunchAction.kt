package app.navigation

import androidx.lifecycle.viewModelScope
import auth.AuthViewModel
import kotlinx.coroutines.launch

/**
 * A profile account action, run in [viewModel]'s scope: kind 0 signs out, 1 deletes the account.
 * Their states ([AuthViewModel.signOutState], [AuthViewModel.deleteAccountState]) drive the
 * profile's effects.
 */
class ViewModelLaunchAction(private val viewModel: AuthViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            if (kind == 0) viewModel.signOut() else viewModel.deleteAccount()
        }
    }
}
