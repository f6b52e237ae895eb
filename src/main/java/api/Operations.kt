package api

// The Apollo 3 API (com.apollographql.apollo3.api) under the names the operations import.
typealias Query<D> = com.apollographql.apollo3.api.Query<D>
typealias Mutation<D> = com.apollographql.apollo3.api.Mutation<D>
typealias OperationData = com.apollographql.apollo3.api.Query.Data
typealias ResponseData = com.apollographql.apollo3.api.Mutation.Data
typealias ResponseField = com.apollographql.apollo3.api.CompiledField
typealias ScalarAdapters = com.apollographql.apollo3.api.CustomScalarAdapters
typealias Present<V> = com.apollographql.apollo3.api.Optional.Present<V>
typealias Absent = com.apollographql.apollo3.api.Optional.Absent
