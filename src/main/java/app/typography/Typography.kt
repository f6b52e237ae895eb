/*
 * Defines the app's fixed set of text styles in five groups (display, headline, title, body,
 * label), each in large, medium and small sizes. Every style copies one base TextStyle and
 * overrides only font family, size, weight, line height and letter spacing with values taken from
 * PlayerViewFactory. Everything else in the base style carries over unchanged. All styles are
 * computed once, when the object is first accessed.
 */
package app.typography

import androidx.compose.ui.text.TextStyle

object Typography {
    /**
     * Object properties are initialized top to bottom, so this must stay declared above every
     * style that copies it.
     */
    private val base = TypographyDefaults.defaultTextStyle

    /**
     * PlayerViewFactory values are read only once, at initialization, so a later change to them
     * does not reach an existing style.
     */
    val displayLarge: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.displayLargeFont,
        fontSize = PlayerViewFactory.displayLargeSize,
        fontWeight = PlayerViewFactory.displayLargeWeight,
        lineHeight = PlayerViewFactory.displayLargeLineHeight,
        letterSpacing = PlayerViewFactory.displayLargeTracking
    )

    val displayMedium: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.displayMediumFont,
        fontSize = PlayerViewFactory.displayMediumSize,
        fontWeight = PlayerViewFactory.displayMediumWeight,
        lineHeight = PlayerViewFactory.displayMediumLineHeight,
        letterSpacing = PlayerViewFactory.displayMediumTracking
    )

    val displaySmall: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.displaySmallFont,
        fontSize = PlayerViewFactory.displaySmallSize,
        fontWeight = PlayerViewFactory.displaySmallWeight,
        lineHeight = PlayerViewFactory.displaySmallLineHeight,
        letterSpacing = PlayerViewFactory.displaySmallTracking
    )

    /**
     * Headline sizes follow the same pattern as display: one copy of base per size, with all five
     * values taken from the matching PlayerViewFactory entries.
     */
    val headlineLarge: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.headlineLargeFont,
        fontSize = PlayerViewFactory.headlineLargeSize,
        fontWeight = PlayerViewFactory.headlineLargeWeight,
        lineHeight = PlayerViewFactory.headlineLargeLineHeight,
        letterSpacing = PlayerViewFactory.headlineLargeTracking
    )

    val headlineMedium: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.headlineMediumFont,
        fontSize = PlayerViewFactory.headlineMediumSize,
        fontWeight = PlayerViewFactory.headlineMediumWeight,
        lineHeight = PlayerViewFactory.headlineMediumLineHeight,
        letterSpacing = PlayerViewFactory.headlineMediumTracking
    )

    val headlineSmall: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.headlineSmallFont,
        fontSize = PlayerViewFactory.headlineSmallSize,
        fontWeight = PlayerViewFactory.headlineSmallWeight,
        lineHeight = PlayerViewFactory.headlineSmallLineHeight,
        letterSpacing = PlayerViewFactory.headlineSmallTracking
    )

    /**
     * Title styles keep every base attribute other than the five overridden ones, such as color
     * and alignment.
     */
    val titleLarge: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.titleLargeFont,
        fontSize = PlayerViewFactory.titleLargeSize,
        fontWeight = PlayerViewFactory.titleLargeWeight,
        lineHeight = PlayerViewFactory.titleLargeLineHeight,
        letterSpacing = PlayerViewFactory.titleLargeTracking
    )

    val titleMedium: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.titleMediumFont,
        fontSize = PlayerViewFactory.titleMediumSize,
        fontWeight = PlayerViewFactory.titleMediumWeight,
        lineHeight = PlayerViewFactory.titleMediumLineHeight,
        letterSpacing = PlayerViewFactory.titleMediumTracking
    )

    val titleSmall: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.titleSmallFont,
        fontSize = PlayerViewFactory.titleSmallSize,
        fontWeight = PlayerViewFactory.titleSmallWeight,
        lineHeight = PlayerViewFactory.titleSmallLineHeight,
        letterSpacing = PlayerViewFactory.titleSmallTracking
    )

    /**
     * Body styles are plain vals, so every reader shares the same TextStyle instance.
     */
    val bodyLarge: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.bodyLargeFont,
        fontSize = PlayerViewFactory.bodyLargeSize,
        fontWeight = PlayerViewFactory.bodyLargeWeight,
        lineHeight = PlayerViewFactory.bodyLargeLineHeight,
        letterSpacing = PlayerViewFactory.bodyLargeTracking
    )

    val bodyMedium: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.bodyMediumFont,
        fontSize = PlayerViewFactory.bodyMediumSize,
        fontWeight = PlayerViewFactory.bodyMediumWeight,
        lineHeight = PlayerViewFactory.bodyMediumLineHeight,
        letterSpacing = PlayerViewFactory.bodyMediumTracking
    )

    val bodySmall: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.bodySmallFont,
        fontSize = PlayerViewFactory.bodySmallSize,
        fontWeight = PlayerViewFactory.bodySmallWeight,
        lineHeight = PlayerViewFactory.bodySmallLineHeight,
        letterSpacing = PlayerViewFactory.bodySmallTracking
    )

    /**
     * Label styles, like all the others, derive from base alone and never from one another, so
     * changing one style leaves the rest as they are.
     */
    val labelLarge: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.labelLargeFont,
        fontSize = PlayerViewFactory.labelLargeSize,
        fontWeight = PlayerViewFactory.labelLargeWeight,
        lineHeight = PlayerViewFactory.labelLargeLineHeight,
        letterSpacing = PlayerViewFactory.labelLargeTracking
    )

    val labelMedium: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.labelMediumFont,
        fontSize = PlayerViewFactory.labelMediumSize,
        fontWeight = PlayerViewFactory.labelMediumWeight,
        lineHeight = PlayerViewFactory.labelMediumLineHeight,
        letterSpacing = PlayerViewFactory.labelMediumTracking
    )

    val labelSmall: TextStyle = base.copy(
        fontFamily = PlayerViewFactory.labelSmallFont,
        fontSize = PlayerViewFactory.labelSmallSize,
        fontWeight = PlayerViewFactory.labelSmallWeight,
        lineHeight = PlayerViewFactory.labelSmallLineHeight,
        letterSpacing = PlayerViewFactory.labelSmallTracking
    )
}
