/*
 * Same steps as the delete routine: call hide, then reset the boolean state to false.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package profile

import androidx.compose.runtime.MutableState
import z.f2_2

suspend fun profileLoadCoroutine(
    profileActions: f2_2,
    context: MutableState<Boolean>
) {
    profileActions.hide()
    context.value = false
}
