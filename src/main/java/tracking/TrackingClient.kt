package tracking

// The tracking SDKs under the names the app's code knows them by: Customer.io and Amplitude.
typealias TrackingClient = io.customer.sdk.CustomerIO
typealias AnalyticsLogger = com.amplitude.android.Amplitude
