// The Stripe adapters and 3DS2 views handled below are internal to their library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalvadex.mobile.android.driver.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import viewmodel.callbacks.BillingBooleanSetter
import viewmodel.callbacks.BillingErrorHandler
import viewmodel.callbacks.BillingListResultHandler
import app.ui.callbacks.ClickHandler
import com.adyen.checkout.components.core.internal.util.a
import com.adyen.checkout.core.AdyenLogLevel
import com.adyen.checkout.core.AdyenLogger
import com.adyen.checkout.qrcode.internal.ui.DefaultQRCodeDelegate
import com.adyen.checkout.qrcode.internal.ui.model.QRCodeOutputData
import com.adyen.checkout.qrcode.internal.ui.view.FullQRCodeView
import com.adyen.checkout.qrcode.internal.ui.view.SimpleQRCodeView
import com.adyen.checkout.ui.core.internal.ui.view.AddressLookupOptionsAdapter
import com.adyen.checkout.ui.core.internal.util.ThemeUtil
import com.adyen.checkout.voucher.internal.ui.DefaultVoucherDelegate
import com.adyen.checkout.voucher.internal.ui.model.VoucherOutputData
import com.adyen.checkout.voucher.internal.ui.view.FullVoucherView
import com.adyen.checkout.voucher.internal.ui.view.SimpleVoucherView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.FileUtils
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity
import com.zalvadex.mobile.android.driver.activity.PricingDetailsActivity
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchEntity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryRecyclerAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.widget.TextInputDialog
import com.zalvadex.mobile.android.driver.widget.adapter.CardItemCellAdapter
import com.zalvadex.mobile.android.driver.widget.adapter.CurrencySelectionAdapter
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationMap
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.user.CardDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.event.page.CardPageEvent
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.google.android.material.snackbar.Snackbar
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import com.stripe.android.view.AddPaymentMethodListAdapter
import com.stripe.android.view.PaymentMethodsAdapter
import com.stripe.android.view.ShippingMethodAdapter
import app.map.DispatchingCallback
import app.zalvadex.ui.TopUpInputListener
import app.zalvadex.ui.ValueHolder
import java.math.BigDecimal

/**
 * Routes a click to one of nineteen numbered behaviours, chosen by the `action` code fixed at
 * construction, plus a fallback for every other code. `target` and `payload` are untyped, and each
 * branch casts them to the pair of types it expects, so a caller must pass matching objects or the
 * click fails with a ClassCastException. The branches cover several flows: the account top-up
 * dialog and pricing details, snackbar actions, copying and opening payment QR and voucher codes,
 * selection inside list adapters, cancelling a 3DS2 challenge, billing transaction line items and
 * statement PDFs, and charge transaction details. The listener keeps no state of its own between
 * clicks; branches change only the adapters, activities and view models they are handed.
 */
class DispatchClickListener(
    val action: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Asks the station service for the reserved station using the reservation's station
            // and socket ids, passing true as the third argument.
            0 -> (target as ReservationItem).serviceLocator.stationService.fetchStation((payload as StationReservationDto).stationId, payload.stationSocketId, true)
            1 -> {
                val activity = target as AccountPageActivity
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.account_topup_button_click)
                val configurationManager = activity.serviceLocator.configurationManager
                // The maximum and minimum are read by two separate lookups on the same
                // INTERNAL_BILLING_SERVER map. Each lookup yields null if the configuration, its
                // properties or the key is absent.
                val maxTopUp = (configurationManager.getConfiguration()?.properties?.get(ConfigurationParamType.INTERNAL_BILLING_SERVER) as ConfigurationMap?)?.getDouble("billingMaxTopAmount")
                val minTopUp = (configurationManager.getConfiguration()?.properties?.get(ConfigurationParamType.INTERNAL_BILLING_SERVER) as ConfigurationMap?)?.getDouble("billingMinTopAmount")
                // The range text is used only when both bounds exist. For example, a minimum of
                // 5.0 and a maximum of 200.0 fill the range message with both amounts as whole
                // prices in the payload currency.
                val hasRange = maxTopUp != null && minTopUp != null
                var content = activity.getString(R.string.activity_account_dialog_top_up_content)
                if (hasRange) {
                    // In this branch the payload must be a Currency. The `!!` operators cannot
                    // fire here because hasRange already proved both bounds non-null.
                    content = String.format(activity.getString(R.string.activity_account_dialog_top_up_content_range), CurrencyUtils.formatWholePrice(BigDecimal(minTopUp!!), payload as Currency), CurrencyUtils.formatWholePrice(BigDecimal(maxTopUp!!), payload))
                }
                TextInputDialog(activity).apply {
                    title = context.getString(R.string.activity_account_dialog_top_up_title)
                    this.content = content
                    hint = context.getString(R.string.activity_account_dialog_top_up_hint)
                    negativeText = context.getString(R.string.common_cancel)
                    positiveText = context.getString(R.string.activity_account_dialog_top_up_action)
                    // decimal number input
                    inputType = 8194
                    validator = ValueHolder(hasRange, maxTopUp, minTopUp)
                    // Input is required only when a minimum exists and is above zero. A missing
                    // minimum or a minimum of 0.0 lets the dialog be confirmed empty.
                    requiresInput = minTopUp != null && minTopUp > 0.0
                    if (maxTopUp != null) {
                        // maxLength takes maxTopUp truncated by toInt, so 250.75 gives 250. It
                        // stays at the dialog's own value when no maximum is configured.
                        maxLength = maxTopUp.toInt()
                    }
                    // The listener gets the same range flag and bounds as the validator, so both
                    // judge the entered amount against identical limits.
                    listener = TopUpInputListener(activity, hasRange, maxTopUp, minTopUp)
                }.show()
            }

            2 -> {
                val accountPageActivity = target as AccountPageActivity
                val currency = accountPageActivity.serviceLocator.customerBillingAccountService.currency
                // A null product list is treated as empty, so nothing opens. A separate
                // PricingDetailsActivity is started for each TRANSACTION_FEE product found, each
                // carrying the account currency and that product.
                for (billingCustomerProduct in (payload as BillingCustomerContractDto).billingCustomerContractProductDtos.orEmpty()) {
                    if (BillingProductType.TRANSACTION_FEE == billingCustomerProduct.billingPlanProductBillingProductType) {
                        val intent = Intent(accountPageActivity, PricingDetailsActivity::class.java)
                        intent.putExtra("currency_extra", currency)
                        intent.putExtra("contract_product_extra", billingCustomerProduct)
                        accountPageActivity.startActivity(intent)
                    }
                }
            }

            3 -> {
                val snackbar = target as Snackbar
                (payload as ClickHandler).onClick(view)
                snackbar.dismiss()
            }
            4 -> (target as DefaultQRCodeDelegate).p((payload as FullQRCodeView).context)
            5 -> {
                // The copy call, labelled "Pix Code" and carrying the localized toast text,
                // happens only when the value read from the delegate's current output is non-null.
                // Otherwise the click has no effect.
                val simpleQRCodeView = target as SimpleQRCodeView
                ((payload as DefaultQRCodeDelegate).h.value as QRCodeOutputData).c?.let { str ->
                    a(simpleQRCodeView.context, "Pix Code", str, simpleQRCodeView.localizedContext.getString(R.string.checkout_qr_code_copied_toast))
                }
            }

            6 -> (target as AddressLookupOptionsAdapter.AddressLookupOptionViewHolder).v.invoke(null)
            7 -> {
                // Publishes a CardPageEvent carrying the activity's customerDetailId as cardId and
                // the clicked CardDto. The `!!` throws if the activity has no
                // systemServiceLocator.
                val activity = (target as CardItemCellAdapter).cardActionHandler.activity
                val customerDetailId = activity.customerDetailId
                val cardPageEvent = CardPageEvent()
                cardPageEvent.cardId = customerDetailId
                cardPageEvent.card = payload as CardDto
                activity.systemServiceLocator!!.eventBus.publish(cardPageEvent)
            }

            8 -> {
                val currency = (target as CurrencySelectionAdapter.ViewHolder).currency
                val adapter = (payload as DispatchingCallback).target as CurrencySelectionAdapter
                // indexOf gives -1 if the currency is not in the list. notifyDataSetChanged
                // redraws every row, so the old highlight is cleared along with the new one drawn.
                // The selection listener is optional.
                adapter.selectedIndex = adapter.currencies.indexOf(currency)
                adapter.notifyDataSetChanged()
                adapter.selectionListener?.let { listener ->
                    listener.fragment.onCurrencySelected(currency)
                }
            }

            9 -> {
                val fullVoucherView = target as FullVoucherView
                ((payload as DefaultVoucherDelegate).d.value as VoucherOutputData).d?.let { str ->
                    a(fullVoucherView.context, "Voucher code reference", str, fullVoucherView.localizedContext.getString(R.string.checkout_voucher_copied_toast))
                }
            }

            10 -> {
                val fullVoucherView = target as FullVoucherView
                val url = payload as String
                val builder = CustomTabColorSchemeParams.Builder()
                // toolbar colour, forced opaque
                builder.setToolbarColor(ThemeUtil.a(fullVoucherView.context) or 0xff000000.toInt())
                val params = builder.build()
                try {
                    val intentBuilder = CustomTabsIntent.Builder()
                    intentBuilder.setShowTitle(true)
                    intentBuilder.setDefaultColorSchemeParams(params)
                    // launchUrl throws ActivityNotFoundException when no app can handle the custom
                    // tab. That exception is caught below and only logged, so the user gets no
                    // other feedback.
                    intentBuilder.build().launchUrl(fullVoucherView.context, Uri.parse(url))
                    val level = AdyenLogLevel.DEBUG
                    // The tag is built only after the level check passes. FullVoucherView's class
                    // name has no '$' and no "Kt" suffix, so the steps reduce it to its simple
                    // name and the tag becomes "CO.FullVoucherView".
                    if (AdyenLogger.Companion.b.b(level)) {
                        val name = FullVoucherView::class.java.name
                        val outerName = name.substringBefore('$')
                        val simpleName = outerName.substringAfterLast('.', outerName)
                        val tag = "CO." + (if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else name)
                        AdyenLogger.Companion.b.a(level, tag, "Successfully opened instructions in custom tab", null)
                    }
                } catch (e: ActivityNotFoundException) {
                    val level = AdyenLogLevel.DEBUG
                    // Same tag derivation as the success path, but the caught exception is passed
                    // along with the message.
                    if (AdyenLogger.Companion.b.b(level)) {
                        val name = FullVoucherView::class.java.name
                        val outerName = name.substringBefore('$')
                        val simpleName = outerName.substringAfterLast('.', outerName)
                        val tag = "CO." + (if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else name)
                        AdyenLogger.Companion.b.a(level, tag, "Couldn't open instructions in custom tab", e)
                    }
                }
            }

            11 -> (target as DefaultVoucherDelegate).e((payload as SimpleVoucherView).context)
            12 -> (target as AstSearchAdapter).onItemClickListener?.invoke(payload as AstSearchEntity)
            13 -> {
                val challengeActivity = payload as ChallengeActivity
                (target as ThreeDS2Button).isClickable = false
                challengeActivity.viewModel.submit(ChallengeAction.Cancel)
            }
            14 -> {
                val activity = target as BillingTransactionPageActivity
                val transaction = payload as BillingTransactionCustomerGridListViewDto
                val viewModel = activity.viewModel
                // The callback's four outcome slots are bound to the activity's view model before
                // the request starts. This way the lookup of line items for the clicked
                // transaction reports failure, completion, success and error back into that view
                // model.
                val callback = VMApiCallback<Any>()
                callback.onFailure = BillingBooleanSetter(viewModel, 2)
                callback.onComplete = BillingBooleanSetter(viewModel, 3)
                callback.onSuccess = BillingListResultHandler(viewModel, 1)
                callback.onError = BillingErrorHandler(viewModel, 1)
                viewModel.billingTransactionService.findBillingTransactionsLineItemByBillingTransactionId(callback, transaction)
            }
            15 -> {
                val invoiceId = (target as BillingTransactionCustomerGridListViewDto).invoiceId
                // Rows without an invoiceId ignore the click.
                if (invoiceId != null) {
                    val activity = payload as BillingTransactionPageActivity
                    // selectedInvoiceId is set just above, so the "current" fallback in the file
                    // name is not reached on this path. With invoice 42, the name becomes the
                    // resource text followed by "42.pdf".
                    activity.selectedInvoiceId = invoiceId.toLong()
                    val pdfName = activity.getString(R.string.activity_statement_pdf_name)
                    val fileName = String.format("%s%s.pdf", pdfName, activity.selectedInvoiceId?.toString() ?: "current")
                    AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.billing_transaction_pdf_page_show)
                    activity.startActivityForResult(FileUtils.createPdfIntent(fileName), 18)
                }
            }
            16 -> {
                val adapter = target as AddPaymentMethodListAdapter
                val position = (payload as RecyclerView.ViewHolder).bindingAdapterPosition
                // Rows are redrawn and the callback is fired only when a different row is clicked.
                // For example, with row 2 selected, clicking row 5 redraws 2 and 5, calls back
                // with 5, and stores 5. Clicking the selected row again only reassigns the same
                // position.
                if (position != adapter.selectedPosition) {
                    // selectedPosition is -1 when nothing is selected yet, so no old row needs redrawing.
                    if (adapter.selectedPosition != -1) {
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                    adapter.notifyItemChanged(position)
                    adapter.itemSelectedCallback.invoke(position)
                }
                adapter.selectedPosition = position
            }

            17 -> {
                val adapter = target as PaymentMethodsAdapter
                val position = (payload as PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder).bindingAdapterPosition
                // Computed before the selected id changes, so it points at the previously selected row. It is -1
                // when no row matches.
                val oldIndex = adapter.paymentMethods.indexOfFirst { it.id == adapter.selectedPaymentMethodId }

                // Clicking row 2 while row 1 holds the selected id redraws row 1 and selects row
                // 2's id. getOrNull leaves the id null if the position is outside the list.
                if (oldIndex != position) {
                    adapter.notifyItemChanged(oldIndex)
                    adapter.selectedPaymentMethodId = adapter.paymentMethods.getOrNull(position)?.id
                }
                // The clicked row is redrawn and the listener notified even when the already
                // selected row is clicked again.
                adapter.notifyItemChanged(position)
                adapter.listener?.let { listener ->
                    listener.onPaymentMethodClick(adapter.getPaymentMethodAtPosition(position))
                }
            }

            18 -> {
                val adapter = target as ShippingMethodAdapter
                // Selection is recorded only by assigning selectedIndex from the clicked holder's
                // position. No notify call is made in this branch.
                adapter.selectedIndex = (payload as ShippingMethodAdapter.ShippingMethodViewHolder).bindingAdapterPosition
            }
            else -> {
                // Reached for any action code other than 0 to 18. It opens the transaction details
                // screen from the row's own context, passing the charge transaction under the
                // "TRANSACTION_DTO" extra.
                val contentView = (target as ChargeHistoryRecyclerAdapter.ContentViewHolder).binding.root
                val context = contentView.context
                val intent = Intent(context, ChargingTransactionDetailsActivity::class.java)
                intent.putExtra("TRANSACTION_DTO", payload as StationChargeTransactionGridListViewDto)
                context.startActivity(intent)
            }

        }
    }
}
