package app.billing

/** One outcome of the purchase flow for the screen to show: a message or a result code. */
class BillingEvent(val content: Any)
