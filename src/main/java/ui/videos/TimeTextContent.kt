/*
 * Renders the held Long through TimeBubble; the changed field is stored but never read.
 */
package ui.videos

import androidx.compose.runtime.Composable

// Small time bubble composable
private class TimeTextContent(
  val timeString: Long,
  val changed: Int
) {
  @Composable
  fun invoke() {
    TimeBubble(timeString)
  }
}
