/*
 * Runs the payment-card step of the customer registration wizard. A card is either typed into
 * Stripe's CardInputWidget or brought back from ExternalPaymentMethodPageActivity, and the payment
 * method service's default flag chooses between the two. Card data goes into the BillingCardDto of
 * the shared registration form held by AndroidCustomerRegistrationService. After validation
 * succeeds, the Stripe path confirms a setup intent and gets its token back through
 * onActivityResult into addPaymentMethod, while the other path calls addPaymentMethod directly.
 * Wizard moves are published as RegisterPageFragmentEvent on the event bus, and registration
 * errors come back through onCustomerRegistrationServiceEvent.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import butterknife.BindView

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.payment.cvc
import com.zalvadex.mobile.android.driver.service.payment.expMonth
import com.zalvadex.mobile.android.driver.service.payment.expYear
import com.zalvadex.mobile.android.driver.service.payment.number
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.BillingCardType
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.google.android.material.button.MaterialButton
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.rengwuxian.materialedittext.validation.RegexpValidator
import com.stripe.android.model.CardBrand
import com.stripe.android.model.DelicateCardDetailsApi
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardValidCallback

import javax.inject.Inject

import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

/**
 * Saripaar results for annotated fields such as nameOnCardText arrive in onValidationFailed or
 * onValidationSucceeded.
 */
class RegisterPaymentPageFragment : ValidationWizardStep() {

    // region public fields
    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator

    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator
    @BindView(R.id.creditCardFormContainer)
    lateinit var creditCardFormContainer: LinearLayout
    @BindView(R.id.paymentCardDetailsCreditCardWidget)
    lateinit var creditCardWidget: CardInputWidget
    @BindView(R.id.addExternalPaymentButton)
    lateinit var addExternalPaymentButton: MaterialButton
    @BindView(R.id.nameOnCard)
    @NotEmpty(messageResId = R.string.validation_name_on_card_required)
    lateinit var nameOnCardText: Material3InputEditText

    /**
     * Set after an external card result is stored in onActivityResult, so that onResume moves the
     * wizard forward. It is cleared when registration rejects the card as invalid or expired.
     */
    var hasPendingCard = false
    // endregion

    // region private field

    private var invalidFields: Set<CardValidCallback.Fields>? = null

    /**
     * Prefills the name, number, CVC and expiry, and is called from onViewCreated only when the
     * user_test_data preference is true.
     */
    private fun fillFormsWithTestData() {
        nameOnCardText.setText("AndroidTest")
        creditCardWidget.setCardNumber("4646 4646 4646 4644")
        creditCardWidget.setCvcCode("737")
        @Suppress("DEPRECATION")
        creditCardWidget.setExpiryDate(3, 2030)
    }

    /**
     * Copied from the payment method service in onViewCreated. It decides whether submit confirms
     * a Stripe setup intent and whether activity results go to the Stripe gateway.
     */
    private var isStripe: Boolean = false

    /**
     * Any brand other than the four listed gives null, so the stored cardType stays null.
     */
    private fun fromCardType(cardType: String): BillingCardType? {

        return when {
            cardType == CardBrand.AmericanExpress.code -> BillingCardType.AMERICAN_EXPRESS
            cardType == CardBrand.Discover.code -> BillingCardType.DISCOVER
            cardType == CardBrand.MasterCard.code -> BillingCardType.MASTERCARD
            cardType == CardBrand.Visa.code -> BillingCardType.VISA
            else -> null
        }

    }

    // endregion

    // region life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = activity!!.application as ZalvadexApplication
        // Injection has to happen before the subscribe below, because systemServiceLocator is a
        // lateinit filled by it.
        ApplicationComponentHolder.getComponent().inject(this)

        // Subscribe to events
        systemServiceLocator.eventBus.subscribe(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register_payment_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = applicationServiceLocator
        // Without a billing plan the step cancels itself. The cancel is posted to the view so that
        // it runs after view creation has returned.
        if (app != null && (app.customerRegistrationService as AndroidCustomerRegistrationService).billingPlan == null) {

            view?.post { cancelWizard() }
            return
        }


        val paymentMethodService = applicationServiceLocator.paymentMethodService
        val customerRegistrationService = applicationServiceLocator.customerRegistrationService
        customerRegistrationService.currency
        val customerDto = (customerRegistrationService as AndroidCustomerRegistrationService)
            .registrationForm
            .customerDetailDto

        // The name defaults to the customer's first and last name only when the default flag is
        // off. customerDto must be non-null here, otherwise the !! throws.
        if (!paymentMethodService.getDefaultFlag()) {
            nameOnCardText.setText(customerDto!!.firstName + " " + customerDto.lastName)
        }
        ValidationPostfixUtil.applyRequiredMarkers(true, nameOnCardText)

        // The pattern needs at least one character, so "" fails and "A" passes.
        // nameOnCardText.validate() in onValidationSucceeded checks it.
        nameOnCardText.validators.add(
            RegexpValidator(
                getString(R.string.validation_name_on_card_required),
                ".{1,}?"
            )
        )
        // This is provisional, because renderPaymentMethodFields just below sets isEnabled to the
        // opposite of the default flag.
        nameOnCardText.isEnabled = false

        addExternalPaymentButton.setOnClickListener { v -> openExternalPaymentFromClick(v) }
        renderPaymentMethodFields()
        isStripe = applicationServiceLocator.paymentMethodService.isStripe()
        if (isStripe) {
            // Only the field set is kept, and each callback replaces the previous one.
            creditCardWidget.setCardValidCallback(CardValidCallback { isValid, invalidFields ->
                setInvalidFieldsFromCallback(isValid, invalidFields)
            })
            val stripeGatewayService = applicationServiceLocator.stripeGatewayService
            val stripeCurrency = stripeGatewayService.customerRegistrationService.currency
            var countryCode =
                (stripeGatewayService.customerRegistrationService as AndroidCustomerRegistrationService).pendingEmail
            // Fall back to the country of the currency when no country code is set
            if (!ObjUtil.isNotEmpty(countryCode)) {
                val country = stripeGatewayService.serviceProviderManager.findCountryByCurrency(stripeCurrency)
                if (country != null) {
                    countryCode = country.iso2Code
                }
            }
            val stripeCustomerDto =
                (stripeGatewayService.customerRegistrationService as AndroidCustomerRegistrationService)
                    .registrationForm
                    .customerDetailDto
            // Asks the gateway for a Stripe client secret for a CUSTOMER entity with the currency
            // and country worked out above, plus the station owner id when there is one.
            stripeGatewayService.getStripeClientSecret(
                "CUSTOMER",
                stripeCurrency,
                countryCode,
                stripeCustomerDto?.stationOwnerId
            )
        }

        if ((systemServiceLocator.systemPreferencesService as AndroidSystemPreferencesService)
                .getBoolean("user_test_data", false)
        ) {
            fillFormsWithTestData()
        }
    }
    // endregion

    private fun cancelWizard() {
        // Publishes a cancel request on the event bus, and whoever drives the wizard acts on it.
        val event = RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL)
        systemServiceLocator.eventBus.publish(event)
    }

    fun openExternalPaymentFromClick(view: View) {
        openExternalPayment()
    }

    override fun onStepEntered() {
        super.onStepEntered()
        // With the default flag on, the external payment screen opens every time the step is
        // entered, not only when the button is pressed.
        if (applicationServiceLocator.paymentMethodService.getDefaultFlag())
            openExternalPayment()

    }

    fun openExternalPayment() {
        val enteredCurrency = applicationServiceLocator.customerRegistrationService.currency

        val args = Bundle()
        args.putSerializable("com.zalvadex.mobile.android.driver.currency", enteredCurrency)
        args.putSerializable("com.zalvadex.mobile.android.driver.entitytype", "CUSTOMER")
        val intent = Intent(
            activity,
            ExternalPaymentMethodPageActivity::class.java
        )
        intent.putExtras(args)
        // Request code 99 is the one onActivityResult checks. The result goes to the activity, so
        // this fragment sees it only if the activity forwards it.
        activity!!.startActivityForResult(intent, 99)

    }

    override fun onResume() {
        super.onResume()

        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.signup_payment_method_page_show)


        // Both conditions must hold. A card stored earlier with no new external result leaves
        // hasPendingCard false, so the wizard does not move forward on its own.
        if (isExternalCardObtained() && hasPendingCard) {
            systemServiceLocator.eventBus.publish(
                RegisterPageFragmentEvent(
                    RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD
                )
            )
        }
    }

    private fun showCardNotValidErrorMessage() {
        val invalidFields = invalidFields
        // A null or empty set gives the generic invalid-card toast. Otherwise only the first field
        // from the set's iterator is reported, so with Number and Cvc both incomplete the toast
        // depends on set order. A first field other than the three checked gives no toast.
        if (invalidFields != null && invalidFields.size > 0) {
            val field = invalidFields.iterator().next()

            if (field == CardValidCallback.Fields.Cvc) {
                // Invalid CVV.
                (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    getString(R.string.incomplete_cvc)
                )
            } else if (field == CardValidCallback.Fields.Expiry) {
                (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    getString(R.string.incomplete_expiry_date)
                )
            } else if (field == CardValidCallback.Fields.Number) {
                // Invalid number.
                (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    getString(R.string.incomplete_card_number)
                )
            }
        } else {
            (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                getString(R.string.activity_payment_method_card_invalid)
            )
        }

    }

    /**
     * Fills two objects. The form's BillingCardDto keeps the masked number, token, name and mobile
     * phone. The InternalBillingCardDto built from it carries the full number and CVV and becomes
     * the service's billingCard. token is null on the non-Stripe path.
     */
    @OptIn(DelicateCardDetailsApi::class)
    fun addPaymentMethod(token: String?) {
        val customerRegistrationService = applicationServiceLocator.customerRegistrationService
        val applicationDisplayFactory = systemServiceLocator.applicationDisplayFactory
        val registrationForm = (customerRegistrationService as AndroidCustomerRegistrationService).registrationForm

        // When the form has no card DTO yet, a new one is attached to it so that the writes below
        // reach the shared form.
        val cardBillingDto = registrationForm.billingCardDto ?: BillingCardDto().also {
            registrationForm.billingCardDto = it
        }

        val billingCardDto = InternalBillingCardDto(cardBillingDto)

        if (creditCardWidget.cardParams != null) {
            val cardParams = creditCardWidget.cardParams!!


            cardBillingDto.cardNumber = StringUtil.maskCardNumber(cardParams.number)
            val cardBrand = cardParams.brand
            cardBillingDto.cardType = fromCardType(cardBrand.code)
            cardBillingDto.expiryMonth = cardParams.expMonth
            cardBillingDto.expiryYear = cardParams.expYear
            cardBillingDto.token = token
            billingCardDto.cardNumber = cardParams.number
            billingCardDto.cardType = fromCardType(cardBrand.code)
            billingCardDto.expMonth = cardParams.expMonth
            billingCardDto.expYear = cardParams.expYear
            billingCardDto.cvv = cardParams.cvc

            cardBillingDto.nameOnCard = nameOnCardText.text.toString()
            billingCardDto.nameOnCard = nameOnCardText.text.toString()

            cardBillingDto.customerDetailMobilePhone =
                registrationForm.customerDetailDto?.mobilePhone
            (customerRegistrationService as AndroidCustomerRegistrationService).billingCard =
                billingCardDto
            // Reports success to the base step. When cardParams is null, notifyIncomplete below
            // reports failure instead.
            this.callIsValidCallbackOnce()
        } else {
            (applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                getString(R.string.validation_card_details_required)
            )
            this.notifyIncomplete()
        }

    }

    /**
     * isValid is not stored. Only the field set is kept for later toasts.
     */
    private fun setInvalidFieldsFromCallback(
        isValid: Boolean,
        invalidFields: Set<CardValidCallback.Fields>
    ) {
        this.invalidFields = invalidFields
    }


    override fun onValidationFailed(errors: List<ValidationError>) {
        this.notifyIncomplete()
        // The step is marked incomplete before the errors are shown, without scrolling to them.
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(context!!, systemServiceLocator, errors)
    }


    override fun onValidationSucceeded() {
        // Runs the regex validator added in onViewCreated. A blank name stops submission with a
        // toast before any card handling.
        if (!nameOnCardText.validate()) {
            (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToastResId(
                R.string.validation_name_on_card_required
            )

            return
        }
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.signup_payment_method_submitted)
        if (
            isStripe
        ) {
            // Stripe's CardInputWidget returns null here while the entered card is incomplete or
            // invalid.
            val cardParams = creditCardWidget.paymentMethodCard
            if (cardParams == null) {
                showCardNotValidErrorMessage()
            } else {


                // While isStripe is set, onActivityResult passes every result to onSetupResult,
                // whose callback calls addPaymentMethod with the token.
                applicationServiceLocator.stripeGatewayService.confirmSetupIntent(
                    this.activity!!,
                    cardParams
                )
            }

        } else {
            // The non-Stripe path reads the card straight from the widget with no token.
            addPaymentMethod(null)
        }
    }

    private fun renderPaymentMethodFields() {
        val paymentMethodService = applicationServiceLocator.paymentMethodService
        val customerRegistrationService = applicationServiceLocator.customerRegistrationService
        var billingCardDto = (customerRegistrationService as AndroidCustomerRegistrationService).registrationForm.billingCardDto
        if (billingCardDto == null) {
            billingCardDto = BillingCardDto()
        }

        // For example, if cardNumber is set but the default flag is off and id is null, isObtain
        // is false and the widget stays visible. If cardNumber is set and the default flag is on,
        // isObtain is true.
        val isObtain = billingCardDto.cardNumber != null && (paymentMethodService.getDefaultFlag() || billingCardDto.id != null)

        nameOnCardText.setText(billingCardDto.nameOnCard)
        nameOnCardText.isEnabled = !paymentMethodService.getDefaultFlag()
        nameOnCardText.visibility =
            if (billingCardDto.nameOnCard == null && paymentMethodService.getDefaultFlag()) View.GONE else View.VISIBLE
        // Default off and no card: the widget and container are shown and the button is hidden.
        // Default on and no card: only the button is shown. With a card: the widget and button are
        // hidden and the container is shown.
        creditCardWidget.visibility =
            if (!isObtain && !paymentMethodService.getDefaultFlag()) View.VISIBLE else View.GONE
        creditCardFormContainer.visibility =
            if (!isObtain && paymentMethodService.getDefaultFlag()) View.GONE else View.VISIBLE
        addExternalPaymentButton.visibility =
            if (paymentMethodService.getDefaultFlag() && !isObtain) View.VISIBLE else View.GONE
    }

    fun isExternalCardObtained(): Boolean {
        val paymentMethodService = applicationServiceLocator.paymentMethodService
        val customerRegistrationService = applicationServiceLocator.customerRegistrationService
        val registrationForm = (customerRegistrationService as AndroidCustomerRegistrationService).registrationForm
        // True only when the default flag is on and the form holds a card with a number.
        return paymentMethodService.getDefaultFlag() && registrationForm.billingCardDto != null
                && registrationForm.billingCardDto?.cardNumber != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isStripe) {
            // Called for every requestCode, before the external-payment branch below, which runs
            // separately.
            applicationServiceLocator.stripeGatewayService.onSetupResult(
                requestCode,
                data,
                { token -> addPaymentMethod(token) }
            )
        }

        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the extras must exist or the !! throws. Only a result that has a card
            // number is stored.
            val resultObject = data!!.extras!!.getSerializable("paymentmethod.result") as BillingCardDto?
            if (resultObject != null && resultObject.cardNumber != null) {
                val customerRegistrationService =
                    applicationServiceLocator.customerRegistrationService
                val registrationForm = (customerRegistrationService as AndroidCustomerRegistrationService).registrationForm
                var billingCardDto = registrationForm.billingCardDto
                if (billingCardDto == null) {
                    billingCardDto = BillingCardDto().also {
                        registrationForm.billingCardDto = it
                    }
                }
                billingCardDto.nameOnCard = resultObject.nameOnCard
                // The number is masked before it is stored. The other fields are copied as they
                // are and overwrite any earlier card in the form.
                billingCardDto.cardNumber = StringUtil.maskCardNumber(resultObject.cardNumber)
                billingCardDto.cardType = resultObject.cardType
                billingCardDto.expiryMonth = resultObject.expiryMonth
                billingCardDto.expiryYear = resultObject.expiryYear
                billingCardDto.token = resultObject.token

                renderPaymentMethodFields()
                // Set after the re-render so that onResume, which runs when the activity comes
                // back, moves the wizard forward.
                hasPendingCard = true
            }
        }
    }

    @Handler(
        filters = arrayOf(
            Filter(AliveObjectFilter::class)
        )
    )
    /**
     * Acts only on REGISTRATION_ERROR with at least one error. With the default flag on, a
     * card-invalid or card-expired error type clears the pending flag and reopens the external
     * screen, and other types are ignored. With the flag off, the fields are re-rendered in a post
     * on the widget's view.
     */
    fun onCustomerRegistrationServiceEvent(event: CustomerRegistrationServiceEvent) {
        when (event.type) {
            CustomerRegistrationServiceEventType.REGISTRATION_ERROR -> {
                val errorResponse = event.response
                if (errorResponse != null && errorResponse.errors != null
                    && errorResponse.errors.size > 0
                ) {
                    val paymentMethodService = applicationServiceLocator.paymentMethodService
                    if (paymentMethodService.getDefaultFlag()) {
                        if (errorResponse.errorType != null && (errorResponse.errorType == ErrorType.CREDIT_CARD_IS_NOT_VALID
                                    || errorResponse.errorType == ErrorType.CREDIT_CARD_IS_EXPIRED)
                        ) {
                            hasPendingCard = false
                            openExternalPayment()
                        }
                    } else {
                        creditCardWidget.post { renderPaymentMethodFields() }
                    }
                }
            }
            else -> {
            }
        }
    }
}
