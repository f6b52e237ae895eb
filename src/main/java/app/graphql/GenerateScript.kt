/*
 * Holds the id and text returned by the generateScript mutation.
 */
package app.graphql

data class GenerateScript(val id: String?, val text: String?)
