/*
 * Composable column content that shows either a dropdown menu or a template grid, chosen by kind.
 * For kind 0 each menu entry's click first closes the menu through a shared Boolean state and then
 * runs the entry's own action; any other kind shows the items as templates and forwards the chosen
 * one to a callback.
 */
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
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.model.MenuItem
import app.templates.ui.TemplatesGrid
import com.brilavio.shortx.domain.model.Template

/**
 * items, p1 and p2 mean different things per kind: for kind 0, p1 is the interaction source shared
 * by every row and p2 the menu's open flag; otherwise p1 is the value passed to TemplatesGrid and
 * p2 the selection callback.
 */
class MenuSheetLambda(
    val items: List<*>,
    val p1: Any?,
    val p2: Any?,
    val kind: Int,
) {
    @Composable
    fun invoke(a1: Any?) {
        when (kind) {
        0 -> {
            val column = a1 as androidx.compose.foundation.layout.ColumnScope
                val menuItems = items as List<MenuItem>
                for (menuItem in menuItems) {
                    val labelContent: @Composable () -> Unit = { Text(menuItem.text) }
                    // A chosen item closes the menu, then runs.
                    var itemCallback = remember(menuItem) {
                        {
                            (p2 as MutableState<Boolean>).value = false
                            menuItem.onClick()
                        }
                    }
                    // The click lambda is remembered per menuItem, so a row keeps the same
                    // callback across recompositions until that item changes.
                    val selectMenuItem = itemCallback as Function0<*>
                    var menuIcon = menuItem.icon
                    var itemColors = MenuDefaults.itemColors()
                    var paddingValues = PaddingValues(16.dp)
                    // Every row gets the same interaction source from p1, fixed 16 dp padding and
                    // no trailing icon.
                    DropdownMenuItem(labelContent, { selectMenuItem() }, Modifier, menuIcon, null, menuItem.enabled, itemColors, paddingValues, p1 as MutableInteractionSource)
                }
        }
        else -> {
            val column = a1 as androidx.compose.foundation.layout.ColumnScope
                val onSelect = p2 as Function1<*, *>
                // The wrapper is remembered per onSelect, so TemplatesGrid receives the same
                // function instance until the callback itself changes.
                var itemCallback = remember(onSelect) { { template: Template -> (onSelect as (Template) -> Unit)(template) } }
                var onTemplateSelected = itemCallback as Function1<*, *>
                val value = p1 as String
                TemplatesGrid(items as List<Template>, value, onTemplateSelected as (Template) -> Unit)
        }
        }
    }
}
