/*
 * Wraps composable content in a Material 3 theme whose colors come from app color resources and
 * whose text styles all share one font family. AppTheme reads the primary locale from the current
 * configuration. It picks the sans-serif fallback for two language codes and Lato for every other
 * language, builds a light color scheme and a full Typography with that family, and passes both to
 * MaterialTheme. The locale is read from LocalConfiguration during composition, so a configuration
 * change recomposes the theme and can swap the font for every style at once.
 */
package com.zalvadex.mobile.libraries.compose.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

import com.zalvadex.mobile.android.cez.driver.R

/**
 * Each weight maps to a font resource, and every TextStyle below asks for Normal, Light or Bold,
 * all of which are listed here.
 */
val latoFontFamily = FontFamily(
    Font(R.font.lato, FontWeight.Normal),
    Font(R.font.lato_light, FontWeight.Light),
    Font(R.font.lato_bold, FontWeight.Bold),
    Font(R.font.lato_bold, FontWeight.Bold),
    Font(R.font.lato_black, FontWeight.Black)
)

val fallbackFontFamily = FontFamily.SansSerif // Used instead of Lato for Czech and Latvian

/**
 * Only composables inside the content lambda see the colors and typography built here through
 * MaterialTheme.
 */
@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Takes the first configured locale. If that list is empty, indexing returns null and the
    // device default list is tried instead; the non-null assertion throws only when that list is
    // empty too.
    val primaryLocale = ConfigurationCompat.getLocales(configuration)[0]
        ?: LocaleListCompat.getDefault()[0]!!
    val language = primaryLocale.language
    // Only the language part is compared, so regional variants such as cs-CZ or lv-LV also switch
    // to the fallback family.
    val isMultilang = language == "cs" || language == "lv"

    // Secondary and tertiary reuse the primary pair, and both container slots are primary at 20
    // percent alpha, so a few color resources drive the whole scheme. Slots not passed here keep
    // the lightColorScheme defaults. The light builder is used in every case, so any night
    // variation can only come from the resources themselves.
    val colorScheme = lightColorScheme(
        primary = colorResource(id = R.color.primary),
        onPrimary = colorResource(id = R.color.on_primary),
        primaryContainer = colorResource(id = R.color.primary).copy(alpha = 0.2f),
        secondary = colorResource(id = R.color.primary),
        onSecondary = colorResource(id = R.color.on_primary),
        tertiary = colorResource(id = R.color.primary),
        onTertiary = colorResource(id = R.color.on_primary),
        tertiaryContainer = colorResource(id = R.color.primary).copy(alpha = 0.2f),
        background = colorResource(id = R.color.container_background),
        surface = colorResource(id = R.color.component_background),
        onSurface = colorResource(id = R.color.color_on_surface),
        onSurfaceVariant = colorResource(id = R.color.on_surface_variant),
        surfaceTint = colorResource(id = R.color.component_background),
        error = colorResource(id = R.color.error),
        outline = colorResource(id = R.color.separator),
        outlineVariant = colorResource(id = R.color.separator),
    )

    val font = if (isMultilang) fallbackFontFamily else latoFontFamily

    // Every style sets its own color, so text that uses a style takes that color unless the caller
    // overrides it. Line heights sit a few sp above the font size; for example, headlineLarge is
    // 18 sp text on 22 sp lines. bodyMedium is the only style that is Light weight, centered and
    // spaced at 0.4 sp, so text using it is centered unless it passes its own alignment.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography(
            displayLarge = TextStyle(
                color = colorResource(id = R.color.primary),
                fontSize = 32.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 40.sp
            ),
            displayMedium = TextStyle(
                color = colorResource(id = R.color.primary),
                fontSize = 28.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 36.sp
            ),
            displaySmall = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 32.sp
            ),
            headlineLarge = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 22.sp
            ),
            headlineMedium = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 20.sp
            ),
            headlineSmall = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 18.sp
            ),
            titleLarge = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 20.sp
            ),
            titleMedium = TextStyle(
                color = colorResource(id = R.color.text_secondary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 18.sp
            ),
            titleSmall = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 16.sp
            ),
            bodyLarge = TextStyle(
                color = colorResource(id = R.color.text_secondary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.1.sp,
                lineHeight = 17.sp
            ),
            bodyMedium = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                fontFamily = font,
                letterSpacing = 0.4.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            ),
            bodySmall = TextStyle(
                color = colorResource(id = R.color.text_secondary),
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font,
                letterSpacing = 0.sp,
                lineHeight = 16.sp
            )
        )
    ) {
        // content composes inside MaterialTheme, so its MaterialTheme reads resolve to the scheme
        // and typography built above.
        content()
    }
}
