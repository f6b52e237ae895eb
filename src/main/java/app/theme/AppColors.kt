/*
 * Re-exports the palette object app.ui.theme.AppColors under app.theme; this is not the
 * app.ui.AppColors backdrop object.
 */
package app.theme

typealias AppColors = app.ui.theme.AppColors
