/*
 * Screen for adding a new payment card or viewing and editing an existing one. The mode depends on
 * whether the intent or saved state carries a billing card id other than -1. onCreate loads the
 * card from the payment method service and, when the card is not found, asks the service to fetch
 * cards; the FIND_SUCCESS event then reloads the card and redraws. updateCardViews maps the card,
 * the service's defaultFlag and the gateway type onto view visibility, and in edit mode it
 * attaches expiry and CVV validators. Saving runs the Saripaar validator, whose success callback
 * either hands the widget's card to the Stripe gateway service or builds an InternalBillingCardDto
 * and calls saveCard. Service results return as bus events that drive the progress dialog, toasts,
 * refetches and leaving the screen.
 */
package com.zalvadex.mobile.android.driver.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.payment.cvc as stripeCvc
import com.zalvadex.mobile.android.driver.service.payment.expMonth as stripeExpMonth
import com.zalvadex.mobile.android.driver.service.payment.expYear as stripeExpYear
import com.zalvadex.mobile.android.driver.service.payment.number as stripeNumber
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.BillingCardType
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.rengwuxian.materialedittext.validation.METValidator
import com.rengwuxian.materialedittext.validation.RegexpValidator
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardValidCallback
import app.zalvadex.ui.ExpiryDateInputFilter
import app.zalvadex.ui.PaymentMethodClickListener
import app.zalvadex.ui.StripePaymentMethodCallback
import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler
import java.util.Calendar

/**
 * Implements Validator.ValidationListener so the Saripaar validator created in onCreate reports
 * back through onValidationSucceeded and onValidationFailed.
 */
class PaymentMethodPageActivity : ApiAwareActionBarActivity(), Validator.ValidationListener {

    @JvmField
    var serviceLocator: AndroidDriverApplicationServiceLocator? = null

    @JvmField
    var validator: Validator? = null

    /**
     * -1 marks add mode, and any other value is an existing card's id that turns on editMode in
     * onCreate. It is written to the instance state under the same key it is read from.
     */
    @JvmField
    var billingCardId: Long? = null

    /**
     * The card being shown: a fresh empty BillingCardDto in add mode, the service's card in edit
     * mode, later replaced by activity results and UPDATE_SUCCESS events. Most methods dereference
     * it with !!, so it must be set before they run.
     */
    @JvmField
    var billingCard: BillingCardDto? = null

    /**
     * Held so updateConnectivity and updateMenuState can toggle the save action; it is null until
     * onCreateOptionsMenu runs.
     */
    @JvmField
    var saveMenuItem: MenuItem? = null

    /**
     * Read from the payment method service in onCreate; it selects the Stripe branch in
     * onValidationSucceeded and onActivityResult.
     */
    @JvmField
    var stripeEnabled = false

    /**
     * Read by showCardInputError, which reports only the first field in the set.
     */
    @JvmField
    var cardValidationFields: Set<CardValidCallback.Fields>? = null

    /**
     * The NotEmpty annotation makes this field part of the Saripaar validation started from the
     * save action.
     */
    @NotEmpty(messageResId = R.string.validation_name_on_card_required)
    @BindView(R.id.activity_payment_method_name_on_card_value)
    @JvmField
    var nameOnCardText: Material3InputEditText? = null

    @BindView(R.id.card_input_widget) @JvmField var creditCardWidget: CardInputWidget? = null

    @BindView(R.id.payment_method_card_view) lateinit var cardViewContainer: View

    @BindView(R.id.payment_method_card_view_name) lateinit var cardViewName: TextView

    @BindView(R.id.payment_method_card_view_number) lateinit var cardViewNumber: TextView

    @BindView(R.id.payment_method_card_view_date) lateinit var cardViewDate: TextView

    @BindView(R.id.payment_method_card_type_image) lateinit var cardViewTypeImage: ImageView

    @BindView(R.id.payment_method_card_view_default) lateinit var cardViewDefault: TextView

    @BindView(R.id.activity_payment_method_card_label_container) lateinit var labelContainer: View

    @BindView(R.id.activity_payment_method_delete_payment_method_button) lateinit var deletePaymentButton: MaterialButton

    @BindView(R.id.activity_payment_method_set_default_payment_method_button) lateinit var defaultPaymentButton: MaterialButton

    @BindView(R.id.activity_payment_method_credit_card_form_container) lateinit var creditCardFormContainer: LinearLayout

    @BindView(R.id.activity_payment_method_expiration_input) lateinit var expirationDate: Material3InputEditText

    @BindView(R.id.activity_payment_method_cvv_input) lateinit var cvv: Material3InputEditText

    @BindView(R.id.activity_payment_method_edit_container) lateinit var editFieldsContainer: android.view.ViewGroup

    @BindView(R.id.activity_payment_method_expired_text_view) lateinit var expiredTextView: View

    @BindView(R.id.activity_payment_method_edit_message) lateinit var editMessage: TextView

    @BindView(R.id.name_on_card_container) lateinit var nameOnCardContainer: TextInputLayout

    /**
     * Set in onCreate when an existing card id is given; it enables the expiry and CVV inputs, the
     * edit message and the edit-save analytics event.
     */
    @JvmField
    var editMode = false

    /**
     * True only when the card is neither default nor expired. For example, isDefault false and
     * isExpired false give true, and either flag true gives false.
     */
    val canSetAsDefault: Boolean
        get() = !(ObjUtil.isTrue(billingCard!!.isDefault) || ObjUtil.isTrue(billingCard!!.isExpired))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (allowed) return

        ApplicationComponentHolder.component!!.inject(this)

        setContentView(R.layout.activity_payment_method_page)

        ButterKnife.bind(this)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // The subscription is made before any fetchCards call below, so this activity receives the
        // FIND events that call produces.
        systemServiceLocator!!.eventBus.subscribe(this)

        //retrieve (or restore) the billing card id
        billingCardId = ActivityUtil.getLongExtra(intent, savedInstanceState, "com.zalvadex.mobile.android.driver.billingCardId")

        // Any id other than -1 means an existing card, so this is edit mode.
        if (billingCardId != -1L) {
            AnalyticsUtil.getInstance().logEvent(DrAnalyticEvent.payment_method_edit_page_show)
            // If this yields null, the null check further down asks the service to fetch cards
            // instead of drawing.
            billingCard = serviceLocator!!.paymentMethodService.getCard(billingCardId!!)
            val title = if (supportsCardEditing()) R.string.activity_payment_method_title_update else R.string.activity_edit_payment_method_title
            setTitle(getString(title))
            editMode = true
        }
        else {
            AnalyticsUtil.getInstance().logEvent(DrAnalyticEvent.payment_method_add_page_show)
            billingCard = BillingCardDto()
            setTitle(getString(R.string.activity_payment_method_title_new))
        }

        // Validation results come back to this activity through the listener set on the next line.
        validator = Validator(this)
        validator!!.setValidationListener(this)

        val isRequired = true
        ValidationPostfixUtil.applyRequiredMarkers(isRequired, nameOnCardText, cvv, expirationDate)

        //add non empty validator
        val nameOnCardValidator = RegexpValidator(getString(R.string.common_required), ".{1,}?")
        nameOnCardText!!.validators.add(nameOnCardValidator)
        // Kept disabled until updateCardViews decides whether the name may be typed.
        nameOnCardText!!.isEnabled = false

        //handle deleting payment method
        deletePaymentButton!!.setOnClickListener(PaymentMethodClickListener(this, 0))

        //handle setting payment method as default
        defaultPaymentButton!!.setOnClickListener(PaymentMethodClickListener(this, 1))

        //handle credit card validity callback
        creditCardWidget!!.setCardValidCallback(StripePaymentMethodCallback(this))

        // In add mode the fresh DTO is never null, so the views draw at once. In edit mode a null
        // card leads to a fetch, and the FIND_SUCCESS handler then draws.
        if (billingCard != null) {
            updateCardViews()
        }
        else if(billingCardId != null){
            serviceLocator!!.paymentMethodService.fetchCards()
        }

        stripeEnabled = serviceLocator!!.paymentMethodService.isStripe

        if (stripeEnabled) {
            //request the Stripe client secret for the customer
            val stripeGatewayService = serviceLocator!!.stripeGatewayService

            val currency: Currency = stripeGatewayService.customerBillingAccountService.currency
            val customer: CustomerDetailDto? = stripeGatewayService.authenticationService.userAccount.customerDetail
            var countryCode = customer?.billingAddressCountryIso2Code
            // When the customer has no billing country code, the country is looked up from the
            // billing account's currency. If no country matches, countryCode keeps its previous
            // value.
            if (!ObjUtil.isNotEmpty(countryCode)) {
                val country = stripeGatewayService.serviceProviderManager.findCountryByCurrency(currency)
                if (country != null) {
                    countryCode = country.iso2Code
                }
            }
            val ownerId: Long? = stripeGatewayService.authenticationService.userAccount.customerDetail?.stationOwnerId
            // Requests a client secret for the customer with the currency, country code and
            // station owner id; the Stripe gateway service handles the reply.
            stripeGatewayService.getStripeClientSecret("CUSTOMER", currency, countryCode, ownerId)
        }
    }

    /**
     * Shows one toast naming the first incomplete field in cardValidationFields, or a general
     * invalid-card toast when the set is null or empty. With both Cvc and Expiry present, only the
     * first one in iteration order is reported. A first element outside these three fields shows
     * nothing.
     */
    fun showCardInputError() {
        val fields = cardValidationFields
        if (fields != null && fields.size > 0) {
            val firstField = fields.iterator().next()
            if (firstField === CardValidCallback.Fields.Cvc) {
                (systemServiceLocator!!.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    getString(R.string.incomplete_cvc)
                )
            }
            else if (firstField === CardValidCallback.Fields.Expiry) {
                (systemServiceLocator!!.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    getString(R.string.incomplete_expiry_date)
                )
            }
            else if (firstField === CardValidCallback.Fields.Number) {
                (systemServiceLocator!!.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    getString(R.string.incomplete_card_number)
                )
            }
        }
        else {
            (systemServiceLocator!!.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                getString(R.string.activity_payment_method_card_invalid)
            )
        }
    }

    /**
     * Redraws the screen from billingCard, the service's defaultFlag (held here as
     * isEnterpriseDriver) and the gateway type. A card with a number appears as a read-only card
     * face with delete and default buttons. Without a number, the name field is shown, and the
     * Stripe widget is shown for entry unless Adyen or defaultFlag applies. In edit mode it also
     * attaches the expiry and CVV validators.
     */
    fun updateCardViews() {
        val paymentMethodService = serviceLocator!!.paymentMethodService
        val hasCardNumber = billingCard!!.cardNumber != null
        val isEnterpriseDriver = paymentMethodService.defaultFlag
        // The name is editable only for a card without a number and only when defaultFlag is
        // false.
        nameOnCardText!!.isEnabled = !isEnterpriseDriver && !hasCardNumber
        nameOnCardText!!.setText(billingCard!!.nameOnCard)
        // Shown when the card already has a name, or when neither defaultFlag nor Adyen applies.
        // It is hidden again below whenever the card has a number.
        nameOnCardContainer.visibility =
            if (billingCard!!.nameOnCard != null || !isEnterpriseDriver && !paymentMethodService.isAdyen()) View.VISIBLE else View.GONE

        deletePaymentButton!!.visibility = if (hasCardNumber) View.VISIBLE else View.GONE
        cardViewContainer.visibility = if (hasCardNumber) View.VISIBLE else View.GONE
        // The Stripe widget appears only for entering a new card, and only when neither
        // defaultFlag nor Adyen applies.
        creditCardWidget!!.visibility = if (hasCardNumber || isEnterpriseDriver || paymentMethodService.isAdyen()) View.GONE else View.VISIBLE
        creditCardFormContainer.visibility = if (hasCardNumber || !isEnterpriseDriver) View.VISIBLE else View.GONE

        if (hasCardNumber) {
            nameOnCardContainer.visibility = View.GONE

            //plot the fields
            cardViewDefault.visibility = if (canSetAsDefault) View.INVISIBLE else View.VISIBLE

            // A missing card type falls back to the VISA logo.
            val cardType = billingCard!!.cardType ?: BillingCardType.VISA
            cardViewTypeImage.setImageResource(cardType.logoRes)

            if (canSetAsDefault) labelContainer.setBackgroundResource(R.color.background_primary_alpha_20)
            else labelContainer.setBackgroundResource(R.color.primary)

            val cardNumber = if (billingCard!!.cardNumber != null) billingCard!!.cardNumber else ""

            // Keeps the last four characters, so "4242424242424242" gives "4242". A number shorter
            // than four characters shows no digits.
            val lastFourDigitsNumber = if (cardNumber!!.length >= 4) cardNumber.takeLast(4) else ""

            cardViewNumber.text = "****    ****    ****    $lastFourDigitsNumber"
            cardViewName.text = billingCard!!.nameOnCard
            val expiringMonth = billingCard!!.expiryMonth
            val expiringYear = billingCard!!.expiryYear

            // SEPA direct debit cards show neither a date nor the expired text. Other cards show
            // month/year (7 and 2029 give "7/2029"), or the expired text when either part is
            // missing.
            if (billingCard!!.cardType === BillingCardType.SEPA_DIRECT_DEBIT) {
                cardViewDate.visibility = View.GONE
                expiredTextView.visibility = View.GONE
            }
            else if (expiringMonth != null && expiringYear != null) {
                cardViewDate.text = expiringMonth.toString() + "/" + expiringYear.toString()
                cardViewDate.visibility = View.VISIBLE
                expiredTextView.visibility = View.GONE
            }
            else {
                expiredTextView.visibility = View.VISIBLE
                cardViewDate.visibility = View.GONE
            }
        }

        // These two lines set the buttons' final visibility. Delete is hidden for the default card
        // even though it was shown above for any card with a number.
        defaultPaymentButton!!.visibility = if (hasCardNumber && canSetAsDefault) View.VISIBLE else View.GONE
        deletePaymentButton!!.visibility = if (hasCardNumber && !ObjUtil.isTrue(billingCard!!.isDefault)) View.VISIBLE else View.GONE
        // The editing fields appear only in edit mode, with defaultFlag false and a gateway that
        // supportsCardEditing accepts.
        editFieldsContainer.visibility =
            if (!isEnterpriseDriver && supportsCardEditing() && editMode) View.VISIBLE else View.GONE
        editMessage.text = if (supportsCardEditing()) getString(R.string.activity_payment_method_edit_message)
                           else getString(
                               R.string.activity_payment_method_no_edit_message
                           )
        editMessage.visibility = if (editMode) View.VISIBLE else View.GONE

        if (editMode) {
            //expiry date validation
            expirationDate.filters =
                arrayOf(ExpiryDateInputFilter(),
                        InputFilter.LengthFilter(5)
                ) //5 to allow also entry of a slash in the string

            expirationDate.validators.add(object : METValidator(
                getString(R.string.activity_payment_method_expiration_date_invalid)
            ) {
                // Rejects text shorter than five characters or without a second part after "/",
                // then compares the date with today. Calendar.MONTH counts from 0, so in March
                // thisMonth is 2: "03/YY" for the current year passes because 3 is not <= 2, while
                // "02/YY" fails.
                override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                    val text = text.toString()
                    if (text.length < 5) {
                        return false
                    }

                    val expiry = parseExpiry(text) ?: return false

                    val month: Int = expiry[0]!!
                    // Two-digit years are read as 2000-based, so 29 becomes 2029.
                    val year: Int = expiry[1]!! + 2000

                    val thisYear: Int
                    val thisMonth: Int

                    run {
                        val calendar = Calendar.getInstance()
                        thisYear = calendar.get(Calendar.YEAR)
                        thisMonth = calendar.get(Calendar.MONTH)
                    }

                    if (year < thisYear) {
                        return false
                    }
                    if (year == thisYear && month <= thisMonth) {
                        return false
                    }

                    return true
                }
            })

            //cvv validation
            if (billingCard!!.cardType != null && billingCard!!.cardType === BillingCardType.AMERICAN_EXPRESS) {
                // American Express CVVs can have four digits, so the counter allows four; other
                // card types leave the limit unchanged.
                cvv.setMaxCharacters(4)
            }

            cvv.validators.add(object : METValidator(
                getString(R.string.activity_payment_method_cvv_invalid)
            ) {
                override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                    // Passes for three or more characters, so "12" fails and "123" passes.
                    return !(isEmpty || text.length < 3)
                }
            })
        }
    }

    /**
     * After a restore, an existing card is fetched again; the FIND_SUCCESS handler then loads
     * billingCard and redraws.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        billingCardId = ActivityUtil.getLongExtra(intent, savedInstanceState, "com.zalvadex.mobile.android.driver.billingCardId")

        if (billingCardId != -1L) {
            serviceLocator!!.paymentMethodService.fetchCards()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the key that onCreate and onRestoreInstanceState read back, so the add or
        // edit mode survives recreation.
        outState.putLong("com.zalvadex.mobile.android.driver.billingCardId", billingCardId!!)
    }

    override fun requiresAuth(): Boolean {
        return true
    }

    /**
     * Releases views, services and the validator. cancelAsync stops any validation still running.
     * Because serviceLocator becomes null, onPaymentMethodServiceEvent ignores any later events.
     */
    override fun onDestroy() {
        super.onDestroy()
        nameOnCardText = null

        if (creditCardWidget != null) {
            creditCardWidget!!.removeAllViews()
        }
        creditCardWidget = null
        serviceLocator = null

        if (validator != null) {
            validator!!.cancelAsync()
            validator = null
        }

        billingCard = null
        saveMenuItem = null
    }

    /**
     * Saving and card entry are disabled while connectivity is inactive.
     */
    override fun updateConnectivity(active: Boolean) {
        if (saveMenuItem != null) {
            saveMenuItem!!.isEnabled = active
        }

        creditCardWidget?.isEnabled = active
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When Stripe is enabled, every result goes to the Stripe service, whatever the request
        // code.
        if (stripeEnabled) {
            //pass the result to the Stripe service for processing (will call this activity back with the results)
            serviceLocator!!.stripeGatewayService.onSetupResult(
                requestCode,
                data,
                StripePaymentMethodCallback(this)
            )
        }

        // For request code 99 or 89 with RESULT_OK, a BillingCardDto under "paymentmethod.result"
        // replaces the card and the views are redrawn. Validation then runs, and on success it
        // goes on to onValidationSucceeded.
        if ((requestCode == 99 ||
            requestCode == 89) &&
            resultCode == Activity.RESULT_OK) {

            val extras = data!!.extras

            if (extras != null) {
                val result = extras.getSerializable("paymentmethod.result") as BillingCardDto?

                if (result != null) {
                    this.billingCard = result
                    updateCardViews()
                    validator!!.validate()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear() // Remove action bar items
        menuInflater.inflate(R.menu.save_menu, menu)

        saveMenuItem = menu.findItem(R.id.save_menu_button)

        // updateMenuState dereferences billingCard, so it runs only once the card is known;
        // FIND_SUCCESS calls it again later.
        if (billingCard != null) {
            updateMenuState()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        else if (id == R.id.save_menu_button) {
            if (editMode) {
                AnalyticsUtil.getInstance().logEvent(DrAnalyticEvent.payment_method_edit_save_button_click)
            }
            else {
                AnalyticsUtil.getInstance().logEvent(DrAnalyticEvent.payment_method_add_save_button_click)
            }
            // Starts Saripaar validation; the outcome arrives in onValidationSucceeded or
            // onValidationFailed.
            validator!!.validate()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Save is visible only when defaultFlag is false and the card is either new (id null) or being
     * edited on a gateway that supports editing. Its enabled state then follows network
     * availability.
     */
    fun updateMenuState() {
        val paymentMethodService = serviceLocator!!.paymentMethodService

        if (saveMenuItem != null) {
            saveMenuItem!!.isVisible = !paymentMethodService.defaultFlag &&
                    (billingCard!!.id == null || editMode && supportsCardEditing())
        }

        if (systemServiceLocator != null) {
            updateConnectivity(systemServiceLocator!!.apiService.isNetworkAvailable())
        }
    }

    /**
     * On the Stripe path, the widget's card goes to confirmSetupIntent, and the Stripe gateway
     * service handles what follows. On other gateways, it copies the card into an
     * InternalBillingCardDto and fills it from the widget for a new card, or from the expiry and
     * CVV fields in edit mode. It then calls saveCard, and the UPDATE events report the result.
     */
    override fun onValidationSucceeded() {

        val paymentMethodService = serviceLocator!!.paymentMethodService
        val paymentMethod = InternalBillingCardDto(billingCard!!)

        //get the payment method form
        if (stripeEnabled) {
            //get the card
            val paymentMethodCard = creditCardWidget!!.paymentMethodCard
            // A null card means the widget input is incomplete, so the missing field is reported
            // instead.
            if (paymentMethodCard == null) {
                showCardInputError()
                return
            }

            //pass to Stripe
            serviceLocator!!.stripeGatewayService.confirmSetupIntent(this, paymentMethodCard)
        }
        else {
            //get the card info
            if (paymentMethod.id == null && !paymentMethodService.defaultFlag) {
                //fetch the card for the user to add
                if (creditCardWidget!!.cardParams == null) {
                    showCardInputError()
                    return
                }
                // For a new card with defaultFlag false, the details come from the widget's card
                // params. The brand goes through mapCardBrand and becomes null for brands it does
                // not list.
                val cardParams = creditCardWidget!!.cardParams

                paymentMethod.nameOnCard = cardParams!!.name
                paymentMethod.cardNumber = cardParams.stripeNumber
                paymentMethod.cardType = mapCardBrand(cardParams.brand.code)
                paymentMethod.expMonth = cardParams.stripeExpMonth
                paymentMethod.expYear = cardParams.stripeExpYear
                paymentMethod.cvv = cardParams.stripeCvc
            }
            else if (paymentMethod.cardNumber == null) {
                // An existing card, or any card when defaultFlag is set, must already carry a
                // number; otherwise a toast says the details are required.
                val message = getString(R.string.activity_payment_method_payment_details_required)
                (systemServiceLocator!!.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    message
                )
                return
            }

            //check if we are in edit mode, so we would need to extract the expiration data
            if (editMode) {
                // Both validators run before the check, so each field can show its own error
                // before the save is abandoned.
                val isExpirationValid = expirationDate!!.validate()
                val isCvvValid = cvv!!.validate()

                if (!isExpirationValid || !isCvvValid) {
                    return
                }

                val expiry = parseExpiry(expirationDate!!.text!!.toString())
                if (expiry == null) {
                    return
                }

                paymentMethod.expMonth = expiry[0]!!
                // Uses the same 2000-based year as the expiry validator, so "07/29" gives month 7
                // and year 2029.
                paymentMethod.expYear = expiry[1]!! + 2000
                paymentMethod.cvv = cvv!!.text!!.toString()
            }

            // Set last, so the typed name replaces any name taken from the widget's card params.
            paymentMethod.nameOnCard = nameOnCardText!!.text!!.toString()
            paymentMethodService.saveCard(paymentMethod)
        }
    }

    override fun onValidationFailed(errors: List<ValidationError>) {
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(this, systemServiceLocator, errors)
    }

    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onPaymentMethodServiceEvent(event: PaymentMethodServiceEvent) {
        // onDestroy sets serviceLocator to null, so events that arrive after destruction are
        // ignored here.
        if (serviceLocator == null) {
            return
        }

        val displayFactory = systemServiceLocator!!.applicationDisplayFactory as AndroidApplicationDisplayFactory

        // Every BEGIN shows the progress dialog and every END dismisses it.
        when (event.type) {
            PaymentMethodServiceEventType.FIND_BEGIN, PaymentMethodServiceEventType.UPDATE_BEGIN,
            PaymentMethodServiceEventType.DELETE_BEGIN, PaymentMethodServiceEventType.SET_DEFAULT_BEGIN -> displayFactory.showProgress(
                this
            )
            PaymentMethodServiceEventType.FIND_END, PaymentMethodServiceEventType.UPDATE_END,
            PaymentMethodServiceEventType.DELETE_END, PaymentMethodServiceEventType.SET_DEFAULT_END -> displayFactory.dismissProgress()
            // Reloads the card after a fetch. billingCardId falls back to the intent extra,
            // defaulting to -1, when unset. If no matching card is found, the screen closes.
            PaymentMethodServiceEventType.FIND_SUCCESS -> {
                if (billingCardId == null) {
                    billingCardId = this.intent.getLongExtra(
                        "com.zalvadex.mobile.android.driver.billingCardId",
                        -1L
                    )
                }
                billingCard = serviceLocator!!.paymentMethodService.getCard(billingCardId)

                if (billingCard != null) {
                    updateCardViews()
                    updateMenuState()
                }
                else {
                    finish()
                }
            }
            // Any find error closes the screen; only the consents error shows a message first.
            PaymentMethodServiceEventType.FIND_ERROR -> {
                if (event.error != null) {
                    if (event.error.errorType === ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                        val error = EnumUtil.getLocalizedName(
                            this, event.error.errorType!!
                        )
                        displayFactory.showLongToast(error)
                    }
                }

                finish()
            }
            PaymentMethodServiceEventType.UPDATE_SUCCESS -> {
                // Adopts the card returned by the service, then redraws and leaves.
                billingCard = event.card
                updateCardViews()
                val message = getString(R.string.activity_payment_method_update_success)
                displayFactory.showShortToast(message)
                onBackPressed()
            }
            // Chooses one message in this order: text after the "Message:" marker, the localized
            // error type, the raw message key, the event's own errorType, then a generic update
            // error. Every path except the first ends by fetching the cards again.
            PaymentMethodServiceEventType.UPDATE_ERROR -> {
                if (event.error != null) {
                    //response error, show its localized message value on the toast
                    if (event.error.errorType != null && event.error.errorType === ErrorType.INVALID_REQUEST_DATA
                        && event.error.messageKey != null
                    ) {
                        //check if message key has prefix
                        val PREFIX = "Message:"
                        // Keeps the text after the "Message:" marker. For example, "Message:Card
                        // declined" splits to ["", "Card declined"] and only keys[1] is shown.
                        // This early return also skips the fetchCards call at the end of the
                        // branch.
                        val keys: Array<String?> =
                            event.error.messageKey!!.split(PREFIX.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (keys.size > 1 && !keys[1]!!.isEmpty()) {
                            displayFactory.showLongToast(keys[1])
                            return
                        }
                    }
                    if (event.error.errorType != null) {
                        //request error, show localized message key or message details on the toast
                        val error = EnumUtil.getLocalizedName(
                            this, event.error.errorType!!
                        )
                        displayFactory.showLongToast(error)
                    }
                    else {
                        val message = event.error.messageKey
                        displayFactory.showLongToast(message)
                    }
                }
                else if (event.errorType != null) {
                    val error = EnumUtil.getLocalizedName(this, event.errorType!!)
                    displayFactory.showLongToast(error)
                }
                else {
                    val message = getString(R.string.activity_payment_method_update_error)
                    displayFactory.showLongToast(message)
                }
                serviceLocator!!.paymentMethodService.fetchCards()
            }
            PaymentMethodServiceEventType.DELETE_SUCCESS -> {
                val message = getString(R.string.activity_payment_method_delete_success)
                displayFactory.showShortToast(message)
                onBackPressed()
            }
            // Only the consents error gets its own text, and every other delete error shows the
            // generic message. Cards are fetched again afterwards.
            PaymentMethodServiceEventType.DELETE_ERROR -> {
                val error = if (event.error != null && event.error.errorType === ErrorType.DRIVER_MUST_APPROVE_CONSENTS)
                                EnumUtil.getLocalizedName(
                                    this, event.error.errorType!!
                                )
                            else
                                getString(R.string.activity_payment_method_delete_error)
                displayFactory.showLongToast(error)
                serviceLocator!!.paymentMethodService.fetchCards()
            }
            PaymentMethodServiceEventType.SET_DEFAULT_SUCCESS -> {
                // Marks the local copy as default before leaving the screen.
                billingCard!!.isDefault = true
                val message = getString(R.string.activity_payment_method_set_default_success)
                displayFactory.showShortToast(message)
                onBackPressed()
            }
            // Follows the same pattern as DELETE_ERROR, using the set-default messages.
            PaymentMethodServiceEventType.SET_DEFAULT_ERROR -> {
                val error = if (event.error != null && event.error.errorType === ErrorType.DRIVER_MUST_APPROVE_CONSENTS)
                                EnumUtil.getLocalizedName(
                                    this, event.error.errorType!!
                                )
                            else
                                getString(R.string.activity_payment_method_set_default_error)
                displayFactory.showLongToast(error)
                serviceLocator!!.paymentMethodService.fetchCards()
            }
            else -> {}
        }
    }

    /**
     * Editing is off for eight gateway types, STRIPE and ADYEN among them. Any other value,
     * including null, allows it.
     */
    fun supportsCardEditing(): Boolean {
        val externalPaymentGatewayType =
            serviceLocator!!.paymentGatewayService.configManager.externalPaymentGatewayType
        return externalPaymentGatewayType !== ExternalPaymentGatewayType.KUSHKI
                && externalPaymentGatewayType !== ExternalPaymentGatewayType.PELECARD
                && externalPaymentGatewayType !== ExternalPaymentGatewayType.ELAVON
                && externalPaymentGatewayType !== ExternalPaymentGatewayType.BRAIN_TREE
                && externalPaymentGatewayType !== ExternalPaymentGatewayType.ADYEN
                && externalPaymentGatewayType !== ExternalPaymentGatewayType.STRIPE
                && externalPaymentGatewayType !== ExternalPaymentGatewayType.MONERIS
                && externalPaymentGatewayType !== ExternalPaymentGatewayType.GMO
    }

    companion object {
        const val NO_FLAGS = 0

        @JvmStatic
        fun parseExpiry(text: String): Array<Int?>? {
            val parts = text.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (parts.size > 1) arrayOf(parts[0].toInt(), parts[1].toInt()) else null
        }

        @JvmStatic
        fun mapCardBrand(brand: String): BillingCardType? {
            return when (brand) {
                CardBrand.AmericanExpress.code -> BillingCardType.AMERICAN_EXPRESS
                CardBrand.Discover.code -> BillingCardType.DISCOVER
                CardBrand.MasterCard.code -> BillingCardType.MASTERCARD
                CardBrand.Visa.code       -> BillingCardType.VISA
                else                   -> null
            }
        }
    }
}
