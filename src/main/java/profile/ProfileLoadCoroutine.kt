package profile

import androidx.compose.runtime.MutableState
import z.f2_2

suspend fun profileLoadCoroutine(
    profileActions: f2_2,
    context: MutableState<Boolean>
) {
    // Loading is cleared only after b() returns. If b() throws, it stays true.
    profileActions.b()
    context.value = false
}
