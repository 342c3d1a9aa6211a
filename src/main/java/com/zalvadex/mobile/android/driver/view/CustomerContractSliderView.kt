/*
 * Builds a slider page for one billing contract showing its number, plan, status, dates, fees,
 * pricing, access policy and VIN. contract, currency, serviceLocator,
 * contractPricesViewModelFactory and, with showPricingToggle, pricingClickListener are lateinit
 * and read in createView, so they must be set first. createView inflates and binds the layout and
 * fills every cell, using the common_na string for missing values. It then hides cells by
 * configuration flags, hideTermFields and readOnly. Each hiding rule only adds to earlier ones and
 * never shows a cell again.
 */
package com.zalvadex.mobile.android.driver.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.driver.factory.ContractPricesViewModelFactory
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.enums.DayOfWeek
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import java.math.BigDecimal
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class CustomerContractSliderView(context: Context) : BaseSliderView(context) {
    @BindView(R.id.cs_pricing)
    lateinit var pricing: PricingView

    @BindView(R.id.cs_subscription_fee)
    lateinit var subscriptionFee: TitledTextCellView

    @BindView(R.id.cs_setup_fee)
    lateinit var setupFee: TitledTextCellView

    @BindView(R.id.cs_contract_number)
    lateinit var number: TitledTextCellView

    @BindView(R.id.cs_contract_plan)
    lateinit var plan: TitledTextCellView

    @BindView(R.id.cs_contract_status)
    lateinit var status: TitledTextCellView

    @BindView(R.id.cs_contract_start)
    lateinit var start: TitledTextCellView

    @BindView(R.id.cs_contract_end)
    lateinit var end: TitledTextCellView

    @BindView(R.id.cs_contract_minimum_term)
    lateinit var minimumTerm: TitledTextCellView

    @BindView(R.id.cs_early_termination_fee)
    lateinit var earlyTerminationFee: TitledTextCellView

    @BindView(R.id.cs_contract_access)
    lateinit var access: TitledTextCellView

    @BindView(R.id.cs_vin)
    lateinit var vin: TitledTextCellView

    lateinit var contract: BillingCustomerContractDto

    lateinit var serviceLocator: AndroidDriverApplicationServiceLocator

    lateinit var contractPricesViewModelFactory: ContractPricesViewModelFactory

    lateinit var rootView: View

    lateinit var currency: Currency

    /**
     * When true, a details button wired to pricingClickListener replaces the price container, and
     * connector prices are not filled in.
     */
    var showPricingToggle = false

    lateinit var pricingClickListener: DispatchClickListener

    /**
     * When true, fees, end date, early termination fee, access and VIN are hidden after filling.
     */
    var readOnly = false

    /**
     * When true, subscription fee, setup fee, end, minimum term and early termination fee are
     * hidden.
     */
    var hideTermFields = false

    override fun createView(): View {
        val inflator = LayoutInflater.from(context)
        rootView = inflator.inflate(R.layout.item_slider_contract, null)
        // Binds the @BindView fields to rootView, so no cell may be touched before this line.
        ButterKnife.bind(this, rootView)

        if (this.showPricingToggle) {
            pricing.binding.detailsButton.visibility = View.VISIBLE
            pricing.binding.detailsButton.setOnClickListener(pricingClickListener)
            pricing.binding.container.visibility = View.GONE
        }

        // Dates use the default locale's date style in UTC, so the device's time zone cannot shift
        // a contract date by a day.
        val dateFormat = DateFormat.getDateInstance()
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        number.value = contract.contractId
        plan.value = contract.billingPlanDisplayCode
        plan.setSingleLine(true)
        if (contract.contractStatus != null) {
            status.value = EnumUtil.getLocalizedName(context, contract.contractStatus)
        } else {
            status.value = null
        }
        start.value = if (contract.activationDate != null) dateFormat.format(contract.activationDate) else context.getString(R.string.common_na)
        end.value = if (contract.endDate != null) dateFormat.format(contract.endDate) else context.getString(R.string.common_na)
        minimumTerm.value = if (contract.minimumTermEndDate != null) dateFormat.format(contract.minimumTermEndDate) else context.getString(R.string.common_na)
        // Both fees start at a zero price and are overwritten only by a matching product. A
        // contract without fee products therefore shows zero rather than common_na.
        setupFee.value = CurrencyUtils.formatPrice(context, BigDecimal.ZERO, currency, false)
        subscriptionFee.value = CurrencyUtils.formatPrice(context, BigDecimal.ZERO, currency, false)

        val contractProducts = contract.billingCustomerContractProductDtos
        if (contractProducts != null) {
            for (cp in contractProducts) {
                if (cp.billingPlanProductBillingProductType != null) {
                    // Products are matched by type name, and other types are ignored. A second
                    // product of the same type overwrites the first.
                    when (cp.billingPlanProductBillingProductType?.name) {
                        "SETUP_FEE" -> setupFee.value = CurrencyUtils.formatPrice(context, cp.billingPlanProductPrice, currency, false)
                        "SUBSCRIPTION_FEE" -> {
                            // The resource name is built from the payment term, so a term X reads
                            // the string payment_term_X. If no such string exists, getIdentifier
                            // returns 0 and getString throws.
                            val periodResId = context.resources.getIdentifier("payment_term_" + cp.billingPlanProductPaymentTerm, "string", context.packageName)
                            val period = context.getString(periodResId)
                            val res = CurrencyUtils.formatPrice(context, cp.billingPlanProductPrice, currency, false) + " " + period
                            subscriptionFee.value = res
                        }
                        "TRANSACTION_FEE" -> {
                            val tpm = cp.billingPlanProductTariffDtosMap
                            if (tpm != null) {
                                var isToday = false
                                // only the tariffs of the last map entry are checked against today's day
                                val tps = tpm.values.lastOrNull()
                                if (tps != null) {

                                    for (tariff in tps) {
                                        if (tariff.dayOfWeek != null) {
                                            // Today's weekday is taken in UTC, like the dates
                                            // above, and then converted from Calendar's constants
                                            // to DayOfWeek.
                                            val calendar = GregorianCalendar()
                                            calendar.timeZone = TimeZone.getTimeZone("UTC")
                                            calendar.time = Date()
                                            val today = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                                                Calendar.SUNDAY -> DayOfWeek.SUNDAY
                                                Calendar.MONDAY -> DayOfWeek.MONDAY
                                                Calendar.TUESDAY -> DayOfWeek.TUESDAY
                                                Calendar.WEDNESDAY -> DayOfWeek.WEDNESDAY
                                                Calendar.THURSDAY -> DayOfWeek.THURSDAY
                                                Calendar.FRIDAY -> DayOfWeek.FRIDAY
                                                Calendar.SATURDAY -> DayOfWeek.SATURDAY
                                                else -> null
                                            }
                                            if (tariff.dayOfWeek == today) {
                                                if (tariff.billingTariffAddedCostToUtilityRate != null) {
                                                    isToday = true
                                                }
                                                // The first tariff for today decides the result, and
                                                // the loop stops there whether or not that tariff
                                                // has an added cost.
                                                break
                                            }
                                        }
                                    }
                                }

                                // Variable rate shows only when today's tariff has an added cost
                                // and the toggle is off. The price list is filled only when
                                // neither applies. For example, isToday true with the toggle off
                                // gives a variable rate and no price list.
                                pricing.setVariableRate(isToday && !showPricingToggle)
                                if (!showPricingToggle && !isToday) {
                                    pricing.setValue(contractPricesViewModelFactory.buildPricesByConnector(rootView.context, tpm, currency))
                                }
                            }
                        }
                    }
                }
            }
        }

        // Shown only when the penalty is positive and a minimum term end date exists. Otherwise
        // common_na is shown.
        earlyTerminationFee.value = if (ObjUtil.isPositive(contract.billingPlanExitFromPlanPenaltyAmount) && contract.minimumTermEndDate != null) {
            CurrencyUtils.formatPrice(
                context, if (contract.billingPlanExitFromPlanPenaltyAmount != null) contract.billingPlanExitFromPlanPenaltyAmount else BigDecimal(0),
                currency, false)
        } else {
            rootView.resources.getString(R.string.common_na)
        }

        // Whether the VIN is shown depends on vinId, not on vinVin.
        val vin_code = if (contract.vinId != null) {
            contract.vinVin
        } else {
            rootView.resources.getString(R.string.common_na)
        }

        val accessText = StringBuilder()
        // Builds text such as "P: N(7)". Without a policy, common_na is followed directly by any
        // entity name and id, with no separator.
        accessText.append(if (contract.contractPrivatePolicy != null) {
            EnumUtil.getLocalizedName(context, contract.contractPrivatePolicy) + ": "
            } else {
            context.getString(R.string.common_na)
            })
        if (contract.privateEntityName != null) {
            accessText.append(contract.privateEntityName)
        }
        if (contract.privateEntityId != null) {
            accessText.append("(" + contract.privateEntityId + ")")
        }
        access.value = accessText.toString()

        vin.value = vin_code

        // The DRIVER_PORTAL flags all default to false. Unless configured, pricing stays visible
        // while access and VIN are hidden.
        if (serviceLocator.configurationManager
                        .getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hidePriceInDriverContractView", false)) {
            pricing.setVisibility(View.GONE)
        }
        if (!serviceLocator.configurationManager
                        .getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showAccessGrantedInDriverContractView", false)) {
            access.setVisibility(View.GONE)
        }

        if (hideTermFields) {
            subscriptionFee.setVisibility(View.GONE)
            setupFee.setVisibility(View.GONE)
            end.setVisibility(View.GONE)
            minimumTerm.setVisibility(View.GONE)
            earlyTerminationFee.setVisibility(View.GONE)
        }

        if (!serviceLocator.configurationManager
                        .getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showVINInDriverContractView", false)
        ) {
            vin.setVisibility(View.GONE)
        }

        // Hides cells only, including ones already hidden above, and leaves minimum term to
        // hideTermFields.
        if(readOnly){
            arrayOf(subscriptionFee,
                    setupFee,
                    end,
                    earlyTerminationFee,
                    access,
                    vin).forEach {
                it.setVisibility(View.GONE)
            }
        }

        return rootView
    }
}
