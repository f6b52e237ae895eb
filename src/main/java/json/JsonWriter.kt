/*
 * Lets this package name Apollo's JSON writer simply as JsonWriter.
 */
package json

typealias JsonWriter = com.apollographql.apollo3.api.json.JsonWriter
