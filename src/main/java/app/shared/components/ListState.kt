@file:OptIn(ExperimentalMaterial3Api::class)

package app.shared.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/** A bottom sheet's state, as the sheets' buttons reset it. */
typealias ListState = SheetState

/** Hides the sheet (its flag is cleared after). */
suspend fun SheetState.resetFlag() = hide()
