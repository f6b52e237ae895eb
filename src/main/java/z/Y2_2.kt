package z

/** Material 3's snackbar result, under the name its importers use. */
typealias Y2_2 = androidx.compose.material3.SnackbarResult
