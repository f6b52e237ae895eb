/*
 * Renders one FAQ entry as a full-width column: the question in titleLarge, an 8dp gap, then the
 * answer in bodyLarge, both in the app text colour. The trailing 16dp spacer belongs to the item
 * itself. Stacked items are therefore spaced apart without the caller adding gaps, and the last
 * item also keeps that bottom gap.
 */
package app.shared.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.brilavio.shortx.domain.model.FAQ

@Composable
fun FAQItem(
    modifier: Modifier = Modifier,
    faqItem: FAQ
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = faqItem.question,
            color = AppColors.textColor,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = faqItem.answer,
            color = AppColors.textColor,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
