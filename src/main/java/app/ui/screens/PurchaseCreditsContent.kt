/*
 * Draws the credit store from two states. The header reads only the user's CreditsUiState, and the
 * spinner and the pack list read only ProductsState. A pack tap reaches onAction through
 * ComposeActionLambda. LazyColumnBuilder fills a lazy list with one keyed row per pack, and
 * BackgroundMusicState turns a product error into a toast.
 */
package app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.credits.CreditsUiState
import app.editor.ComposeActionLambda
import app.shared.components.ProfileIcon
import app.ui.theme.AppColors
import app.ui.theme.appTypography
import billing.CreditProduct
import com.brilavio.shortx.R

/**
 * The screen's body: back, the title and the user's credits, then the credit packs (a spinner while
 * they load).
 */
@Composable
fun PurchaseCreditsContent(
    productsState: ProductsState,
    userState: CreditsUiState,
    navController: NavController,
    lifecycleOwner: LifecycleOwner,
    onAction: ComposeActionLambda,
) {
    // The 16 dp padding frames the header, the spinner and the list alike.
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Goes back directly, with no confirmation, even while products are still loading.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = AppColors.textPrimary)
            }
            // The weight takes all width the icon and badge leave, so the badge sits at the row's
            // right end.
            Text(
                text = stringResource(R.string.get_credits),
                modifier = Modifier.weight(1f),
                style = appTypography().title,
                color = AppColors.textPrimary
            )
            // With no user yet, the badge is left out and the title fills the rest of the row.
            userState.user?.let { ProfileIcon(text = "${it.credits}", iconRes = R.drawable.token) }
        }
        // The spinner goes above the list rather than replacing it, so any packs already in the
        // state stay visible while loading.
        if (productsState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(32.dp),
                color = AppColors.accent
            )
        }
        // A pick counts only while the screen is resumed.
        showProductList(productsState.products, ComposeActionLambda(2, lifecycleOwner, onAction))
    }
}

/** The list's items: one row per credit pack, keyed by its product id; a tap hands the pack to [onAction]. */
internal class LazyColumnBuilder(
    private val products: List<CreditProduct>,
    private val onAction: ComposeActionLambda
) : (LazyListScope) -> Unit {
    /**
     * A function-type cast can't be checked at run time because of erasure; this only silences
     * that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // Compose needs each key to be unique among the items, so two packs with the same key
        // would make the list throw.
        scope.items(products.size, key = IdSelectorLambda(0, products) as (Int) -> Any) { index ->
            val product = products[index]
            // The pack is captured per index, so each row's tap hands its own pack to onAction.
            showProductItem(product) { onAction(product) }
        }
    }
}

/** The product query's error, as a toast, each time the products state changes. */
internal fun BackgroundMusicState(productsState: ProductsState, context: Context) {
    // A null error shows nothing. The same message shows again whenever this runs with an
    // unchanged error.
    productsState.error?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
}
