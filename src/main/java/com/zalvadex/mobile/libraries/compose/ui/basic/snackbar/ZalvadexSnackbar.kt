/*
 * Shows a snackbar message as a full-width pill with a status icon and centered text. The only
 * input is ZalvadexSnackbarVisualData: its error flag picks both the icon drawable and the tint of
 * the circle behind it, and its message fills the rest of the row.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun ZalvadexSnackbar(data: ZalvadexSnackbarVisualData) {
    // Padding comes first, so the 16dp gap and the safe-drawing insets sit outside the shadow and
    // the background. Height is capped at 64dp, so a 64dp corner radius is more than half the
    // height; both the RoundedCornerShape and the CircleShape shadow then draw as the same stadium
    // outline.
    Surface(
        modifier = Modifier
            .padding(16.dp)
            .safeDrawingPadding()
            .heightIn(max = 64.dp)
            .shadow(
                elevation = 4.dp,
                shape = CircleShape,
                ambientColor = colorResource(R.color.shadow),
                spotColor = colorResource(R.color.shadow)
            )
            .fillMaxWidth(),
        color = colorResource(R.color.toast_background),
        shape = RoundedCornerShape(64.dp),
        tonalElevation = 0.dp,
        shadowElevation = 2.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The outer 8dp padding and the 48dp size make a 64dp slot. The tinted circle fills
            // 48dp, and the inner 8dp padding leaves the painter a 32dp area. contentDescription
            // is null, so only the message text is announced.
            Image(
                painterResource(
                    id = if (data.error) {
                        // Error styling: the error icon with the error color at 20% alpha behind
                        // it.
                        R.drawable.error_toast_image
                    } else {
                        // Success styling: the success icon with success_color at 20% alpha.
                        R.drawable.success_toast_image
                    }
                ),
                modifier = Modifier
                    .padding(8.dp)
                    .size(48.dp)
                    .background(
                        color = colorResource(
                            id = if (data.error) R.color.error else R.color.success_color
                        ).copy(alpha = 0.2f),
                        shape = CircleShape
                    )
                    .padding(8.dp),
                contentDescription = null
            )
            // fillMaxWidth takes whatever the icon leaves in the Row, and the text is centered in
            // that space. The 24dp end padding keeps it away from the rounded right end.
            Text(
                data.message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, end = 24.dp, bottom = 4.dp),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
        }
    }
}
