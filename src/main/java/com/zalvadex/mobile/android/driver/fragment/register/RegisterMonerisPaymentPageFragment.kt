/*
 * Hosts a Moneris payment gateway view as one step of the customer registration wizard, and drives
 * the wizard through events on the application event bus. When the view is created, it reads the
 * currency, country and station owner from the registration service, and wires the gateway
 * callbacks that store a returned card, show errors or cancel. initialize then passes those values
 * to the gateway view and asks it for a checkout ticket. Payment method service events received
 * over the bus show progress and toasts, move the wizard forward on success, and request a fresh
 * checkout ticket after most errors.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import com.mobsandgeeks.saripaar.ValidationError
import javax.inject.Inject
import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

@SuppressLint("NonConstantResourceId")
class RegisterMonerisPaymentPageFragment : ValidationWizardStep() {

    /**
     * Set in onViewCreated; initialize, reload, onResume and the event handler all touch it, so
     * none of them may run before the view exists.
     */
    lateinit var monerisPaymentGatewayView: MonerisPaymentGatewayView

    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator

    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator

    /**
     * Filled in onViewCreated and read only by initialize, which hands them to the gateway view.
     */
    private var currency: Currency? = null
    private var entityType: String? = null
    private var countryIso2Code: String? = null
    private var stationOwnerId: Long? = null

    // =========================
    // LIFECYCLE
    // =========================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the next line, because systemServiceLocator is a lateinit
        // field.
        ApplicationComponentHolder.getComponent().inject(this)

        val eventBus = systemServiceLocator.eventBus
        // Subscribes for onPaymentMethodServiceEvent; the matching unsubscribe is in onStop.
        eventBus?.subscribe(this)
        // The step is always valid, so the two validation callbacks below stay empty and
        // completion comes from the billing card callback.
        setAlwaysValid(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_register_moneris_payment_page,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super so the lateinit field is ready before anything else in this method or
        // the base class runs.
        monerisPaymentGatewayView = view.findViewById(R.id.payment_view)
        super.onViewCreated(view, savedInstanceState)

        val res =
            if (applicationServiceLocator.customerRegistrationService?.let { it as AndroidCustomerRegistrationService }?.billingPlan == null) {
                // Without a billing plan the wizard cannot continue, so leave it
                view.post {
                    // Posted so the cancel event goes out after the view is attached, not in the
                    // middle of view creation. The early return leaves the callbacks unwired and
                    // currency null, so initialize then does nothing.
                    val eventBus = systemServiceLocator.eventBus
                    eventBus?.publish(
                        RegisterPageFragmentEvent(
                            RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL
                        )
                    )
                }
                return
            } else {
                applicationServiceLocator.customerRegistrationService
            }

        // Once currency is set, initialize will configure the gateway, even if the return below
        // leaves the other three fields null.
        currency = res?.currency

        val customerDetailDto = applicationServiceLocator.customerRegistrationService
            ?.let { it as AndroidCustomerRegistrationService }
            ?.registrationForm
            ?.customerDetailDto ?: return

        entityType = "CUSTOMER"

        countryIso2Code = customerDetailDto.billingAddressCountryIso2Code
        countryIso2Code =
            (applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService)
                .pendingEmail

        // Fall back to the service provider's country
        if (!ObjUtil.isNotEmpty(countryIso2Code)) {
            countryIso2Code = systemServiceLocator.serviceProviderManager.serviceProvider.countryIso2Code
        }

        stationOwnerId = customerDetailDto.stationOwnerId

        // Runs when the gateway returns a card. A null card is ignored, so the step stays
        // incomplete.
        monerisPaymentGatewayView.onBillingCardReceivedCallback = MonerisPaymentGatewayView.OnBillingCardReceivedCallback { billingCard ->
            if (billingCard != null) {
                val customerRegistrationForm =
                    (applicationServiceLocator.customerRegistrationService
                            as AndroidCustomerRegistrationService?)
                        ?.registrationForm

                // Reuses the card already on the registration form, or creates a new one and
                // attaches it to the form.
                val registrationBillingCard =
                    customerRegistrationForm?.billingCardDto ?: run {
                        val cardDto = BillingCardDto()
                        customerRegistrationForm?.billingCardDto = cardDto
                        cardDto
                    }

                registrationBillingCard.apply {
                    nameOnCard = billingCard.nameOnCard
                    // Only the masked number is kept on the form; the gateway token is what
                    // identifies the card.
                    cardNumber = StringUtil.maskCardNumber(billingCard.cardNumber)
                    cardType = billingCard.cardType
                    expiryMonth = billingCard.expiryMonth
                    expiryYear = billingCard.expiryYear
                    token = billingCard.token
                }

                // Marks the step complete before the forward event, so the wizard sees a finished
                // step when it advances.
                notifyCompleted()

                val eventBus = systemServiceLocator.eventBus
                eventBus?.publish(
                    RegisterPageFragmentEvent(
                        RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD
                    )
                )

                callIsValidCallbackOnce()

                AnalyticsUtil.instance
                    ?.logEvent(DrAnalyticEvent.signup_payment_method_submitted)
            }
        }

        // A non-empty gateway message is shown as is. Otherwise a generic resubmit message is
        // shown and any progress dialog is dismissed.
        monerisPaymentGatewayView.onErrorReceivedCallback = MonerisPaymentGatewayView.OnErrorReceivedCallback { message ->
            if (message != null && message.isNotEmpty()) {
                (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory)
                    .showLongToast(message)
            } else {
                (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory?)?.let {
                    it.showLongToastResId(
                        R.string.error_type_BILLING_GATEWAY_RESUBMIT_TRANSACTION
                    )
                    it.dismissProgress()
                }
            }
        }

        // Cancelling inside the gateway view cancels the whole wizard, the same as a missing
        // billing plan.
        monerisPaymentGatewayView.onCancelCallback = MonerisPaymentGatewayView.OnCancelCallback {
            val eventBus = systemServiceLocator.eventBus
            eventBus?.publish(
                RegisterPageFragmentEvent(
                    RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL
                )
            )
        }
    }

    /**
     * Copies the fields into locals so the null check on currency holds for the whole block.
     * Nothing happens until onViewCreated has set currency, and each call asks the view for a new
     * checkout ticket.
     */
    fun initialize() {
        val currentCurrency = currency
        val entityType = entityType
        val countryIso2Code = countryIso2Code
        val stationOwnerId = stationOwnerId

        if (currentCurrency != null) {
            monerisPaymentGatewayView.apply {
                this.currency = currentCurrency
                this.entityType = entityType
                this.countryIso2Code = countryIso2Code
                this.stationOwnerId = stationOwnerId
                requestCheckoutTicket()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the ticket only when the gateway page has already loaded; the first request
        // comes from initialize.
        if (monerisPaymentGatewayView.isLoaded) {
            monerisPaymentGatewayView.requestCheckoutTicket()
        }
    }

    override fun onStop() {
        super.onStop()

        // From here on no bus events reach this fragment, including those that arrive while it is
        // stopped.
        val eventBus = systemServiceLocator.eventBus
        eventBus?.unsubscribe(this)
    }

    // =========================
    // EVENTS
    // =========================

    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onPaymentMethodServiceEvent(event: PaymentMethodServiceEvent) {

        // May be null; every display call below goes through let, so a missing factory just means
        // nothing is shown.
        val applicationDisplayFactory =
            systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory?

        when (event.type) {

            PaymentMethodServiceEventType.UPDATE_BEGIN -> {
                applicationDisplayFactory?.let {
                    it.showProgress(context)
                }
            }

            PaymentMethodServiceEventType.UPDATE_END -> {
                applicationDisplayFactory?.let {
                    it.dismissProgress()
                }
            }

            // A successful update shows a short toast and moves the wizard forward, like a card
            // received from the gateway.
            PaymentMethodServiceEventType.UPDATE_SUCCESS -> {

                applicationDisplayFactory?.let {
                    val successMessage = getString(
                        R.string.activity_payment_method_update_success
                    )

                    it.showShortToast(successMessage)
                }

                val eventBus = systemServiceLocator.eventBus
                eventBus?.publish(
                    RegisterPageFragmentEvent(
                        RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD
                    )
                )
            }

            PaymentMethodServiceEventType.UPDATE_ERROR -> {

                val error = event.error

                // The checks run in order: the detailed error object first, then the event's own
                // error type, then a generic message.
                when {

                    error != null -> {

                        if (error.errorType == ErrorType.INVALID_REQUEST_DATA) {

                            // Takes the text after the first "Message:". For example, "Code: 5
                            // Message: Card declined" splits into "Code: 5 " and " Card declined",
                            // so " Card declined" is shown with its leading space. Without the
                            // marker, getOrNull(1) gives null, the message becomes empty and
                            // handling falls through to the checks below.
                            val message =
                                error.messageKey?.split(Regex("Message:"))
                                    ?.toTypedArray()
                                    ?.getOrNull(1) ?: ""

                            if (message.isNotEmpty()) {
                                applicationDisplayFactory?.let {
                                    it.showLongToast(message)
                                }
                                // This early return also skips the new checkout ticket request at
                                // the end of the error branch.
                                return
                            }
                        }

                        // A known error type is shown as its localized enum name; otherwise the
                        // raw message key is shown.
                        if (error.errorType != null) {

                            applicationDisplayFactory?.let {
                                val localized =
                                    EnumUtil.getLocalizedName(context, error.errorType)

                                it.showLongToast(localized)
                            }

                        } else {

                            applicationDisplayFactory?.let {
                                it.showLongToast(error.messageKey)
                            }

                        }
                    }

                    event.errorType != null -> {

                        applicationDisplayFactory?.let {
                            val localized =
                                EnumUtil.getLocalizedName(context, event.errorType)

                            it.showLongToast(localized)
                        }

                    }

                    else -> {

                        applicationDisplayFactory?.let {
                            val defaultMessage =
                                getString(
                                    R.string.activity_payment_method_update_error
                                )

                            it.showLongToast(defaultMessage)
                        }

                    }
                }

                // Each error path except the one that returns early gets a new checkout ticket, so
                // the user can try again in the gateway.
                monerisPaymentGatewayView.requestCheckoutTicket()
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * Public way to ask for a new checkout ticket; it needs the view to exist, like initialize.
     */
    fun reload() {
        monerisPaymentGatewayView.requestCheckoutTicket()
    }

    // =========================
    // VALIDATION (NO-OP)
    // =========================

    override fun onValidationSucceeded() {
        // no-op
    }

    /**
     * Never reached for real problems, since setAlwaysValid(true) keeps the step valid.
     */
    override fun onValidationFailed(errors: List<ValidationError>?) {
        // no-op
    }
}
