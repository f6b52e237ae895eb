package billing

import com.android.billingclient.api.ProductDetails

/** A credit pack as the Play store lists it. */
typealias CreditProduct = ProductDetails

/** The pack's one-time offer: its price. */
fun CreditProduct.price() = oneTimePurchaseOfferDetails
