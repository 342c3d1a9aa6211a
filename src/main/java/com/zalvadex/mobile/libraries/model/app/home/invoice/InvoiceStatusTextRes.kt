/*
 * Maps each invoice payment status to the string resource shown as its label; a screen reads the
 * entry's stringRes to display it.
 */
package com.zalvadex.mobile.libraries.model.app.home.invoice

import androidx.annotation.StringRes

import com.zalvadex.mobile.android.cez.driver.R

/**
 * Payment status label of an invoice in the list.
 */
enum class InvoiceStatusTextRes(@StringRes val stringRes: Int) {
    PAID(R.string.billing_transaction_pay_status_paid),
    /**
     * An unpaid invoice is shown with the due label.
     */
    NOT_PAID(R.string.billing_transaction_pay_status_due),
    FAILED(R.string.billing_transaction_pay_status_failed),
    REFUNDED(R.string.billing_transaction_pay_status_refunded),
    WRITE_OFF(R.string.billing_transaction_pay_status_written_off)
}
