/*
 * Aliases Apollo's CustomScalarAdapters under the shorter name ScalarAdapters.
 */
package app.graphql.api.runtime

typealias ScalarAdapters = com.apollographql.apollo3.api.CustomScalarAdapters
