/*
 * Lets api-package code name the schema types without importing app.graphql.type.
 */
package app.graphql.api

typealias GraphQLTypes = app.graphql.type.GraphQLTypes
