/*
 * Renders the credit-purchase screen from state supplied by the caller. PurchaseCreditsScreen
 * receives the product and user state, the processing flag and the action callback. It overlays a
 * non-dismissable animated dialog while a purchase is processing and delegates the body to
 * PurchaseCreditsContent inside AppScaffold. showProductList hands the products and callback to
 * LazyColumnBuilder as its list content, and showProductItem draws one tappable product row.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.credits.CreditsUiState
import app.editor.ComposeActionLambda
import app.editor.DeferredAction
import app.ui.theme.AppColors
import app.ui.theme.AppScaffold
import app.ui.theme.appTypography
import billing.CreditProduct
import billing.price
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Draws one product as an 80dp card beside a column holding its name, its description and a price
 * badge; tapping anywhere on the row runs the given action.
 */
@Composable
fun showProductItem(
    product: CreditProduct,
    action: DeferredAction
) {
    // The clickable modifier is applied to the full-width row, so both the card and the text
    // column share a single tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clickable { action() },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Left: rounded product card
        Card(
            modifier = Modifier.size(80.dp),
            shape = RoundedCornerShape(16.dp),
            content = {
                ProductItemCardContent(product).run { invoke() }
            }
        )

        Spacer(modifier = Modifier.width(16.dp))

        // Right column: name, description and price
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Limited to one line and ellipsized, so a long name cannot push the description and
            // price badge downward.
            Text(
                text = product.name!!,
                style = appTypography().itemTitleM,
                color = AppColors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = product.description,
                style = appTypography().itemSubTextSM24,
                color = AppColors.textSecondary
            )
            Spacer(modifier = Modifier.height(4.dp))
            Box(
                modifier = Modifier
                    .background(AppColors.priceBackground, shape = RoundedCornerShape(16.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // When price() or its formattedPrice is null, the text is empty but the rounded
                // badge is still drawn with its padding.
                Text(
                    text = product.price()?.formattedPrice ?: "",
                    style = appTypography().itemTitleM,
                    color = AppColors.textPrimary
                )
            }
        }
    }
}

/**
 * Fills the available space with a lazy list whose item content comes from LazyColumnBuilder,
 * built from the products and the callback.
 */
@Composable
fun showProductList(products: List<CreditProduct>, actionParam: ComposeActionLambda) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        content = LazyColumnBuilder(products, actionParam)
    )
}

/**
 * State is passed in and user actions go out through onAction, so the screen holds no state of its
 * own.
 */
@Composable
fun PurchaseCreditsScreen(
    navController: NavController,
    productsState: ProductsState,
    userState: CreditsUiState,
    processingCredits: Boolean,
    onAction: ComposeActionLambda
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Emitted before the scaffold, and only while processingCredits is true, so the dialog
    // disappears once the caller clears the flag.
    if (processingCredits) {
        VerifyingPurchaseAlertDialog()
    }
    // Keyed on productsState, so the effect is cancelled and relaunched with the new value each
    // time the products state changes.
    LaunchedEffect(productsState) {
        BackgroundMusicState(productsState, context)
    }
    // AppScaffold's two lambda parameters are ignored, and the content is laid out without them.
    AppScaffold { _, _ ->
        PurchaseCreditsContent(
            productsState = productsState,
            userState = userState,
            navController = navController,
            lifecycleOwner = lifecycleOwner,
            onAction = onAction,
        )
    }
}

/**
 * Shows a dialog that loops a Lottie animation with no title or buttons.
 */
@Composable
fun VerifyingPurchaseAlertDialog() {
    // Loads the composition asynchronously from a raw resource ID; composition is null until
    // loading completes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886087))
    // The empty onDismissRequest keeps back presses and outside taps from closing the dialog, so
    // it stays until the caller stops composing it.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        title = {},
        text = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // IterateForever loops the animation for as long as the dialog remains shown.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(192.dp),
                    iterations = LottieConstants.IterateForever,
                )
            }
        },
        containerColor = AppColors.dialogBackground
    )
}
