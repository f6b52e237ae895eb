package v

/** Compose's AnimatedVisibility content scope, under the name its importers use. */
typealias I_2 = androidx.compose.animation.AnimatedVisibilityScope
