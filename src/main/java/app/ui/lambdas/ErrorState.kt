/*
 * Adds an error variant carrying a message to the ExportState hierarchy.
 */
package app.ui.lambdas

data class Error(val message: String) : ExportState()
