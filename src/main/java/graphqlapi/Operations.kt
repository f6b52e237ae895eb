package graphqlapi

// The Apollo 3 API (com.apollographql.apollo3.api) under the names the subscriptions import.
typealias ResponseData = com.apollographql.apollo3.api.Subscription.Data
typealias ResponseField = com.apollographql.apollo3.api.CompiledField
typealias ScalarAdapters = com.apollographql.apollo3.api.CustomScalarAdapters
