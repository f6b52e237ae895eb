package sorting

import com.android.billingclient.api.ProductDetails

/** Orders the credit packs by price, cheapest first. */
class ProductComparator(@Suppress("UNUSED_PARAMETER") kind: Int) : Comparator<ProductDetails> {
    override fun compare(a: ProductDetails, b: ProductDetails) =
        compareValues(a.oneTimePurchaseOfferDetails?.priceAmountMicros, b.oneTimePurchaseOfferDetails?.priceAmountMicros)
}
