/*
 * Draws one Tab per script string, and all tabs share one MutableIntState for selection. Clicking
 * a tab writes its index there, and every tab reads it to set its selected flag, background colour
 * and label. Because the state is read during composition, each write recomposes the tabs.
 */
package app.generatevideo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/**
 * Maps scripts into styled tabs with shared selection state.
 */
@Composable
internal fun ScriptTabsContent(
    scripts: List<String>,
    selectedIndex: MutableIntState
) {
    scripts.forEachIndexed { index, script ->
        // Compose re-renders when the selection state changes.
        val isSelected = selectedIndex.intValue == index
        // Index 0 gets left-rounded corners and every later index gets right-rounded ones. With
        // three scripts, tabs 1 and 2 share the same right-rounded shape.
        val shape = if (index == 0) {
            RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp)
        } else {
            RoundedCornerShape(topEnd = 16.dp, bottomEnd = 16.dp)
        }
        // The label receives both selectedIndex and its own index, so it can follow the same
        // selection as the background.
        Tab(
            selected = isSelected,
            onClick = { selectedIndex.intValue = index },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    color = if (selectedIndex.intValue == index) AppColors.tabSelected else Color.Transparent,
                    shape = shape
                ),
            enabled = true,
            text = {
                PromptTabLabel(
                    script = script,
                    selectedIndex = selectedIndex,
                    index = index
                )
            }
        )
    }
}
