/*
 * Makes the app's GraphQLTypes reachable under the same name from here.
 */
package schema

typealias GraphQLTypes = app.graphql.type.GraphQLTypes
