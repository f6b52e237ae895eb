package feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** Modifier and spacer shorthands shared by the screens. Float and Int sizes are in dp. */
object ModifierHelpers {

    /** [modifier] clipped to a rounded rectangle of [radius] and filled with [color]. */
    fun roundedBackground(radius: Dp, modifier: Modifier, color: Color): Modifier =
        modifier.clip(RoundedCornerShape(radius)).background(color)

    fun roundedBackground(radius: Float, modifier: Modifier, color: Color): Modifier =
        roundedBackground(radius.dp, modifier, color)

    fun withBackground(radius: Dp, modifier: Modifier, color: Color): Modifier =
        roundedBackground(radius, modifier, color)

    fun withBackground(radius: Float, modifier: Modifier, color: Color): Modifier =
        roundedBackground(radius.dp, modifier, color)

    @Composable
    fun HorizontalSpacer(width: Number, modifier: Modifier = Modifier) {
        Spacer(modifier.width(width.toFloat().dp))
    }

    @Composable
    fun VerticalSpacer(height: Number, modifier: Modifier = Modifier) {
        Spacer(modifier.height(height.toFloat().dp))
    }
}

/** A card: rounded, filled with [color] and outlined in the theme's border colour. */
fun cardBorder(radius: Float, modifier: Modifier, color: Color): Modifier {
    val shape = RoundedCornerShape(radius.dp)
    return modifier.border(1.dp, AppColors.Border, shape).clip(shape).background(color)
}

/** A rounded shape casting a glow of [color], [elevation] dp deep. */
fun neonGreenShadow(elevation: Float, modifier: Modifier, color: Color): Modifier =
    modifier.shadow(elevation.dp, RoundedCornerShape(elevation.dp), ambientColor = color, spotColor = color)

/** [modifier] outlined in [color] along a rounded rectangle of [radius]: a panel. */
fun panelModifier(radius: Dp, modifier: Modifier, color: Color): Modifier =
    modifier.border(1.dp, color, RoundedCornerShape(radius))
