/*
 * Builds the lazy-list content for the page indicator, with one dot for each index from 0 to count
 * minus 1.
 */
package synonix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

// One dot per index; the selected dot is larger and uses the highlight color.
fun IndicatorRow(count: Int, selectedIndex: Int): LazyListScope.() -> Unit = {
    val indices = List(count) { it }
    itemsIndexed(indices) { index, _ ->
        val color = if (index == selectedIndex) AppColors.indicatorSelected else AppColors.indicatorUnselected
        // Size is applied before padding, so the 2dp padding sits inside it: the drawn dot is 6dp
        // when selected and 4dp otherwise, and RoundedCornerShape(50) makes it a circle. A count
        // of 0 draws no dots, and a selectedIndex outside that range highlights none.
        Box(
            modifier = Modifier
                .size(if (index == selectedIndex) 10.dp else 8.dp)
                .padding(2.dp)
                .background(color, RoundedCornerShape(50))
        )
    }
}
