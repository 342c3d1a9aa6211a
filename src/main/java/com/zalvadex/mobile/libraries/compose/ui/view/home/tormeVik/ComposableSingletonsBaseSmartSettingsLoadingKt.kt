/*
 * Lays out one full-width row with 16 dp padding and children centred vertically. A dimmed, tinted
 * icon sits at the start and a shimmering placeholder at the end. The text block between them
 * takes whatever width is left.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

/** Content of the card shown while the smart settings are loading. */
internal val smartSettingsLoadingCardContent: @Composable ColumnScope.() -> Unit = {
    Row(
        Modifier.fillMaxWidth().padding(16.dp),
        Arrangement.Start,
        Alignment.CenterVertically,
    ) {
        // The icon is drawn at 26% opacity and tinted with the switch_checked colour. Its null
        // contentDescription makes accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.ic_smart_saving_24dp),
            contentDescription = null,
            alpha = 0.26f,
            colorFilter = ColorFilter.tint(colorResource(id = R.color.switch_checked))
        )
        // weight(1f) gives this column only the width left after the icon and the shimmer are
        // measured. Long text therefore wraps instead of pushing the shimmer out of the row.
        Column(
            Modifier.weight(1f).padding(start = 16.dp),
            Arrangement.Top,
            Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.smart_saving_mode),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = stringResource(id = R.string.smart_settings_mode_subtitle),
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp)
            )
        }
        // The shimmer has a fixed 64 by 32 dp size, so its footprint stays the same whatever the
        // text length.
        ShimmerCard(
            modifier = Modifier.size(64.dp, 32.dp)
        )
    }
}
