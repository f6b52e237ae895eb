/*
 * Gives Apollo's Optional, with its type parameter, the short name Optional.
 */
package optional

typealias Optional<V> = com.apollographql.apollo3.api.Optional<V>
