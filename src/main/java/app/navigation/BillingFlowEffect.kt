package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import app.ui.screens.BillingFlowState
import app.ui.screens.BillingViewModel
import com.brilavio.shortx.R

/** The purchase flow's outcome, as a toast: the credits the backend granted, or the error. */
fun BillingFlowEffect(
    @Suppress("UNUSED_PARAMETER") viewModel: BillingViewModel,
    eventState: State<BillingFlowState?>,
    context: Context,
) {
    val event = eventState.value ?: return
    event.success?.let { Toast.makeText(context, context.getString(R.string.credits_purchased, it.content), Toast.LENGTH_LONG).show() }
    event.error?.let { Toast.makeText(context, it.content.toString(), Toast.LENGTH_LONG).show() }
}
