/*
 * Draws the picture area of a credit product card: a full-size box in the card background color
 * holding a cropped image chosen by the product's id. Four known ids each map to their own
 * drawable. Any other id leaves the box empty, so only the background shows. The content is an
 * extension on ColumnScope, so it is invoked from inside a column's content.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppColors
import com.android.billingclient.api.ProductDetails
import com.brilavio.shortx.R

internal class ProductItemCardContent(private val product: ProductDetails) {
    @Composable
    operator fun ColumnScope.invoke() {
        Box(
            modifier = Modifier.fillMaxSize().background(AppColors.CardBackground),
            contentAlignment = Alignment.Center
        ) {
            // With a transparent background the image has no backing of its own; Crop scales it to
            // fill the whole box and cuts off the overflow, so the card color shows only through
            // transparent pixels of the drawable.
            val imageModifier2 = Modifier.fillMaxSize().background(
                color = Color.Transparent
            )
            // The match is on the exact id string, so an id with a different numeric suffix
            // matches no branch and draws nothing. All four branches share the same description
            // text and modifier.
            when (product.productId) {
                "com.brilavio.shortx.100" -> Image(
                    painter = painterResource(
                        id = R.drawable.credit100
                    ),
                    contentDescription = "Video Thumbnail",
                    modifier = imageModifier2,
                    contentScale = ContentScale.Crop,
                )

                "com.brilavio.shortx.500" -> Image(
                    painter = painterResource(
                        id = R.drawable.credit500
                    ),
                    contentDescription = "Video Thumbnail",
                    modifier = imageModifier2,
                    contentScale = ContentScale.Crop,
                )

                "com.brilavio.shortx.1000" -> Image(
                    painter = painterResource(
                        id = R.drawable.credit1000
                    ),
                    contentDescription = "Video Thumbnail",
                    modifier = imageModifier2,
                    contentScale = ContentScale.Crop,
                )


                "com.brilavio.shortx.2000" -> Image(
                    painter = painterResource(
                        id = R.drawable.credit2000
                    ),
                    contentDescription = "Video Thumbnail",
                    modifier = imageModifier2,
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}
