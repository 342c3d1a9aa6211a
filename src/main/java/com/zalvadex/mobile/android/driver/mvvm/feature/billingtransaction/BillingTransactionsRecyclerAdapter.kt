/*
 * Shows a customer's billing transactions in a RecyclerView, one row per
 * BillingTransactionCustomerGridListViewDto. Two flags are read once, when the adapter is built:
 * whether billing is enabled, and whether the server configuration asks to show invoices with
 * transactions. Each ViewHolder receives both flags, which set its balance row and its column
 * label. submitList replaces the whole data set and rebinds every row. onBindViewHolder then fills
 * the texts, hides rows that have no data, wires two click listeners and builds a payment status
 * text through a chain of precedence rules, falling back to the common N/A string in most
 * missing-value cases.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.core.utils.setViewVisible
import com.zalvadex.mobile.android.driver.databinding.ItemBillingTransactionBinding
import com.zalvadex.mobile.android.driver.view.DispatchClickListener
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.libraries.model.api.enums.BillingErrorCode
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductCategoryType
import com.zalvadex.mobile.libraries.model.api.invoice.BillingPaymentStatus
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import java.util.Date

class BillingTransactionsRecyclerAdapter constructor(
    customerBillingAccountService: CustomerBillingAccountService,
    configurationManager: ConfigurationManager,
    private val itemClickCallback: ItemClickCallback,
    private val invoiceClickCallback: InvoiceClickCallback
) : RecyclerView.Adapter<BillingTransactionsRecyclerAdapter.ViewHolder>() {

    /* Members */

    private val isPostpaid: Boolean = customerBillingAccountService.isBillingEnabled()
    /**
     * Read only at construction, with false as the default, so a configuration change after the
     * adapter exists is not picked up.
     */
    private val showInvoicesWithTransactions: Boolean =
        configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showInvoicesWithTransactions", false)

    /**
     * Declared as Any, but submitList only ever adds DTOs, and onBindViewHolder relies on that
     * when it casts each element back.
     */
    private val transactions: ArrayList<Any> = ArrayList()

    /* Public Methods */

    override fun getItemCount() = transactions.size

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not show until the next submitList. An empty list clears every row.
     */
    fun submitList(list: List<BillingTransactionCustomerGridListViewDto>) {
        transactions.clear()
        transactions.addAll(list)
        // Rebinds every row, because no diff is computed between the old list and the new one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // This cast holds only because submitList is the sole way items enter the list.
        val billingTransactionCustomerGridListViewDto = transactions[position] as BillingTransactionCustomerGridListViewDto
        holder.binding.apply {

            // Transaction ID
            planTextView.text = billingTransactionCustomerGridListViewDto.id.toString()

            // Date
            val date = billingTransactionCustomerGridListViewDto.createdOn
            // A null creation date shows N/A. Setting the text in both branches keeps a recycled
            // view from keeping the previous row's date.
            if (date != null) productTextView.text =
                DateUtil.getDisplayDateFormat()
                    .format(date) else productTextView.text = holder.context.getString(R.string.common_na)

            // Billing plan
            val trackId = billingTransactionCustomerGridListViewDto.billingPlanDisplayCode
            paymentStatusTextView.text = trackId
            // The whole parent row is hidden when the plan code is null or empty, not just the
            // text view.
            setViewVisible(
                paymentStatusTextView.parent as View,
                View.GONE,
                showIfTrue = !trackId.isNullOrEmpty()
            )

            // Amount + Balance
            val currency = billingTransactionCustomerGridListViewDto.currency
            // Amount and balance share the row's currency, so if that currency is missing both
            // show N/A, even when the amounts are present.
            if (currency != null) {
                idTextView.text = CurrencyUtils.formatPrice(
                    holder.context,
                    billingTransactionCustomerGridListViewDto.amount,
                    currency,
                    false
                )
                dateTextView.text =
                    CurrencyUtils.formatPrice(
                        holder.context,
                        billingTransactionCustomerGridListViewDto.balance,
                        currency,
                        false
                    )
            } else {
                idTextView.text = holder.context.getString(R.string.common_na)
                dateTextView.text = holder.context.getString(R.string.common_na)
            }

            // Invoice
            invoiceContainer.visibility = if (billingTransactionCustomerGridListViewDto.invoiceNumber != null) View.VISIBLE else View.GONE
            // The text is set only when an invoice number exists. Otherwise the container is
            // hidden above, so any earlier text left in this recycled view is not visible.
            billingTransactionCustomerGridListViewDto.invoiceNumber?.let {
                invoiceTitleTextView.text = it.toLong().toString()
            }

            // Handle click
            invoiceTextButton.setOnClickListener(DispatchClickListener(14, itemClickCallback, billingTransactionCustomerGridListViewDto))
            invoiceContainer.setOnClickListener(DispatchClickListener(15, billingTransactionCustomerGridListViewDto, invoiceClickCallback))

            // Category name
            val categoryName =
                EnumUtil.getLocalizedName(holder.context, billingTransactionCustomerGridListViewDto.billingProductCategoryType)

            var paymentDetailsTextValue: String

            // Both charging categories show the same label, the localized name of CHARGING_FEES.
            // The !! throws if that name resolves to null.
            if (billingTransactionCustomerGridListViewDto.billingProductCategoryType == BillingProductCategoryType.CHARGING_FEES
                || billingTransactionCustomerGridListViewDto.billingProductCategoryType ==
                BillingProductCategoryType.CHARGING_ACTIVITY ) {
                paymentDetailsTextValue =
                    EnumUtil.getLocalizedName(holder.context, BillingProductCategoryType.CHARGING_FEES)!!
            } else {
                // Other categories show the first line item's product type followed by the
                // category in brackets, for example "Product (Category)".
                paymentDetailsTextValue = String.format(
                    "%s (%s)",
                    EnumUtil.getLocalizedName(
                        holder.context,
                        billingTransactionCustomerGridListViewDto.firstLineItemBillingProductType
                    ),
                    categoryName
                )
            }
            paymentDetailsTextView.text = paymentDetailsTextValue

            // Pay status
            var isErrorPayment: Boolean =
                billingTransactionCustomerGridListViewDto.paymentGatewayBillingErrorCode != null &&
                        billingTransactionCustomerGridListViewDto.paymentGatewayBillingErrorCode?.let { (it == BillingErrorCode.NO_ERROR) } == false

            // The default status. It stays N/A when no branch below sets it, for example PAID with
            // no payment date, or a status not handled in the when.
            var status = holder.context.getString(R.string.common_na)
            // A refund takes precedence over any payment status and error code, so a refunded row
            // never shows a date or an error suffix.
            if (ObjUtil.isPositive(billingTransactionCustomerGridListViewDto.refundBillingTransactionId))
                status =
                    holder.context.getString(R.string.billing_transaction_pay_status_refunded)
            else if (billingTransactionCustomerGridListViewDto.billingPaymentStatus != null) {
                val prefix: String?

                when (billingTransactionCustomerGridListViewDto.billingPaymentStatus) {

                    BillingPaymentStatus.FAILED -> {

                        status = holder.context.getString(R.string.billing_transaction_pay_status_failed)
                        // When the payment date is missing, the failure is dated with the current
                        // time.
                        val date = billingTransactionCustomerGridListViewDto.paymentDate ?: Date()
                        status =
                            String.format("%s: %s", status, DateFormat.getDateFormat(holder.context).format(date))
                    }

                    BillingPaymentStatus.PAID -> {

                        // A payment date in the future is shown with the due prefix, even though
                        // the status is PAID.
                        prefix = if (billingTransactionCustomerGridListViewDto.paymentDate?.after(Date()) == true) {
                            holder.context.getString(R.string.billing_transaction_pay_status_due)
                        } else {
                            holder.context.getString(R.string.billing_transaction_pay_status_paid)
                        }

                        // With no payment date, the computed prefix is discarded and the status
                        // stays N/A.
                        if (billingTransactionCustomerGridListViewDto.paymentDate != null) {
                            status =
                                String.format("%s: %s", prefix, DateFormat.getDateFormat(holder.context)
                                    .format(billingTransactionCustomerGridListViewDto.paymentDate))
                        }
                    }

                    BillingPaymentStatus.NOT_PAID -> {

                        prefix = holder.context.getString(R.string.billing_transaction_pay_status_due)
                        if (billingTransactionCustomerGridListViewDto.invoiceDueDate != null) {
                            status =
                                String.format("%s: %s", prefix, DateFormat.getDateFormat(holder.context)
                                    .format(billingTransactionCustomerGridListViewDto.invoiceDueDate))
                        }
                    }
                    BillingPaymentStatus.WRITE_OFF -> {

                        prefix =
                            holder.context.getString(R.string.billing_transaction_pay_status_written_off)
                        if (billingTransactionCustomerGridListViewDto.writeOffDate != null) {
                            status =
                                String.format("%s: %s", prefix, DateFormat.getDateFormat(holder.context)
                                    .format(billingTransactionCustomerGridListViewDto.writeOffDate))
                        }
                    }
                    else -> {

                    }
                }

                // This check compares against NO_ERROR directly, so a null error code also gets
                // here. The suffix is then added only if getLocalizedName returns a non-null name
                // for it.
                if (billingTransactionCustomerGridListViewDto.paymentGatewayBillingErrorCode != BillingErrorCode.NO_ERROR) {
                    val errorString =
                        EnumUtil.getLocalizedName(
                            holder.context,
                            billingTransactionCustomerGridListViewDto.paymentGatewayBillingErrorCode
                        )
                    if (errorString != null) {
                        // Appends to whatever status the when produced, N/A included, for example
                        // "Failed: date - error name".
                        status = status + String.format(" - %s", errorString)
                    }
                }

            } else { // No status yet

                when {

                    // An invoice due date is checked before the multi-invoice flag, so a row that
                    // has both is shown in this format.
                    billingTransactionCustomerGridListViewDto.invoiceDueDate != null -> {

                        val prefix =
                            if (isErrorPayment) {
                                holder.context.getString(R.string.billing_transaction_pay_status_failed)
                            } else {
                                holder.context.getString(R.string.billing_transaction_pay_status_due)
                            }

                        // A failed payment is dated by its creation date. Otherwise the due date
                        // is used. If the chosen date is missing, the text ends with an empty date
                        // after the colon.
                        val date =
                            if (isErrorPayment && billingTransactionCustomerGridListViewDto.createdOn != null) {
                                billingTransactionCustomerGridListViewDto.createdOn?.let {
                                    DateFormat.getDateFormat(holder.context).format(it)
                                }

                            } else {
                                billingTransactionCustomerGridListViewDto.invoiceDueDate?.let {
                                    DateFormat.getDateFormat(holder.context).format(it)
                                }
                            }

                        status = String.format("%s: %s", prefix, date.orEmpty())
                    }

                    billingTransactionCustomerGridListViewDto.multiInvoicePayment != null -> {

                        val prefix =
                            if (isErrorPayment) {
                                holder.context.getString(R.string.billing_transaction_pay_status_failed)
                            } else {
                                holder.context.getString(R.string.billing_transaction_pay_status_due)
                            }

                        // Only a true value picks the multi label, and false picks the single
                        // label. A null value never reaches this branch because of the condition
                        // above.
                        val multiplePaymentPrefix =
                            if (billingTransactionCustomerGridListViewDto.multiInvoicePayment == true)
                                holder.context.getString(R.string.billing_transaction_pay_status_multi)
                            else holder.context.getString(R.string.billing_transaction_pay_status_single)

                        var date = ""
                        billingTransactionCustomerGridListViewDto.createdOn?.let {
                            date = DateFormat.getDateFormat(holder.context).format(it)
                        }

                        // The result spans two lines: the multi or single label, then the prefix
                        // and the creation date, which is left empty when createdOn is null.
                        status = String.format(
                            "%s\n%s: %s",
                            multiplePaymentPrefix,
                            prefix,
                            date
                        )
                    }
                    else -> {
                        //  No-Op
                    }
                }
            }

            // The status is always written, so a recycled row never keeps the previous row's
            // status.
            balanceTextView.text = status
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            DataBindingUtil.inflate<ItemBillingTransactionBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_billing_transaction,
                parent,
                false
            )
        // The holder is told it is prepaid exactly when billing is not enabled.
        return ViewHolder(binding, !isPostpaid, showInvoicesWithTransactions)
    }

    /* Classes & Interfaces */

    class ViewHolder(
        val binding: ItemBillingTransactionBinding,
        isPrepaid: Boolean,
        showInvoices: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The root view's context, used while binding for string resources and locale-aware date
         * formatting.
         */
        val context: Context = binding.root.context

        companion object {
            const val defaultType = 0
        }

        init {

            // The parent row of dateTextView, which holds the balance, is shown only for prepaid
            // accounts and is gone otherwise. This is fixed once per holder, not on each bind.
            setViewVisible(binding.dateTextView.parent as View, View.GONE, showIfTrue = isPrepaid)
            // The column label switches between the invoice and statement strings according to the
            // configuration flag.
            binding.amountTextView.setText(if (showInvoices) R.string.billing_transaction_cell_invoice else R.string.billing_transaction_cell_statement)
        }
    }

    /**
     * Both callbacks declare no members. The adapter only hands them to DispatchClickListener
     * together with the row's DTO.
     */
    interface ItemClickCallback {}
    interface InvoiceClickCallback {}
}
