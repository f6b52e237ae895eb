/*
 * Defines the app's colours in three layers: private base colours, public top-level role names,
 * and the AppColors object grouping roles. Many role names share one base colour, so changing a
 * base colour moves every role built on it. Theme.kt's DarkColors scheme and the app.ui.AppColors
 * backdrop both read from the AppColors object.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// The app's dark palette. Backgrounds are near-black greys, text is white or light grey, and one
// violet accent (with a pink gradient end) marks what is selected, primary or clickable.
private val Night = Color(0xFF0F0F14)
/**
 * NightRaised sits at the top of the root backdrop's vertical gradient and Night at its bottom.
 */
private val NightRaised = Color(0xFF1A1A24)
private val Sheet = Color(0xFF1B1B25)
private val SurfaceGrey = Color(0xFF1E1E28)
private val DialogGrey = Color(0xFF22222E)
private val CardGrey = Color(0xFF232330)
private val FieldGrey = Color(0xFF2A2A38)
private val ButtonGrey = Color(0xFF30303F)
private val Outline = Color(0xFF3A3A4C)
/**
 * OutlineStrong is used only by PanelOutline; Outline covers borders, status borders and unchecked
 * tracks.
 */
private val OutlineStrong = Color(0xFF4A4A60)
private val Muted = Color(0xFF55556A)
private val White = Color(0xFFFFFFFF)
private val TextLight = Color(0xFFF2F2F7)
private val TextMeta = Color(0xFFD6D6E2)
private val TextLabel = Color(0xFFC4C4D4)
private val TextGrey = Color(0xFFA1A1B5)
private val IconLight = Color(0xFFE4E4EE)
private val Violet = Color(0xFF8B5CF6)
private val VioletLight = Color(0xFFA78BFA)
private val VioletDeep = Color(0xFF3B2A5C)
private val Pink = Color(0xFFEC4899)
private val Sky = Color(0xFF60A5FA)
private val SkyLight = Color(0xFFA5B4FC)
/**
 * NeonGreen's only use is ButtonShadowColor.
 */
private val NeonGreen = Color(0xFF39FF88)
private val StatusGrey = Color(0xFF9E9E9E)

val TextColor = TextLight
val TextPrimary = White
val SecondaryTextColor = TextGrey
/**
 * The palette's one translucent colour: copy keeps White's channels and sets alpha to 0.7.
 */
val t70 = White.copy(alpha = 0.7f)
val StatusTextColor = TextMeta
val StatusDefaultColor = StatusGrey
val StatusBorderColor = Outline
val StatusBackgroundColor = SurfaceGrey
val ImageBackground = FieldGrey
val IconTint = IconLight
val IconColor = IconLight
val FabColor = Violet
val AccentColor = Violet
/**
 * ButtonText is VioletLight, while ButtonTextColor and AppColors.buttonText are White, so the
 * similar names give different colours.
 */
val ButtonText = VioletLight
val ButtonTextColor = White
val ButtonShadowColor = NeonGreen
/**
 * This is SurfaceGrey, while AppColors.buttonBackground is Violet.
 */
val ButtonBackgroundColor = SurfaceGrey
val ButtonContainerColor = Violet
val LinkTextColor = Sky
val SheetBackground = Sheet
/**
 * With no start or end given, linearGradient runs from the top-left corner to the bottom-right.
 */
val DefaultBrush: Brush = Brush.linearGradient(listOf(Violet, Pink))

/**
 * Colours by role, for the screens that name them through one object. Where callers use both an
 * upper- and a lower-case name, the upper-case getter gets its own JVM name.
 */
object AppColors {
    // DarkColors uses this as its background.
    val background = Night
    val backgroundAccent = NightRaised
    // Without the JvmName, Surface and surface would both compile to getSurface, and the object
    // would fail to compile. A new lower-case twin of Border, PanelOutline or MetaText would need
    // the same.
    @get:JvmName("getSurfaceCapital")
    val Surface = SurfaceGrey
    val surface = SurfaceGrey
    val videoCardBackground = SurfaceGrey
    val itemBackground = SurfaceGrey
    val cardBackground = CardGrey
    @get:JvmName("getCardBackgroundCapital")
    val CardBackground = CardGrey
    val thumbnailBackground = FieldGrey
    val imageBackground = FieldGrey
    val inputBackground = FieldGrey
    val fieldBackground = FieldGrey
    val previewButtonBackground = ButtonGrey
    val buttonColor = ButtonGrey
    val sheetContainer = Sheet
    val sheetBackground = Sheet
    @get:JvmName("getSheetBackgroundCapital")
    val SheetBackground = Sheet
    val dialogBackground = DialogGrey
    val dialogContainerColor = DialogGrey
    val priceBackground = VioletDeep
    val overlay = Color.Black
    // This border outlines DarkColors' outline role and the cards drawn by cardBorder.
    val Border = Outline
    val PanelOutline = OutlineStrong

    @get:JvmName("getTextPrimaryCapital")
    val TextPrimary = White
    val textPrimary = White
    val inputText = White
    val titleText = White
    val titleColor = White
    val title = White
    val captionTitle = White
    // textColor and text are TextLight, slightly off the pure White of textPrimary.
    val textColor = TextLight
    val text = TextLight
    val MetaText = TextMeta
    val labelText = TextLabel
    val descriptionText = TextLabel
    // SettingsRow draws titles in neutralColor and subtitles in secondaryText.
    val neutralColor = TextLabel
    val secondaryText = TextGrey
    val textSecondary = TextGrey
    val infoText = SkyLight

    val buttonBackground = Violet
    val buttonText = White
    val buttonLabel = White
    val buttonTextPrimary = White
    val buttonTextSecondary = VioletLight

    val icon = IconLight
    val iconTint = IconLight
    @get:JvmName("getIconTintCapital")
    val IconTint = IconLight
    val iconColor = IconLight
    val addIconTint = White
    val infoIcon = Sky
    val infoIconTint = Sky

    // DarkColors' primary role comes from accent, as does the credits screen's spinner.
    val accent = Violet
    @get:JvmName("getAccentCapital")
    val Accent = Violet
    val Primary = Violet
    val cursorColor = Violet
    val gradientStart = Violet
    // gradientEnd is also DarkColors' secondary role.
    val gradientEnd = Pink
    @get:JvmName("getGradientStartCapital")
    val GradientStart = Violet
    @get:JvmName("getGradientEndCapital")
    val GradientEnd = Pink
    val AnimationStart = Violet
    val AnimationEnd = Pink

    val selectedBackground = Violet
    val selectedText = White
    val tabSelected = Violet
    val SelectedTabText = White
    val UnselectedTabText = TextGrey
    val indicatorSelected = White
    // The unselected indicator uses Muted, which no other role uses.
    val indicatorUnselected = Muted
    val checkedThumbColor = White
    val checkedTrackColor = Violet
    val uncheckedTrackColor = Outline
}
