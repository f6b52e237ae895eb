package app.billing2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import result.ConnectionResult
import result.ErrorResult
import result.LoadingResult

/**
 * Connects the billing client as a Flow: emits loading, then the connection result,
 * or an error if the connection attempt throws.
 */
class ProductLoader(private val manager: PurchaseManager) {

    fun load(): Flow<ConnectionResult> = flow {
        emit(LoadingResult())

        try {
            // Only the connect call moves to the IO dispatcher; both emits stay in the collector's
            // context, as a flow builder requires.
            val connectionResult = withContext(Dispatchers.IO) {
                ConnectWithTimeout(manager)()
            }
            emit(connectionResult)
        } catch (e: Exception) {
            emit(
                ErrorResult(
                    message = e.localizedMessage ?: "An unknown error occurred"
                )
            )
        }
    }
}
