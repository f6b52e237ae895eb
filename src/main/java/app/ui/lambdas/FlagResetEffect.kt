/*
 * Has the same body as DelayedFlagResetEffect: resetFlag on the list state, then the Boolean state
 * set to false, inside a coroutine.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.lambdas

import androidx.compose.runtime.MutableState
import app.shared.components.ListState
import app.shared.components.resetFlag

suspend fun FlagResetEffect(repository: ListState, state: MutableState<Boolean>) {
    repository.resetFlag()
    state.value = false
}
