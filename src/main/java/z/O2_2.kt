package z

/** Material 3's snackbar host state, under the name its importers use. */
typealias O2_2 = androidx.compose.material3.SnackbarHostState
