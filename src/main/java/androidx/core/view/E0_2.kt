package androidx.core.view

// The second parameter of a screen scaffold's content (app.ui.theme.AppScaffold), under the names
// the screens import.
typealias E0_2 = WindowInsetsCompat
typealias E0 = WindowInsetsCompat
