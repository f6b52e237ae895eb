package app.store

import app.billing2.PurchaseManager
import app.billing2.PurchaseSaver
import com.brilavio.shortx.domain.model.PurchaseInfo

/** Has the backend verify a purchase and grant its credits. */
class PurchaseStore {
    lateinit var repository: PurchaseManager

    operator fun invoke(purchaseInfo: PurchaseInfo) = PurchaseSaver(purchaseInfo, repository).save()
}
