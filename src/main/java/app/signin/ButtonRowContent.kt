/*
 * Holds the body of a Google sign-in button as a lambda with a RowScope receiver, so whichever
 * button receives it draws this inside its own row. The body is an inner row, centered on both
 * axes, with the Google icon followed by the label from the continue_google string.
 */
package app.signin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.R
import app.ui.theme.AppColors

val ButtonRowContent: @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp)
        ,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the drawable in its own colors instead of tinting it, and the 8
        // dp end padding sets the gap before the label.
        Icon(
            painter = painterResource(R.drawable.ic_google),
            contentDescription = stringResource(R.string.google_icon),
            modifier = Modifier.padding(end = 8.dp),
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(R.string.continue_google),
            color = AppColors.buttonText,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
