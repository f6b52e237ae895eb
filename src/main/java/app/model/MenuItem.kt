package app.model

import androidx.compose.runtime.Composable

/** One entry of a dropdown menu: its label, what it does, its leading icon. */
data class MenuItem(
    val text: String,
    val onClick: () -> Unit,
    val icon: (@Composable () -> Unit)? = null,
    val enabled: Boolean = true,
)
