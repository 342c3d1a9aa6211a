/*
 * Renders a detailed invoice inside a ZalvadexCard as one padded column: up to four expandable
 * sections, a placeholder when the invoice has no groups at all, and then the total cost and tax
 * rows. Each section appears only when its group on the invoice is non-null, and the sections
 * always come in the same order: charging, membership, adjustments, reservations. Charging
 * transactions are drawn by transactionItem, which is also given the downloadPdf callback. The
 * other groups draw their items with InvoiceActivityItem. The viewCollapsed flag goes unchanged to
 * every ExpandableItem.
 */
@file:JvmName("DetailedInvoiceKt")

package com.zalvadex.mobile.libraries.compose.ui.view.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard
import com.zalvadex.mobile.libraries.model.app.invoice.DetailedInvoice

/**
 * The caller's modifier is applied only to the outer card; the inner column sets its own 16dp
 * horizontal padding.
 */
@Composable
fun DetailedInvoiceCard(
    modifier: Modifier,
    invoice: DetailedInvoice,
    viewCollapsed: Boolean,
    downloadPdf: (String) -> Unit,
) {

    ZalvadexCard(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {

            // The also block runs only when the group is non-null. The header shows the group's
            // own totalCost string, which is not computed from the transactions, so a group with
            // an empty transaction list still shows a header and a cost.
            invoice.chargingActivities?.also {
                ExpandableItem(
                    title = stringResource(id = R.string.invoice_details_charging_activity),
                    cost = it.totalCost,
                    viewCollapsed,
                ) {
                    // Only charging rows receive downloadPdf, so only this section can start a PDF
                    // download.
                    it.transactions.forEach { charging ->
                        transactionItem(
                            transactionId = charging.evTransactionId,
                            cost = charging.totalCost,
                            date = charging.formattedDate,
                            plan = charging.plan,
                            siteName = charging.siteName,
                            downloadPdf
                        )
                    }
                }
            }

            // The membership, adjustments and reservation sections share the same shape and differ
            // only in title and source group.
            invoice.membershipActivities?.also {
                ExpandableItem(
                    title = stringResource(id = R.string.invoice_details_membership_activity),
                    cost = it.totalCost,
                    viewCollapsed
                ) {
                    it.items.forEach { memberships ->
                        InvoiceActivityItem(memberships)
                    }
                }
            }

            // Adjustments are shown under the "others" title string, not under a title of their
            // own.
            invoice.adjustments?.also {
                ExpandableItem(
                    title = stringResource(id = R.string.invoice_details_others),
                    cost = it.totalCost,
                    viewCollapsed
                ) {
                    it.items.forEach { others ->
                        InvoiceActivityItem(others)
                    }

                }
            }

            invoice.reservationFees?.also {
                ExpandableItem(
                    title = stringResource(id = R.string.invoice_details_reservations),
                    cost = it.totalCost,
                    viewCollapsed
                ) {
                    it.items.forEach { reservations ->
                        InvoiceActivityItem(reservations)
                    }

                }
            }

            // This check looks only at whether each group is null, not at its contents. For
            // example, if adjustments is non-null but its items list is empty, the placeholder is
            // skipped and an empty "others" section is shown instead.
            if (invoice.adjustments == null && invoice.reservationFees == null &&
                invoice.membershipActivities == null && invoice.chargingActivities == null
            ) {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it. The text below carries the meaning.
                Image(
                    painter = painterResource(id = R.drawable.ic_no_details),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .align(Alignment.CenterHorizontally)
                )
                Text(
                    text = stringResource(id = R.string.invoice_details_not_available),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.bodyLarge
                )
                // The divider sets the placeholder apart from the totals. It is drawn only in the
                // no-details case.
                HorizontalDivider(
                    modifier = Modifier.padding(top = 20.dp),
                    color = colorResource(id = R.color.separator)
                )
            }

            // SpaceBetween puts the label at the left edge and the amount at the right.
            // invoice.totalCost is shown as the string it already is, with no formatting or
            // summing of the sections here.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween

            ) {
                Text(
                    text = stringResource(id = R.string.invoice_details_total_cost),
                    style = MaterialTheme.typography.titleMedium
                        .copy(fontSize = 20.sp, fontWeight = FontWeight.Bold)
                )
                Text(
                    text = invoice.totalCost,
                    style = MaterialTheme.typography.titleMedium
                        .copy(fontSize = 20.sp, fontWeight = FontWeight.Bold)
                )
            }
            // The tax row's 20dp bottom padding is the last spacing inside the card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween

            ) {
                Text(
                    text = stringResource(id = R.string.invoice_details_tax),
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = invoice.totalTax,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
