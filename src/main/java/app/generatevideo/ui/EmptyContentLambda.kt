package app.generatevideo.ui

import androidx.compose.runtime.Composable

// Draws nothing.
val EmptyContentLambda: @Composable () -> Unit = { }
