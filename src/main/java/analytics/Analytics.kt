package analytics

// The analytics SDKs under the names the app's code knows them by: Customer.io and Amplitude.
typealias Analytics = io.customer.sdk.CustomerIO
typealias AnalyticsLogger = com.amplitude.android.Amplitude
typealias AnalyticsConfig = com.amplitude.android.Configuration
