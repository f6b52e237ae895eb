/*
 * Coroutine body that calls hide on the given repository, then sets the shared loading state to
 * false.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package profile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import z.f2_2

class ClearFlagCoroutine(private val repository: f2_2, private val loading: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // loading is cleared only after hide returns; if hide throws, loading stays true.
        repository.hide()
        loading.value = false
    }
}
