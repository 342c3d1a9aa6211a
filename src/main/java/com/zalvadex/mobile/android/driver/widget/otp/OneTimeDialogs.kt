/*
 * Runs the guest one-time-payment flow on a station page: it collects person details, an optional
 * billing address and a payment card, through dialogs or separate payment pages, and hands the
 * card on for submission. Public fields hold the state the page and the dialog callbacks share:
 * customer and B2B data, billing address, currency, station owner and which inputs to show.
 * showNextDialog picks the next dialog from configuration, and showPaymentDialog picks a payment
 * route from the payment method service. Pages started for a result report back through
 * onActivityResult, which routes each request code to submitBillingCard or back into the dialogs.
 * The lateinit fields must be assigned before any method that reads them runs.
 */
package com.zalvadex.mobile.android.driver.widget.otp

import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog.PersonValidationListener
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog.TaxCountryAdapter
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog.TcAgreeRule
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.zalvadex.ui.StationSocketCallback
import app.otp.OneTimeDialogsCallback
import app.otp.OneTimeDialogsDismissListener
import app.otp.OtpCardCallback
import app.otp.OtpCardClickListener
import app.otp.OtpPersonClickListener
import app.otp.OtpPersonEditorActionListener
import app.otp.OtpTokenListener
import app.ui.callbacks.ClickHandler
import app.ui.listeners.CheckedChangeHandler
import butterknife.ButterKnife
import com.braintreepayments.api.DropInResult
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.fragment.register.ClickDispatcher
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.FocusUtil
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.material.getPhoneNumberValidator
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService
import com.zalvadex.mobile.android.paymentMethods.nets.NetsGatewayService
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule
import com.zalvadex.mobile.android.validation.MaterialSpinnerWithPlaceholderSelectRule
import com.zalvadex.mobile.core.factory.GDPRFactory
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.enums.CouponType
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.driver.core.model.ThreeDSData
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.google.gson.Gson
import com.mobsandgeeks.saripaar.Validator
import com.rengwuxian.materialedittext.validation.RegexpValidator
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Chooses / routes the One-Time-Payment-related dialogs and forwards the results to [stationActivity]
 */
class OneTimeDialogs {
    /**
     * Set by showPersonDialog even when the dialog is then not shown; stays null until then.
     * onActivityResult passes coupon results to its checkbox only through a safe call.
     */
    var personDialog: OTPPersonDialog? = null
    /**
     * Assigned only by the in-app card branch of showPaymentDialog. onActivityResult sends it any
     * unmatched request code when its useStripe flag is set.
     */
    var cardDialog: OTPCardDialog? = null
    /**
     * When set, applyBillingAddress copies its fields onto cards. A non-empty country code here
     * takes precedence over countryIso2Code when the billing country is resolved.
     */
    @JvmField
    var billingAddress: OtpAddressDialog.OtpAdress? = null
    /**
     * Parent of every dialog built here and the activity that starts the payment pages for a
     * result; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var stationActivity: StationSocketPageActivity
    @JvmField
    var stationSocketCallback: StationSocketCallback? = null
    @JvmField
    var socketId: Long? = null
    /** The coupon code sent with the guest start. */
    @JvmField
    var reference: String? = null
    /**
     * Both locators must be assigned before any show method or onActivityResult runs, since each
     * of them dereferences one or both without a check.
     */
    lateinit var systemServiceLocator: AndroidSystemServiceLocator
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator


    @JvmField
    var currency: Currency? = null
    /**
     * Passed only to the coupon checkbox of the person dialog.
     */
    var billingSpCurrencyId: Long? = null
    @JvmField
    var station: StationDto? = null
    @JvmField
    var stationOwnerId: Long? = null
    var stationOwnerIdA: Long? = null
    /**
     * Copied to the person dialog as dataRequired, which also hides the coupon checkbox, and
     * selects the free-charging description text.
     */
    var isFreeCharging = false

    @JvmField
    var countryIso2Code: String? = null
    /**
     * Source of the terms-agreement and marketing opt-in texts in the person dialog; when null the
     * dialog builds its own terms text.
     */
    var billingPlan: BillingPlanDto? = null
    /**
     * Used only by the Nets branch of showPaymentDialog and must be assigned before that branch
     * runs.
     */
    lateinit var netsGatewayService: NetsGatewayService
    /**
     * The name, email and mobile flags together decide whether showNextDialog shows the person
     * dialog, and which inputs are visible there.
     */
    var showNameField = false
    var showEmailField = false
    var showPhoneField = false
    var showMobileField = false
    /**
     * Decides whether applyCustomerDetails stores the person details as JSON or deletes them and
     * clears the customer fields.
     */
    var saveOtpDetails = false
    /**
     * The four customer fields prefill the person dialog, can be loaded by loadSavedPerson, and
     * are copied onto the card by applyCustomerDetails.
     */
    var customerFirstName: String? = null
    var customerLastName: String? = null
    var customerEmail: String? = null
    var customerPhone: String? = null
    var subscribeToEmailUpdates = false

    /**
     * Only when true does applyCustomerDetails copy the tax fields below onto the card; how many
     * it copies depends on configuration.
     */
    var isB2b = false
    var customerName: String? = null
    var taxNumber: String? = null
    var taxCountryId: Long? = null
    var taxOffice: String? = null
    var profession: String? = null
    var vatNumber: String? = null
    var identificationNumber: String? = null
    /**
     * Stored only inside the saved Person JSON; the card gets the token passed to
     * applyCustomerDetails instead.
     */
    var userDeviceToken: String? = null

    /**
     * Routes each activity result by request code. 10 is the Adyen result and 4387 the Braintree
     * drop-in result. Codes 89 and 99 are the Moneris and external payment pages started in
     * showPaymentDialog. Any other code goes through the coupon (1812) and Google Pay (2222)
     * checks, and otherwise to the Stripe setup handler. A successful result submits a card; a
     * cancel leads back to showNextDialog or to showPaymentDialog.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = stationActivity  //plain activity is needed for adyen

        // On OK with data, the "adyen_result" string (empty when the extra is absent) is turned
        // into a card. Every other outcome, including OK without data, goes back to
        // showNextDialog.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val adyenTransactionResult = data.getStringExtra("adyen_result")
                submitBillingCard(
                    AdyenGatewayService.createCardDto(
                        activity,
                        adyenTransactionResult ?: ""
                    )
                        .toBillingCard(activity)
                )
            } else {
                showNextDialog()
            }
            return
        }

        if (requestCode == 4387) {
            if (resultCode == Activity.RESULT_OK) {
                // data!! throws if an OK result arrives without an intent.
                val result = data!!.getParcelableExtra<DropInResult>("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT")
                //refresh view with success
                val card = BrainTreeGatewayService.toBillingCardDto(result).toBillingCard(activity)
                submitBillingCard(card)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel and any other result code both return to showNextDialog; the other codes
                // also show the error's localized message as a long toast when the extra holds
                // one.
                showNextDialog()
            } else {
                showNextDialog()
                // This block has no return, so a 4387 result continues into the next block as
                // well. There it reaches the Stripe setup handler when cardDialog exists with
                // useStripe set.
                val error = data!!.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR") as Exception?
                if (error != null) {
                    (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToast(error.localizedMessage)
                }
            }
        }

        // Every code other than 89 and 99 is handled inside this block, which always returns.
        if (requestCode != 99 && requestCode != 89) {
            if (requestCode == 1812) {
                // There is no return after the coupon result, so 1812 also reaches the Stripe
                // check below.
                personDialog?.offerCouponCheckBox?.handleCouponResult(requestCode, resultCode, data)
            }

            if (requestCode == 2222) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Joins the Google Pay token and the Stripe customer id with a pipe: token
                    // "tok" and customer "cus" give "tok|cus". An absent token extra is
                    // concatenated as the text "null".
                    val s: String =
                        data.getStringExtra("TOKEN_EXTRA") + "|" + applicationServiceLocator.stripeGatewayService.customerId

                    val billingCard = BillingCardDto()
                    billingCard.token = s
                    submitBillingCard(billingCard)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancel from Google Pay reopens the payment dialog, not showNextDialog.
                    // Result code 1111 shows an unexpected-error toast first, and any other code
                    // does nothing.
                    showPaymentDialog();
                } else if (resultCode == 1111) {
                    (systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).showLongToastResId(
                        R.string.error_type_UNEXPECTED_ERROR);
                    showPaymentDialog();
                }
                return
            }

            // Local copy so the smart cast on useStripe holds. Codes reach the Stripe handler only
            // when a Stripe card dialog exists; otherwise they are dropped.
            val d = cardDialog
            if (d != null && d.useStripe) {
                d.applicationServiceLocator.stripeGatewayService
                    .onSetupResult(requestCode, data, OtpCardCallback(d))
            }
            return
        }

        // result of the Moneris (89) or external (99) payment method page
        if (resultCode == Activity.RESULT_OK) {
            // data!! and extras!! throw if an OK result carries no extras; the card is marked not
            // deleted before it is submitted.
            val dto: BillingCardDto =
                data!!.extras!!.getSerializable("paymentmethod.result") as BillingCardDto
            dto.deleted = false
            submitBillingCard(dto)
        } else {
            showNextDialog();
        }
    }

    /**
     * Last step of showNextDialog when neither the address dialog nor the person dialog applies;
     * does nothing without a callback.
     */
    fun refreshPaymentPage() {
        val presenter = stationSocketCallback
        if (presenter != null) {
            presenter.activity.reloadData()
        }
    }

    /**
     * The address is copied first so the card already carries it when OtpTokenListener receives
     * the fetched token and continues with the card.
     */
    fun submitBillingCard(card: BillingCardDto) {
        applyBillingAddress(card)

        (systemServiceLocator.tokenService as AndroidFirabaseTokenService)
            .fetchToken(OtpTokenListener(this, card, 0), null)
    }


    /**
     * station!! throws when no station is set. The dialog preselects the station's country, and
     * submit and cancel both use the same callback object with index 0.
     */
    fun showAddressDialog() {
        val addressDialog = OtpAddressDialog()
        addressDialog.preselectedIso3Code = station!!.addressCountryIso3Code
        addressDialog.submitHolder = OneTimeDialogsCallback(this, 0)
        addressDialog.cancelHolder = OneTimeDialogsCallback(this, 0)
        addressDialog.show(stationActivity.supportFragmentManager, OtpAddressDialog::class.java.name)
    }

    /**
     * Picks one payment route in this order: the drop-in services (Adyen, then Nets or Braintree),
     * then the Moneris page, then the external page when the default flag is set, and otherwise
     * the in-app card dialog. The pages answer through onActivityResult under codes 89 and 99, and
     * Google Pay under 2222.
     */
    fun showPaymentDialog() {
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.otp_payment_page_show);

        val paymentMethodService = applicationServiceLocator.paymentMethodService;
        val usesDropIn = paymentMethodService.usesDropIn();

        val activity = stationActivity; //plain activity is needed

        if (usesDropIn) {
            // Billing country resolution: the address's code if non-empty, else countryIso2Code,
            // else the service provider's. For example, an address code of "" with countryIso2Code
            // "DE" gives "DE"; when both are empty, the provider's code is used.
            val billingIsoAddressCode: String? =
                if (billingAddress != null && ObjUtil.isNotEmpty(billingAddress!!.countryIso2Code))
                    billingAddress!!.countryIso2Code
                else
                    countryIso2Code

            val billingCountryIso2Code: String? =
                if (ObjUtil.isNotEmpty(billingIsoAddressCode)) billingIsoAddressCode else systemServiceLocator.serviceProviderManager.serviceProvider.countryIso2Code

            // This Adyen branch and the Nets/Braintree branch below are not exclusive: the Adyen
            // check passing does not skip the Nets and Braintree checks.
            if (applicationServiceLocator.paymentMethodService
                    .isAdyen()
            ) {
                // Adyen starts from an empty card that carries only the billing address, and
                // fetches a token with OtpTokenListener mode 1 instead of mode 0.
                val card = BillingCardDto()
                applyBillingAddress(card)

                (systemServiceLocator.tokenService as AndroidFirabaseTokenService)
                    .fetchToken(OtpTokenListener(this, card, 1), null)
            }

            if (applicationServiceLocator.paymentMethodService
                    .isNets()
            ) {
                // Nets reports progress and success through OneTimeDialogsCallback indices 2 and
                // 3.
                val callback = SimpleApiCallback<Any?>(activity)
                callback.onProgressListener = OneTimeDialogsCallback(this, 2)
                callback.onSuccessListener = OneTimeDialogsCallback(this, 3)
                // Nets needs both; a guest payment without them fails here, as the Kotlin null
                // checks of obtainComponent's parameters would.
                netsGatewayService.obtainComponent(
                    "OTP",
                    currency!!,
                    billingCountryIso2Code!!,
                    stationOwnerId,
                    callback
                )
            } else if (applicationServiceLocator.paymentMethodService
                    .isBrainTree()
            ) {
                // Without a billing address, a newly created OtpAdress supplies the fields, so
                // nothing fails on null. The local countryIso2Code shadows the field: paymentInfo
                // gets only the address's own code, while the resolved billing country is passed
                // separately.
                val address = billingAddress ?: OtpAddressDialog.OtpAdress()
                val billingAddress1 = address.streetAddress
                val billingAddress2 = address.addressLine2
                val city = address.city
                val stateCodeRegion = address.regionName
                val zipCode = address.zipCode
                val countryIso2Code = address.countryIso2Code


                val paymentInfo = BrainTreeGatewayService.PaymentInfo()
                paymentInfo.firstName = customerFirstName
                paymentInfo.lastName = customerLastName
                paymentInfo.mobilePhone = customerPhone
                paymentInfo.billingAddress1 = billingAddress1
                paymentInfo.billingAddress2 = billingAddress2
                paymentInfo.city = city
                paymentInfo.region = stateCodeRegion
                paymentInfo.zipCode = zipCode
                paymentInfo.countryIso2Code = countryIso2Code
                paymentInfo.email = customerEmail

                val openBraintreeDialog = applicationServiceLocator.brainTreeGatewayService

                // Braintree gets only a progress listener, index 1, on its callback.
                val callback = SimpleApiCallback<Any?>(activity)
                callback.onProgressListener = OneTimeDialogsCallback(this, 1)
                openBraintreeDialog.submitPayment(
                    activity, "OTP", currency,
                    billingCountryIso2Code, paymentInfo,
                    stationOwnerId, callback
                )
            }
        } else if ((paymentMethodService as AndroidPaymentMethodService).configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.MONERIS) {
            // The local copy lets the smart cast work without the !! that the drop-in branch uses;
            // the country resolution is the same as there.
            val backupAddress = billingAddress
            val billingIsoAddressCode: String? =
                if (backupAddress != null && ObjUtil.isNotEmpty(backupAddress.countryIso2Code)) {
                    backupAddress.countryIso2Code
                } else {
                    countryIso2Code
                }

            val billingCountryIso2Code: String? =
                if (ObjUtil.isNotEmpty(billingIsoAddressCode)) {
                    billingIsoAddressCode
                } else {
                    systemServiceLocator.serviceProviderManager.serviceProvider.countryIso2Code
                }

            val intent = Intent(activity, MonerisPaymentMethodPageActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("currency", currency)
            bundle.putSerializable("entitytype", "OTP")
            bundle.putBoolean("isregister", true)
            bundle.putString("countryiso2code", billingCountryIso2Code)
            bundle.putInt("headerid", R.string.register_step_payment_method)
            // The owner id is put in the bundle only when present, so the page can tell that it is
            // absent.
            if (stationOwnerId != null) {
                bundle.putLong("stationownerid", stationOwnerId!!)
            }

            intent.putExtras(bundle)

            // The page's result comes back under 89 and is handled in the last part of
            // onActivityResult.
            activity.startActivityForResult(
                intent,
                89
            )
        } else if (paymentMethodService.getDefaultFlag()) {

            // The external page gets the header, currency and entity type, plus the customer email
            // only when it is non-empty.
            val bundle = Bundle()
            if (ObjUtil.isNotEmpty(this.customerEmail)) {
                bundle.putString("com.zalvadex.mobile.android.driver.customerDetailEmail", this.customerEmail)
            }

            bundle.putSerializable("com.zalvadex.mobile.android.driver.currency", currency)
            bundle.putInt("com.zalvadex.mobile.android.driver.headerid", R.string.activity_clearing_house_otp_loader_title)
            bundle.putBoolean("com.zalvadex.mobile.android.driver.isregister", true)
            bundle.putSerializable("com.zalvadex.mobile.android.driver.entitytype", "OTP")

            // applyBillingAddress fills only the billing fields of this fresh card; those fields
            // are then mapped onto the 3DS data.
            val paymentCardDto = BillingCardDto();
            applyBillingAddress(paymentCardDto);

            val threeDSData = ThreeDSData();

            threeDSData.email = paymentCardDto.customerDetailEmail;
            threeDSData.mobilePhone = paymentCardDto.customerDetailMobilePhone;

            threeDSData.shippingAddress1 = paymentCardDto.shippingAddressAddress1;
            threeDSData.shippingAddress2 = paymentCardDto.shippingAddressAddress2;
            threeDSData.shippingCity = paymentCardDto.shippingAddressCity;
            threeDSData.shippingZipCode = paymentCardDto.shippingAddressZipCode;
            val shippingAddressCountryIso2Code = paymentCardDto.shippingAddressCountryIso2Code
            if (shippingAddressCountryIso2Code != null && !shippingAddressCountryIso2Code.isEmpty()) {
                // Locale normalizes the region to upper case, so "de" becomes "DE". Null or empty
                // codes leave shippingCountry unset.
                threeDSData.shippingCountry =
                    Locale(
                        "",
                        shippingAddressCountryIso2Code
                    ).getCountry();
            }
            threeDSData.shippingStateCode = paymentCardDto.shippingAddressUsaStateCode;


            threeDSData.billingAddress1 = paymentCardDto.billingAddressAddress1;
            threeDSData.billingAddress2 = paymentCardDto.billingAddressAddress2;
            threeDSData.billingHouseNumber = paymentCardDto.billingAddressHouseNumber;
            threeDSData.billingCity = paymentCardDto.billingAddressCity;
            threeDSData.billingZipCode = paymentCardDto.billingAddressZipCode;
            val billingAddressCountryIso2Code = paymentCardDto.billingAddressCountryIso2Code
            if (billingAddressCountryIso2Code != null && !billingAddressCountryIso2Code.isEmpty()) {
                // Same normalization for the billing country; null or empty codes leave
                // billingCountryCode unset.
                threeDSData.billingCountryCode =
                    Locale(
                        "",
                        billingAddressCountryIso2Code
                    ).getCountry();
            }
            threeDSData.billingStateCode = paymentCardDto.billingAddressUsaStateCode;


            bundle.putParcelable("com.zalvadex.mobile.android.driver.threeds", threeDSData);

            val intent = Intent(activity, ExternalPaymentMethodPageActivity::class.java)
            intent.putExtras(bundle)
            // Answered under 99, which onActivityResult handles together with 89.
            activity.startActivityForResult(
                intent,
                99
            )
        } else {
            // Unlike the other branches, this resolution has no service-provider fallback; the
            // Stripe setup below forces the value non-null.
            val billingIsoAddressCode: String? =
                if (billingAddress != null && ObjUtil.isNotEmpty(billingAddress!!.countryIso2Code))
                    billingAddress!!.countryIso2Code
                else
                    countryIso2Code
            // Locals fix these values for the Google Pay click lambda at the time the dialog is
            // built.
            val currency = this.currency
            val stationOwnerId = this.stationOwnerId

            val dialog = OTPCardDialog(activity, R.style.MaterialAlertDialogStyle_Wide)
            WeakReference<Activity?>(activity)
            dialog.currency = currency
            // Full width, height fitted to the content.
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            val view: View = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_one_time_payment, null, false)
            // ButterKnife binds only after the inflated view is set, and Validator is built after
            // binding so it sees the annotated fields.
            dialog.setView(view)
            // Injection has to happen before the binding and validator setup, because
            // applicationServiceLocator is read from the dialog at the useStripe line.
            ZalvadexApplication.getApplicationComponent(dialog.context.applicationContext).inject(dialog)
            ButterKnife.bind(dialog, view)
            ValidationPostfixUtil.applyRequiredMarkers(true, dialog.name)
            dialog.formValidator = Validator(dialog)
            dialog.formValidator!!.setValidationListener(dialog)
            dialog.setTitle(R.string.dialog_one_pay_title)
            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                dialog.context.getString(R.string.common_ok),
                OtpCardClickListener(dialog, 0)
            )
            dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                dialog.context.getString(R.string.common_cancel),
                OtpCardClickListener(dialog, 1)
            )
            // Not cancelable by back or an outside tap, so only the two buttons close it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // With Stripe, card validity is reported through OtpCardCallback, the client secret is
            // requested up front, and the Google Pay button is hidden.
            dialog.useStripe = dialog.applicationServiceLocator.paymentMethodService.isStripe()
            if (dialog.useStripe) {
                dialog.creditCardWidget.setCardValidCallback(OtpCardCallback(dialog))
                val stripeGatewayService = dialog.applicationServiceLocator.stripeGatewayService
                stripeGatewayService.getStripeClientSecret("OTP", currency!!, billingIsoAddressCode!!, stationOwnerId)
                dialog.googlePayButton.visibility = View.GONE
            }
            // Google Pay answers the page under request code 2222 (onActivityResult above); this dialog gives way to it
            dialog.googlePayButton.setOnClickListener {
                // The dialog is dismissed before the Google Pay page starts.
                dialog.dismiss()
                activity.startActivityForResult(
                    Intent(activity, GooglePayActivity::class.java)
                        .putExtra(GooglePayActivity.CURRENCY_EXTRA, currency)
                        .putExtra(GooglePayActivity.COUNTRY_ISO2_EXTRA, billingIsoAddressCode)
                        .putExtra(GooglePayActivity.STATION_OWNER_ID, stationOwnerId),
                    2222
                )
            }
            dialog.stationCallback = stationSocketCallback
            dialog.submitListener = OneTimeDialogsCallback(this, 0)
            dialog.dismissListener = OneTimeDialogsDismissListener(this, 1)
            // Stored before show so onActivityResult can reach the dialog while it is open.
            this.cardDialog = dialog
            dialog.show()
            val shownDialog: AlertDialog = this.cardDialog!!
            // AlertDialog buttons exist only after show; replacing the positive button's listener
            // stops the default auto-dismiss, so ClickHandler decides whether to close.
            shownDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ClickHandler(shownDialog, 15))
        }
    }

    /**
     * Builds the full-screen person dialog in a fixed order: window setup, injection, inflation
     * and binding, validators, visibility and texts from configuration, coupon and B2B inputs,
     * then prefill and show.
     */
    fun showPersonDialog() {
        val dialog = OTPPersonDialog(stationActivity, R.style.DialogFullScreenStyle)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Android requires window features to be requested before the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val winmanager =
            dialog.window!!.attributes
        // Makes the soft keyboard resize the full-screen layout so that lower inputs stay
        // reachable.
        winmanager.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        dialog.window!!.setAttributes(winmanager)
        dialog.nameEnabled = showNameField
        dialog.emailEnabled = showEmailField
        dialog.phoneEnabled = showMobileField
        dialog.dataRequired = isFreeCharging

        // Injection comes before the configurationManager read below, which goes through the
        // injected applicationServiceLocator.
        ZalvadexApplication.getApplicationComponent(dialog.context).inject(dialog)
        val view: View = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_one_time_user_info, null, false)
        dialog.setView(view)
        ButterKnife.bind(dialog, view)

        ValidationPostfixUtil.applyRequiredMarkers(
            true,
            dialog.b2bCustomerName,
            dialog.b2bCountryTaxNoSpinner
        )

        FocusUtil.setupDialogFocusClearing(
            dialog, dialog.email,
            dialog.firstName,
            dialog.lastName,
            dialog.phone,
            dialog.tcAgree
        )

        val validator = RegexpValidator(
            dialog.context.getString(R.string.validation_email_invalid),
            "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"
        )
        dialog.email.validators.add(validator)

        dialog.nameContainer
            .visibility = if (showNameField) View.VISIBLE else View.GONE
        dialog.email.visibility = if (showEmailField) View.VISIBLE else View.GONE
        dialog.phone.visibility = if (showMobileField) View.VISIBLE else View.GONE
        val configurationManager = dialog.applicationServiceLocator.configurationManager
        val gdprText: String? = configurationManager.getString(ConfigurationParamType.APP_SERVER, "OTPGDPRNoticeText")
        val gdprHtml: String? = configurationManager.getString(ConfigurationParamType.APP_SERVER, "OTPGDPRNoticeHTML")
        // The HTML notice wins when both are configured and is looked up with the delimiter "\\|";
        // the plain text uses ":".
        val delimiter: String = if (ObjUtil.isNotEmpty(gdprHtml)) "\\|" else ":"
        val value: String? = GDPRFactory.getValue(if (ObjUtil.isNotEmpty(gdprHtml)) gdprHtml else gdprText, countryIso2Code, delimiter)
        // An empty lookup result hides the notice; a non-empty one is rendered as HTML with
        // clickable links.
        if (ObjUtil.isNotEmpty(value)) {
            dialog.gdprText.setText(Html.fromHtml(value))
            dialog.gdprText.setMovementMethod(LinkMovementMethod.getInstance())
            dialog.gdprText.visibility = View.VISIBLE
        } else {
            dialog.gdprText.visibility = View.GONE
        }
        // With no personal inputs shown, the dialog becomes a terms-only step: no title, no save
        // option and the terms description.
        if (showNameField || showEmailField || showMobileField) {
            dialog.toolbar.setTitle(R.string.dialog_otp_title)
            if (isFreeCharging) {
                dialog.description.setText(R.string.dialog_otp_free_desc)
            } else {
                dialog.description.setText(R.string.dialog_otp_desc)
            }
            val allowSave: Boolean = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "allowSaveOTPPersonalDetails", false)
            dialog.saveLayout.visibility = if (allowSave) View.VISIBLE else View.GONE
        } else {
            dialog.toolbar.setTitle(null as CharSequence?)
            dialog.saveLayout.visibility = View.GONE
            dialog.description.setText(R.string.dialog_otp_terms_desc)
        }
        if (billingPlan != null) {
            // Non-empty linked terms get a required asterisk and clickable links; empty terms, or
            // no billing plan, fall back to the dialog's own setupTermsText.
            var terms: String? = StringUtil.linkifyTermsAndConditions(
                billingPlan!!.termsAgreementText,
                billingPlan!!.externalTermsAndConditionsURL,
                billingPlan!!.externalTermsOfServiceURL
            )
            if (ObjUtil.isNotEmpty(terms)) {
                terms = ValidationPostfixUtil.toggleAsterisk(terms, true)
                dialog.tcAgreeText.setText(Html.fromHtml(terms))
                dialog.tcAgreeText.setMovementMethod(LinkMovementMethod.getInstance())
            } else {
                dialog.setupTermsText()
            }
            if (ObjUtil.isNotEmpty(billingPlan!!.marketingOptInText)) {
                dialog.marketingText.setText(billingPlan!!.marketingOptInText)
            }
        } else {
            dialog.setupTermsText()
        }

        // The validator starts empty and gets rules only from the configuration checks below; the
        // terms checkbox rule is always added.
        dialog.formValidator = Validator(dialog)

        // The required email rule comes with its visual marker, and the name rules likewise.
        if (configurationManager.getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "requireEmailInOTP", false)) {
            ValidationPostfixUtil.applyRequiredMarkers(true, dialog.email)
            dialog.formValidator!!.put(dialog.email, EditTextNotEmptyRule(R.string.validation_email_required, null))
        }
        if (configurationManager.getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "requireNameInOTP", false)) {
            dialog.formValidator!!.put(dialog.firstName, EditTextNotEmptyRule(R.string.validation_first_name_required, null))
            dialog.formValidator!!.put(dialog.lastName, EditTextNotEmptyRule(R.string.validation_last_name_required, null))
            ValidationPostfixUtil.applyRequiredMarkers(true, dialog.firstName, dialog.lastName)
        }
        // The formatter and the phone validator are attached only when the mobile input is
        // visible.
        if (showMobileField) {
            dialog.phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())

            dialog.formValidator!!
                .put(dialog.phone, dialog.phone.getPhoneNumberValidator(configurationManager, R.string.validation_mobile_phone_not_valid, false))

        }
        dialog.formValidator!!.put(dialog.tcAgree, TcAgreeRule(dialog))
        dialog.formValidator!!.setValidationListener(PersonValidationListener(dialog))
        dialog.toolbar.setNavigationIcon(R.drawable.ic_close)
        dialog.toolbar
            .setNavigationOnClickListener(OtpPersonClickListener(dialog, 0))
        dialog.btnNext.setOnClickListener(OtpPersonClickListener(dialog, 1))
        // The editor action goes on the last visible input. Email plus mobile gives phone, email
        // alone gives email, and no email gives lastName, even when mobile is shown.
        if (showEmailField) {
            if (showMobileField) {
                dialog.phone
                    .setOnEditorActionListener(OtpPersonEditorActionListener(dialog, 0))
            } else {
                dialog.email.setOnEditorActionListener(OtpPersonEditorActionListener(dialog, 1))
            }
        } else {
            dialog.lastName
                .setOnEditorActionListener(OtpPersonEditorActionListener(dialog, 2))
        }
        // This visibility setting overrides the description text chosen above; when the flag is
        // false, the text is hidden.
        val showDescription: Boolean = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showOTPDescriptionText", false)
        dialog.description.visibility = if (showDescription) View.VISIBLE else View.GONE

        val couponEnabled: Boolean = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "offerCouponsToDrivers", false);
        dialog.couponEnabled = couponEnabled;

        // Coupons appear only when enabled and the data is not required, so free charging never
        // shows them.
        dialog.offerCouponCheckBox.visibility = if (couponEnabled && !dialog.dataRequired) View.VISIBLE else View.GONE
        dialog.offerCouponCheckBox.setActivity(stationActivity)
        dialog.offerCouponCheckBox.couponType = CouponType.CHARGING;
        dialog.offerCouponCheckBox.billingSpCurrencyId = billingSpCurrencyId;

        val b2bCheckBox = configurationManager.getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "showB2BInputInOTP", false)
        dialog.b2bCheckbox.visibility = if (b2bCheckBox) View.VISIBLE else View.GONE;
        dialog.b2bCheckbox.setOnCheckedChangeListener(CheckedChangeHandler(dialog, 5))
        dialog.taxCountryAdapter = TaxCountryAdapter(dialog.context)
        val b2bCountries = dialog.systemServiceLocator.serviceProviderManager.b2bTaxCountries

        // A single country leaves the list unchanged and disables the spinner. Several countries
        // get a null placeholder in front: ["DE","AT"] becomes [null,"DE","AT"]. The select rule
        // is added only when the list exists.
        if (b2bCountries != null) {
            @Suppress("UNCHECKED_CAST")
            val updatedCountries = ArrayList<B2bTaxCountryDto?>(b2bCountries)
            if (updatedCountries.size == 1) {
                dialog.b2bCountryTaxNoSpinner.setParentEnabled(false);
            } else {
                // empty placeholder entry in front of the countries
                updatedCountries.add(0, null);
            }
            dialog.taxCountryAdapter.replaceItems(updatedCountries);
            // The error names the spinner's hint with the asterisk removed and trimmed.
            val errorMessage = dialog.context.getString(R.string.validation_social_security_required, ValidationPostfixUtil.toggleAsterisk(dialog.b2bCountryTaxNoSpinner.getHint().toString(), false).trim());

            dialog.formValidator!!.put(
                dialog.b2bCountryTaxNoSpinner,
                MaterialSpinnerWithPlaceholderSelectRule(
                    -1,
                    errorMessage
                )
            );
        }

        // The adapter is attached even without a country list, in which case it stays empty.
        dialog.taxCountryAdapter.attachToSpinner(dialog.b2bCountryTaxNoSpinner)
        dialog.b2bCountryTaxNoSpinner.setOnItemClickListener(ClickDispatcher(dialog, 4))
        dialog.updateB2bVisibility();

        dialog.firstName.setAutofillHints("name");
        dialog.lastName.setAutofillHints("name");
        dialog.phone.setAutofillHints("phone");
        dialog.email.setAutofillHints("emailAddress");

        dialog.otpPresenter = OneTimeDialogsCallback(this, 0)
        dialog.setOnDismissListener(OneTimeDialogsDismissListener(this, 2))
        // The prefill uses the customer fields, which loadSavedPerson may have filled from saved
        // preferences.
        val decodeFirst = customerFirstName
        val decodeLast = customerLastName
        val decodeEmail = customerEmail
        val decodePhone = customerPhone

        dialog.firstName.setText(decodeFirst)
        dialog.lastName.setText(decodeLast)
        dialog.email.setText(decodeEmail)
        dialog.phone.setText(decodePhone)
        personDialog = dialog

        // Showing a dialog on a destroyed or finishing activity's window fails, so it is skipped
        // then; personDialog is still assigned.
        if (!stationActivity.isDestroyed && !stationActivity.isFinishing) personDialog?.show()
    }

    /**
     * Gson returns null for a null input, so with nothing stored the fields stay as they were. A
     * stored person overwrites all four fields, including with nulls, but never userDeviceToken.
     */
    fun loadSavedPerson() {
        val driverPreferencesService = applicationServiceLocator.driverPreferencesService
        val person: OTPPersonDialog.Person? =
            Gson().fromJson(
                driverPreferencesService.otp,
                OTPPersonDialog.Person::class.java
            )
        if (person != null) {
            customerFirstName = person.firstName
            customerLastName = person.lastName
            customerEmail = person.email
            customerPhone = person.phone
        }
    }

    /**
     * Chooses the next step: the address dialog when configured, else the person dialog when any
     * personal input is shown, else a page reload.
     */
    fun showNextDialog() {
        val config: ConfigurationManager = applicationServiceLocator.configurationManager
        val isShowOTPAddress: Boolean = config.getBoolean(
            ConfigurationParamType.DRIVER_PORTAL,
            "showOTPAddress", false
        )
        if (isShowOTPAddress) showAddressDialog()
        else if (showNameField || showEmailField || showMobileField) showPersonDialog()
        else refreshPaymentPage()
    }

    fun applyBillingAddress(card: BillingCardDto) {
        val address = billingAddress
        // Does nothing without an address; otherwise the timezone is always cleared, and only
        // fields the address has are copied.
        if (address != null) {
            card.billingAddressUsaStateId = address.usaStateId
            card.billingAddressCountryId = address.countryId
            card.billingAddressCity = address.city
            card.billingAddressAddress1 = address.streetAddress
            card.billingAddressAddress2 = address.addressLine2
            card.billingAddressHouseNumber = address.houseNumber
            card.billingAddressZipCode = address.zipCode
            card.billingAddressTimezoneId = null
            card.billingAddressRegion = address.regionName
            card.billingAddressUsaStateCode = address.usaStateCode
            card.billingAddressCountryIso2Code = address.countryIso2Code
        }
    }

    /**
     * Copies the customer fields and the given token onto the card. B2B cards get only the name
     * and tax number unless tax-country selection is shown, in which case all seven tax fields are
     * copied.
     */
    fun applyCustomerDetails(card: BillingCardDto, token: String?) {
        card.customerDetailFirstName = customerFirstName
        card.customerDetailLastName = customerLastName
        card.customerDetailEmail = customerEmail
        card.customerDetailMobilePhone = customerPhone
        card.customerDetailUserDeviceToken = token
        card.customerDetailSubscribeToEmailUpdates = subscribeToEmailUpdates
        card.isB2B = isB2b

        if(isB2b) {
            if (!applicationServiceLocator.configurationManager.isB2BTaxCountrySelectionShown()) {
                card.customerName = customerName;
                card.taxNumber = taxNumber;
            } else {
                card.customerName = customerName
                card.taxNumber = taxNumber
                card.taxCountryId = taxCountryId
                card.taxOffice = taxOffice
                card.profession = profession
                card.vatNumber = vatNumber
                card.identificationNumber = identificationNumber
            }
        }

        // Saving stores the details as JSON. Otherwise the fields are cleared and the stored
        // details deleted, but only after they were copied onto the card, so the card keeps them.
        if (saveOtpDetails) {
            val driverPreferencesService = applicationServiceLocator.driverPreferencesService
            driverPreferencesService.saveOtp(
                Gson().toJson(
                    OTPPersonDialog.Person(
                        customerEmail, customerFirstName, customerLastName, customerPhone, userDeviceToken
                    )
                )
            )
        } else {
            customerPhone = null
            customerEmail = null
            customerLastName = null
            customerFirstName = null
            val driverPreferencesService = applicationServiceLocator.driverPreferencesService
            driverPreferencesService.deleteOtp()
        }
    }
}
