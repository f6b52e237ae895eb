package app.ui.lambdas

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.model.MenuItem
import app.templates.ui.TemplatesGrid
import com.brilavio.shortx.domain.model.Template

/**
 * Three-argument composable content. Kind 0 builds one menu row per entry of items, and any other
 * kind renders the templates grid.
 */
class MenuSheetLambda(
    val items: List<*>,
    val p1: Any?,
    val p2: Any?,
    val kind: Int,
) {
    @Composable
    fun invoke(column: ColumnScope) {
        when (kind) {
        0 -> {
                val menuItems = items as List<MenuItem>
                for (menuItem in menuItems) {
                    // A chosen item closes the menu, then runs.
                    val selectMenuItem = {
                        (p2 as MutableState<Boolean>).value = false
                        menuItem.onClick()
                    }
                    var menuIcon = menuItem.icon
                    var itemColors = MenuDefaults.itemColors()
                    var paddingValues = PaddingValues(16.dp)
                    // p1 must be a MutableInteractionSource, and the same instance is passed to
                    // every row.
                    DropdownMenuItem({ Text(menuItem.text) }, selectMenuItem, Modifier, menuIcon, null, menuItem.enabled, itemColors, paddingValues, p1 as MutableInteractionSource)
                }
        }
        else -> {
                val onTemplateSelected = p2 as (Template) -> Unit
                val value = p1 as String
                TemplatesGrid(items as List<Template>, value, onTemplateSelected)
        }
        }
    }
}
