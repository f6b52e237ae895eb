package compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Padding arithmetic for the screens' content lambdas. */
object ComposeKeyHelper {
    /** [extra] dp on top of a scaffold's [padding]. */
    fun addPadding(extra: Float, padding: Dp): Dp = extra.dp + padding
}
