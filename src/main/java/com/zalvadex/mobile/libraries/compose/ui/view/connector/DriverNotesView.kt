/*
 * Shows a station's driver notes in a bordered-off info box beside an icon, or a replacement
 * message when the notes are blank. A visibility check on the station comes first; then the notes
 * are split into words, links and plain words are styled separately, and the result goes to a
 * single Text. Both colours are read once before the word loop, so every word reuses them.
 */
@file:JvmName("DriverNotesViewKt")

package com.zalvadex.mobile.libraries.compose.ui.view.connector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.app.station.Station

/**
 * Emits no layout at all when the condition below fails, so the caller gets no empty space.
 */
@Composable
fun renderDriverNotes(
    station: Station?
) {
    // Shows the box when notes exist, even blank ones, or when the station is marked for
    // replacement. A null station shows nothing.
    if (station?.notesForDriver != null || (station?.markForReplacement?:false)) {

        // The 300dp height cap comes before verticalScroll, so notes taller than that scroll
        // inside the box instead of growing it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = (8).dp)
                .heightIn(max = (300).dp)
                .verticalScroll(
                    rememberScrollState(),
                )
                .background(colorResource(R.color.info_background), RoundedCornerShape(8.dp))
        ) {
            Row(modifier = Modifier.padding(12.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Icon(
                    painterResource(R.drawable.error_toast_image),
                    modifier = Modifier.size(24.dp),
                    contentDescription = null
                )
                val primaryTextColor = colorResource(R.color.text_primary)
                val linkColor = colorResource(R.color.link_default)
                val text = buildAnnotatedString {
                    // Non-blank notes take precedence over the replacement message. Blank notes
                    // fall back to it even when markForReplacement is false.
                    if (station?.notesForDriver.isNullOrBlank().not()) {
                        // Words starting with http:// or https:// become clickable links
                        (station?.notesForDriver ?: "").split(" ").forEach { word ->
                            if (word.startsWith("http://") || word.startsWith("https://")) {
                                withLink(
                                    LinkAnnotation.Url(
                                        url = word,
                                        styles = TextLinkStyles(
                                            style = SpanStyle(
                                                color = linkColor,
                                                textDecoration = TextDecoration.Underline
                                            )
                                        )
                                    )
                                ) {
                                    // The trailing space is inside the link span, so it is
                                    // underlined and tappable as well.
                                    append("$word ")
                                }
                            } else {
                                withStyle(style = SpanStyle(color = primaryTextColor)) {
                                    append("$word ")
                                }
                            }
                        }

                    } else {
                        // Reached when notes are null or blank. Given the check above, either
                        // markForReplacement is true or the notes are non-null but blank.
                        append(stringResource(R.string.activity_station_replacement))
                    }
                }
                // This colour reaches only the replacement message, because note words carry their
                // own span colours.
                Text(
                    text = text,
                    style = MaterialTheme.typography.bodyLarge,
                    color = primaryTextColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp)
                )
            }
        }
    }
}
