/*
 * Makes the app theme's AppColors reachable under the same name from here.
 */
package theme

typealias AppColors = app.ui.theme.AppColors
