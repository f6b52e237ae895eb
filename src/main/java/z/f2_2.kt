@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package z

/** Material 3's bottom-sheet state, under the name its importers use. */
typealias f2_2 = androidx.compose.material3.SheetState
