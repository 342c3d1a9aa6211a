/*
 * Shows the failure state for smart settings: an error icon, a message and a reload button, all
 * centred horizontally. The composable holds no state. Tapping the button simply calls the
 * onReloadData callback supplied by the caller.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButton

@Composable
fun ProfileSmartSettingsError(
    modifier: Modifier = Modifier,
    onReloadData: () -> Unit
) {
    // The caller's modifier is applied first and fillMaxWidth after it. The column therefore still
    // fills the width the caller allows.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This fixed 34 dp gap sets the space above the icon. Arrangement.Center only shifts the
        // children when the column has spare height.
        Spacer(Modifier.height(34.dp))
        Image(
            modifier = Modifier.width(80.dp).height(80.dp),
            painter = painterResource(id = R.drawable.ic_smart_error),
            contentDescription = null
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.smart_settings_loading_error),
            style = MaterialTheme.typography.bodyMedium
        )
        // The row has a single child and adds 5 dp of padding around the button on every side.
        Row(
            modifier = Modifier.padding(5.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tap calls onReloadData directly, and the button adds no state of its own.
            SecondaryTextButton(
                text = stringResource(id = R.string.home_reload),
                iconRes = R.drawable.ic_refresh,
                onClick = onReloadData
            )
        }
    }
}
