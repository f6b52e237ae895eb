package z

/** Material 3's snackbar duration, under the name its importers use. */
typealias C2_2 = androidx.compose.material3.SnackbarDuration
