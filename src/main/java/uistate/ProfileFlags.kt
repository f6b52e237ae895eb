/*
 * Both names lead to the same ProfileUiFlags class from the profile package.
 */
package uistate

typealias ProfileDialogFlags = profile.ProfileDialogFlags
typealias ProfileUiFlags = profile.ProfileUiFlags
