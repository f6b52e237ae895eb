/*
 * Draws a single-line label behind a drawable icon, in a row that puts 6dp between them and
 * centres both vertically. The invoke operator does all the drawing. IconText, LabelWithIcon and
 * ProfileIconWithText only rename their parameters and forward to it, and the last two leave
 * modifier, text colour and tint at their defaults. Icon draws the icon alone, sized to the text
 * style's line height.
 */
package app.shared.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.material3.Icon as MaterialIcon

/**
 * A label led by a small icon. Unspecified colours leave the text in its style's (or the content)
 * colour and the icon in its own colours.
 */
object ProfileIcon {

    /**
     * The icon size defaults to 18 by 18 dp and is independent of the text style's size.
     */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        text: String,
        color: Color = Color.Unspecified,
        style: TextStyle = LocalTextStyle.current,
        @DrawableRes iconRes: Int,
        tint: Color = Color.Unspecified,
        size: DpSize = DpSize(18.dp, 18.dp),
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the label.
            MaterialIcon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(size), tint = tint)
            // With one line and the default overflow, long text is clipped at the row's end
            // instead of wrapping.
            Text(text = text, color = color, style = style, maxLines = 1)
        }
    }

    /**
     * No text colour is passed here, so the label's colour comes from textStyle or the content
     * colour.
     */
    @Composable
    fun IconText(
        label: String,
        @DrawableRes iconResId: Int,
        modifier: Modifier = Modifier,
        textStyle: TextStyle = LocalTextStyle.current,
        iconTint: Color = Color.Unspecified,
    ) = invoke(modifier = modifier, text = label, style = textStyle, iconRes = iconResId, tint = iconTint)

    /** A button label: [contentDescription] as its text, after [icon]. */
    @Composable
    fun LabelWithIcon(contentDescription: String, style: TextStyle, @DrawableRes icon: Int) =
        invoke(text = contentDescription, style = style, iconRes = icon)

    @Composable
    fun ProfileIconWithText(text: String, typography: TextStyle, @DrawableRes image: Int) =
        invoke(text = text, style = typography, iconRes = image)

    /** The icon alone, as tall as a line of [style]. */
    @Composable
    fun Icon(
        @DrawableRes icon: Int,
        contentDescription: String?,
        style: TextStyle = LocalTextStyle.current,
        modifier: Modifier = Modifier,
        tint: Color = Color.Unspecified,
    ) {
        // If the line height is unspecified, the side falls back to 24dp. Otherwise it is
        // converted to dp, so a 20sp line height at font scale 1 gives a 20dp icon.
        val side = if (style.lineHeight.isSpecified) with(LocalDensity.current) { style.lineHeight.toDp() } else 24.dp
        MaterialIcon(painterResource(icon), contentDescription, modifier.size(side), tint)
    }
}
