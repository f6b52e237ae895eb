/*
 * Aliases Apollo's JSON reader and writer for use in this package.
 */
package app.graphql.api.json

typealias JsonReader = com.apollographql.apollo3.api.json.JsonReader
typealias JsonWriter = com.apollographql.apollo3.api.json.JsonWriter
