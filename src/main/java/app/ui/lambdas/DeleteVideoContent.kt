/*
 * Draws the Material filled Delete icon, labelled "Delete Video", when an instance is called like
 * a function inside composition.
 */
package app.ui.lambdas

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class DeleteVideoContent {

    companion object {
        /**
         * One shared instance serves every caller.
         */
        val instance = DeleteVideoContent()
    }

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete Video"
        )
    }
}
