/*
 * Shared dialog slot contents: button labels, a card-choice title and a logout prompt, each a Text
 * from a string resource, plus a lambda that draws nothing.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalvadex.mobile.android.cez.driver.R

/**
 * The RowScope receiver matches a Material3 button's content slot, so this can be passed as its
 * label.
 */
val selectButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.view_billing_select))
}

val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.bt_cancel))
}

val chooseCardTitleLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.choose_card_for_payment_dialog_title),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Draws nothing, for a slot that takes a composable but should stay empty.
 */
val emptyContentLambda: @Composable () -> Unit = {}

val confirmLogoutLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.dialog_confirm_logout),
        style = MaterialTheme.typography.bodyLarge
    )
}
