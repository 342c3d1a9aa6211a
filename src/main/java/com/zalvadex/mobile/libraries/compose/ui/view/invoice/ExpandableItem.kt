/*
 * Draws a collapsible invoice section: a clickable header row with the title, the section cost and
 * an arrow icon, then the caller's rows only while the section is open. The open state lives here
 * and each header tap flips it. DetailedInvoiceCard passes the same viewCollapsed to every
 * section, so all sections start alike and then open independently.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

/**
 * One invoice section: a header with the title and total that opens and closes the section's
 * rows. It starts closed when viewCollapsed is set.
 */
@Composable
fun ExpandableItem(
    title: String,
    cost: String,
    viewCollapsed: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    // Keyed on viewCollapsed, so a new value from the caller discards earlier taps and resets the
    // section. For example, viewCollapsed true gives expanded false.
    val expanded = remember(viewCollapsed) { mutableStateOf(!viewCollapsed) }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded.value = !expanded.value }
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the title the width left over after the cost and icon, which keeps
            // those two at the end of the row.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
            )
            Text(text = cost, style = MaterialTheme.typography.bodyLarge)
            Image(
                painter = painterResource(if (expanded.value) R.drawable.ic_menu_expanded else R.drawable.ic_menu_colapsed),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
        // A closed section does not compose its content at all, so its rows leave the layout
        // rather than being hidden.
        if (expanded.value) content()
    }
}
