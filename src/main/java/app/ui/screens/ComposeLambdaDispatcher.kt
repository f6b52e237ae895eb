/*
 * Routes one composable call to one of several UI pieces picked by an integer variant, passing
 * along two untyped arguments. Each branch casts first and second to the types its target takes. A
 * variant paired with the wrong arguments therefore fails with a ClassCastException during
 * composition. changedFlags is read only by variant 5.
 */
package app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.editor.ComposeActionLambda
import app.editor.DeferredAction
import app.editvideo.ui.wordItem
import filter.FilterOption
import app.generatevideo.ui.CostEstimationState
import app.generatevideo.ui.MultiLambda
import app.generatevideo.ui.topBar
import app.pelnodor.TopBar
import app.shared.components.AutoResizedText
import app.shared.components.FAQItem
import app.signin.SignInScreen
import app.signin.SignInState
import app.ui.theme.AppColors
import com.android.billingclient.api.ProductDetails
import com.brilavio.shortx.domain.model.FAQ
import com.brilavio.shortx.domain.model.Video
import com.brilavio.shortx.domain.model.Word
import ui.videos.filtersList
import ui.videos.videoItem
import w.t0
import z.n3_2

private class ComposeLambdaDispatcher(
    private val variant: Int,
    private val changedFlags: Int,
    private val first: Any?,
    private val second: Any?
) {
    @Composable
    operator fun invoke() {
        // Any variant outside 0 to 11, negatives included, falls to the last branch, which
        // provides first as the text style around second's content.
        when (variant) {
            0 -> showProductItem(first as ProductDetails, second as DeferredAction)

            1 -> showProductList(
                first as List<ProductDetails>,
                second as ComposeActionLambda
            )

            2 -> FAQItem(first as Modifier, second as FAQ)

            3 -> SignInScreen(first as SignInState, second as MultiLambda)

            4 -> wordItem(first as Word, second as (Word) -> Unit)

            // The tab uses the selected color only when the shared state equals this tab's index:
            // state 2 with changedFlags 2 is selected, while state 2 with changedFlags 3 is not.
            5 -> {
                // the tab index is held in changedFlags for this variant
                val textColor = if ((second as MutableIntState).intValue == changedFlags) AppColors.SelectedTabText else AppColors.UnselectedTabText
                AutoResizedText(
                    modifier = null,
                    text = first as String,
                    style = MaterialTheme.typography.n,
                    color = textColor
                )
            }

            6 -> topBar(
                estimation = first as CostEstimationState,
                onPopBackStack = second as PopBackStackAction
            )

            // The argument order is reversed here: second is passed as TopBar's first parameter
            // and first as its second.
            7 -> TopBar(second as () -> Unit, first as () -> Unit)

            8 -> filtersList(first as FilterOption, second as (FilterOption) -> Unit)

            9 -> videoItem(first as Video, second as DeferredAction)

            // second is passed on uncast, so its type is left to the callee.
            10 -> (first as t0).a(second)

            11 -> n3_2.d(
                first as ComposableLambda,
                second as @Composable () -> Unit
            )

            else -> ProvideTextStyle(first as TextStyle, second as @Composable () -> Unit)
        }
    }
}
