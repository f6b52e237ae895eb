package animation

/** Compose's AnimatedVisibility content scope, under the name its importers use. */
typealias VisibilityScope = androidx.compose.animation.AnimatedVisibilityScope
