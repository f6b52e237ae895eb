package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** One profile row: its [title] above its [subtitle] (the value, or what a tap does); dimmed when not [enabled]. */
@Composable
fun SettingsRow(title: String, subtitle: String, modifier: Modifier = Modifier, enabled: Boolean = true) {
    Column(modifier.fillMaxWidth().padding(vertical = 8.dp).alpha(if (enabled) 1f else 0.5f)) {
        Text(text = title, color = AppColors.neutralColor, style = MaterialTheme.typography.bodyLarge)
        Text(text = subtitle, color = AppColors.secondaryText, style = MaterialTheme.typography.bodyMedium)
    }
}
