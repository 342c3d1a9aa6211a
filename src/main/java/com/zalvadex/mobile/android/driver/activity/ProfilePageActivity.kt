/*
 * Shows the authenticated user's profile as an editable form and sends the edited detail back
 * through customerDetailService.updateProfile. The form covers personal data, language, billing
 * and shipping addresses, business tax data, consents, password change and account deletion.
 * onCreate binds the views, builds the spinner adapters and registers rules on the Saripaar
 * Validator. It then fills the form from the account's cached CustomerDetailDto and fills it again
 * when fetchProfile returns. Picking a country rebuilds the region spinner and swaps validator
 * rules. Save runs validator.validate(), and onValidationSucceeded adds its own checks before
 * copying the form into customerDetail and sending it.
 */
package com.zalvadex.mobile.android.driver.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import app.zalvadex.ui.ProfileUpdateCallback

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.utils.CustomLabelUtil
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil
import com.zalvadex.mobile.android.driver.service.AndroidCustomerBillingAccountService
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.android.driver.service.AndroidStateService
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.FocusUtil
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.material.BlackListCharacterHouseNumberValidationRule
import com.zalvadex.mobile.android.driver.view.material.BlackListCharacterValidationRule
import com.zalvadex.mobile.android.driver.view.material.Material3EditTextLiveVerification
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.android.driver.view.material.addFirstNameValidation
import com.zalvadex.mobile.android.driver.view.material.addLastNameValidation
import com.zalvadex.mobile.android.driver.view.material.addMobilePhoneValidation
import com.zalvadex.mobile.android.driver.view.material.addNotEmptyValidation
import com.zalvadex.mobile.android.driver.view.material.getPhoneNumberValidator
import com.zalvadex.mobile.android.driver.view.material.clearValidation
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule
import com.zalvadex.mobile.android.validation.MaterialSpinnerSelectRule
import com.zalvadex.mobile.android.validation.MaterialSpinnerWithPlaceholderSelectRule
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.getPasswordRule
import com.zalvadex.mobile.core.model.makePasswordHint
import com.zalvadex.mobile.core.model.zipRule
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto
import com.zalvadex.mobile.core.model.api.address.CountryDto
import com.zalvadex.mobile.core.model.api.address.UsaStateDto
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.enums.ConsentType
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderLegalConsentDateDto
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.model.api.user.ProfileDetailsUpdateFormDto
import com.zalvadex.mobile.core.model.api.user.WalletDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService
import com.zalvadex.mobile.driver.core.service.StateService
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType
import com.zalvadex.mobile.libraries.model.api.enums.Gender
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.EnumSet

import net.engio.mbassy.bus.MBassador

/**
 * Implements Validator.ValidationListener, so each validator.validate() from the save menu ends in
 * onValidationFailed or onValidationSucceeded. The validator field and the customerDetail field
 * are the state shared by nearly every method. setupUserLocale, applyShippingAddressRules and the
 * country handlers call validator!!, so none of them may run before onCreate creates the
 * validator.
 */
@SuppressLint("NonConstantResourceId")
class ProfilePageActivity: ApiAwareActionBarActivity(), Validator.ValidationListener {

    /**
     * Business toggle read by updateBusinessFields and onValidationSucceeded.
     * populateProfileFields either checks and disables it, or hides it, depending on the
     * showB2BInput flag, the stored b2bAccountType and the paying state.
     */
    @BindView(R.id.is_business)
    lateinit var isBusiness: MaterialCheckBox

    @BindView(R.id.business_container)
    lateinit var businessContainer: ViewGroup

    @BindView(R.id.b2b_customer_name)
    @NotEmpty(messageResId = R.string.validation_business_customer_name)
    lateinit var b2bCustomerName: Material3InputEditText

    /**
     * Tax-country form shown when configurationManager.isB2BTaxCountrySelectionShown is set. The
     * plain businessContainer form is used otherwise. updateBusinessFields picks which of the two
     * gets filled and shown.
     */
    @BindView(R.id.b2b_country_selection_container)
    lateinit var b2bCountrySelectionContainer: ViewGroup

    /**
     * Drives updateB2bTaxFields. Its selected B2bTaxCountryDto decides which of the four text
     * fields below and the tax-office spinner are visible and mandatory, and what their labels
     * say.
     */
    @BindView(R.id.b2b_country_tax_no_spinner)
    lateinit var b2bCountryTaxNoSpinner: MaterialSpinnerView

    @BindView(R.id.b2b_tax_id_number)
    lateinit var b2bTaxIdNumber: Material3InputEditText

    @BindView(R.id.b2b_vat_reg_no)
    lateinit var b2bVatRegNo: Material3InputEditText

    @BindView(R.id.b2b_registration_no)
    lateinit var b2bRegistrationNo: Material3InputEditText

    @BindView(R.id.b2b_profession)
    lateinit var b2bProfession: Material3InputEditText

    @BindView(R.id.b2b_tax_office_spinner)
    lateinit var b2bTaxOfficeSpinner: MaterialSpinnerView

    /**
     * businessName and businessTaxNumber belong to the simpler business form in businessContainer.
     * onValidationSucceeded copies them into customerName and taxNumber when tax-country selection
     * is off.
     */
    @BindView(R.id.busines_name)
    @NotEmpty(messageResId = R.string.validation_business_name)
    lateinit var businessName: Material3InputEditText

    @BindView(R.id.busines_tax_id)
    @NotEmpty(messageResId = R.string.validation_business_tax)
    lateinit var businessTaxNumber: Material3InputEditText

    @BindView(R.id.firstname_field)
    @JvmField
    var firstNameText: Material3InputEditText? = null

    @BindView(R.id.lastname_field)
    @JvmField
    var lastNameText: Material3InputEditText? = null

    @BindView(R.id.email_field)
    @JvmField
    var emailText: Material3InputEditText? = null

    @BindView(R.id.phone_field)
    @JvmField
    var phoneText: Material3InputEditText? = null

    @BindView(R.id.mobile_phone_field)
    @JvmField
    var mobilePhoneText: Material3InputEditText? = null

    @BindView(R.id.user_locale_spinner)
    @JvmField
    var userLocaleSpinner: MaterialSpinnerView? = null

    @BindView(R.id.current_password_field)
    @JvmField
    var currentPasswordText: Material3InputEditText? = null

    @BindView(R.id.password_field)
    @JvmField
    var passwordText: Material3InputEditText? = null

    @BindView(R.id.confirm_password_field)
    @JvmField
    var confirmPasswordText: Material3InputEditText? = null

    @BindView(R.id.shipping_country_spinner)
    @JvmField
    var shippingCountrySpinner: MaterialSpinnerView? = null

    @BindView(R.id.shipping_usa_states_spinner)
    @JvmField
    var shippingUsaStateSpinner: MaterialSpinnerView? = null

    /**
     * Material3EditTextLiveVerification fields keep their own rules list, filled in onCreate.
     * validateAddressFields checks that list through validate(). Those rules are separate from the
     * Saripaar rules added with validator.put.
     */
    @BindView(R.id.shipping_address1_field)
    @JvmField
    var shippingAddress1Text: Material3EditTextLiveVerification? = null

    @BindView(R.id.shipping_address2_field)
    @JvmField
    var shippingAddress2Text: Material3EditTextLiveVerification? = null

    @BindView(R.id.shippingHouseNumberField)
    @JvmField
    var shippingHouseNumberText: Material3EditTextLiveVerification? = null

    @BindView(R.id.shipping_city_field)
    @JvmField
    var shippingCityText: Material3EditTextLiveVerification? = null

    @BindView(R.id.shippingMunicipalityField)
    @JvmField
    var shippingMunicipalityText: Material3EditTextLiveVerification? = null

    @BindView(R.id.shipping_zipcode_field)
    @JvmField
    var shippingZipcodeText: Material3InputEditText? = null

    @BindView(R.id.billing_country_spinner)
    @JvmField
    var billingCountrySpinner: MaterialSpinnerView? = null

    @BindView(R.id.billing_usa_states_spinner)
    @JvmField
    var billingUsaStateSpinner: MaterialSpinnerView? = null

    @BindView(R.id.billing_address1_field)
    @JvmField
    var billingAddress1Text: Material3EditTextLiveVerification? = null

    @BindView(R.id.billing_address2_field)
    @JvmField
    var billingAddress2Text: Material3EditTextLiveVerification? = null

    @BindView(R.id.billingHouseNumberField)
    @JvmField
    var billingHouseNumberText: Material3EditTextLiveVerification? = null

    @BindView(R.id.billing_city_field)
    @JvmField
    var billingCityText: Material3EditTextLiveVerification? = null

    @BindView(R.id.billionMunicipalityField)
    @JvmField
    var billingMunicipalityText: Material3EditTextLiveVerification? = null

    @BindView(R.id.billing_zipcode_field)
    @JvmField
    var billingZipcodeText: Material3InputEditText? = null

    /**
     * When checked, the shipping form is hidden and no shipping fields are copied on save. Its
     * listener in onCreate also switches the shipping validator rules.
     */
    @BindView(R.id.shipping_address_same_switch)
    @JvmField
    var shippingAddressSameSwitch: MaterialSwitch? = null

    @BindView(R.id.billing_address_form)
    @JvmField
    var billingAddressContainer: LinearLayout? = null

    @BindView(R.id.shipping_address_form)
    @JvmField
    var shippingAddressContainer: LinearLayout? = null

    @BindView(R.id.shipping_usa_states_spinner_container)
    @JvmField
    var shippingUsaStateSpinnerContainer: LinearLayout? = null

    @BindView(R.id.billing_usa_states_spinner_container)
    @JvmField
    var billingUsaStateSpinnerContainer: LinearLayout? = null

    @BindView(R.id.billing_address2_container)
    lateinit var billingAddress2Field: LinearLayout

    @BindView(R.id.shipping_address2_container)
    lateinit var shippingAddress2Field: LinearLayout

    @BindView(R.id.billing_municipality_container)
    lateinit var billingMunicipalityContainer: LinearLayout

    @BindView(R.id.shipping_municipality_container)
    lateinit var shippingMunicipalityContainer: LinearLayout

    @BindView(R.id.scroll_view)
    lateinit var scrollView: ScrollView

    /**
     * None of these injected fields is view-bound. onCreate uses them right after
     * ApplicationComponentHolder's inject(this), so they must all be set by that call.
     */
    lateinit var eventBus: MBassador<Any>

    lateinit var configurationManager: ConfigurationManager
    lateinit var serviceProviderManager: ServiceProviderManager
    lateinit var customerDetailService: OldCustomerDetailService
    lateinit var authenticationService: AuthenticationService
    lateinit var apiService: ApiService
    lateinit var stateService: StateService
    lateinit var customerRegistrationService: CustomerRegistrationService
    lateinit var customerBillingAccountService: CustomerBillingAccountService

    /**
     * Created in onCreate after the adapters are attached but before setupShippingAddressSection
     * and populateProfileFields, both of which add and remove rules on it. onDestroy cancels its
     * async work and sets it to null.
     */
    var validator: Validator? = null

    /**
     * countryAdapter is shared by the shipping and billing country spinners. Its items are the
     * provider's countries, with a leading null placeholder when there is more than one country.
     * Spinner positions therefore sit one above the service provider's country index.
     */
    lateinit var userLocaleAdapter: MaterialSpinnerAdapter<String?>
    lateinit var countryAdapter: MaterialSpinnerAdapter<CountryDto>
    lateinit var stateAdapter: MaterialSpinnerAdapter<UsaStateDto>
    /**
     * The region adapters stay null until a country with regions (IRL, ROU, CAN) is picked. Each
     * such pick replaces the adapter with a new list, so a region must be selected only after the
     * matching country handler has run.
     */
    var shippingRegionAdapter: MaterialSpinnerAdapter<String?>? = null
    var billingRegionAdapter: MaterialSpinnerAdapter<String?>? = null
    lateinit var b2bTaxCountryAdapter: MaterialSpinnerAdapter<B2bTaxCountryDto>

    @BindView(R.id.shipping_region_spinner)
    lateinit var shippingRegionSpinner: MaterialSpinnerView

    @BindView(R.id.billing_region_spinner)
    lateinit var billingRegionSpinner: MaterialSpinnerView

    @BindView(R.id.shipping_region_spinner_container)
    lateinit var shippingRegionSpinnerContainer: LinearLayout

    @BindView(R.id.billing_region_spinner_container)
    lateinit var billingRegionSpinnerContainer: LinearLayout

    @BindView(R.id.shipping_country_selection_layout)
    lateinit var shippingCountryLayout: ViewGroup

    @BindView(R.id.billing_country_selection_layout)
    lateinit var billingCountryLayout: ViewGroup

    @BindView(R.id.manageMyCardsContainer)
    lateinit var manageMyCardsContainer: MaterialButton

    @BindView(R.id.deleteMyAccountContainer)
    lateinit var deleteMyAccountButton: Button

    @BindView(R.id.genderSpinner)
    @JvmField
    var genderSpinner: MaterialSpinnerView? = null

    @BindView(R.id.companyContainer)
    lateinit var companyContainer: ViewGroup

    @BindView(R.id.companyNameValue)
    lateinit var companyName: TextView

    @BindView(R.id.profiling_checkbox)
    lateinit var profiling: MaterialCheckBox

    @BindView(R.id.profiling_text)
    lateinit var profilingText: TextView

    @BindView(R.id.profiling_container)
    lateinit var profilingContainer: ViewGroup

    @BindView(R.id.marketing_updates_checkbox)
    lateinit var marketingUpdates: MaterialCheckBox

    @BindView(R.id.marketing_updates_text)
    lateinit var marketingUpdatesText: TextView

    lateinit var genderAdapter: MaterialSpinnerAdapter<Gender?>

    @BindView(R.id.agreement_text)
    lateinit var agreementText: TextView

    @BindView(R.id.agreement_container)
    lateinit var agreementContainer: ViewGroup

    /**
     * Working copy of the profile. It starts as the account's cached detail, is replaced by the
     * fetchProfile result, and is overwritten by form values in onValidationSucceeded. On a failed
     * update it is reset from the account's cached detail again.
     */
    var customerDetail: CustomerDetailDto? = null

    lateinit var displayFactory: ApplicationDisplayFactory

    /**
     * Assigned only inside the tax-office lookup success listener in updateB2bTaxFields. It cannot
     * be read before a tax-office lookup has finished.
     */
    lateinit var b2bTaxOfficeAdapter: MaterialSpinnerAdapter<Map.Entry<String, String>>

    /**
     * Shows the USA state spinner, the region spinner or neither, according to the ISO3 code at
     * the given position. For IRL, ROU and CAN it also rebuilds the region list and its required
     * rule. INVALID_POSITION and the null placeholder both hide both spinners.
     */
    fun onBillingCountrySelected(position: Int) {
        if (position != AdapterView.INVALID_POSITION) {
                val countryDto = countryAdapter.items[position]
                // Position 0 holds the null placeholder when there is more than one country, so
                // choosing it lands here and hides both extra spinners.
                if (countryDto == null || countryDto.iso3Code == null) {
                    billingUsaStateSpinnerContainer!!.visibility = View.GONE
                    billingRegionSpinnerContainer.visibility = View.GONE
                    return
                }
                when (countryDto.iso3Code) {
                    "IRL", "ROU", "CAN" -> {
                        billingUsaStateSpinnerContainer!!.visibility = View.GONE
                        billingRegionSpinnerContainer.visibility = View.VISIBLE
                        val regions =
                            ArrayList<String?>(serviceProviderManager.getRegionNames(countryDto.iso3Code))
                        // The null at index 0 leaves the new region list with no region chosen.
                        // The rule put below is the placeholder kind, matching that leading null.
                        regions.add(0, null)
                        billingRegionAdapter = OptionSpinnerAdapter(this, regions)
                        billingRegionAdapter!!.attachToSpinner(billingRegionSpinner)

                        // The -1 defaults are always replaced, because the inner when covers
                        // exactly the three codes that reach this branch. IRL and ROU share the
                        // county strings, while CAN uses the province strings.
                        var titleId: Int = -1
                        var messageId: Int = -1

                        when (countryDto.iso3Code) {
                            "IRL" -> {
                                titleId = R.string.fragment_reg_payment_counties
                                messageId = R.string.validation_county_required
                            }

                            "ROU" -> {
                                titleId = R.string.fragment_reg_payment_counties
                                messageId = R.string.validation_county_required
                            }

                            "CAN" -> {
                                titleId = R.string.fragment_reg_payment_provinces
                                messageId = R.string.validation_province_required
                            }
                        }

                        billingRegionSpinner.setLabel(getString(titleId))
                        billingRegionSpinner.isRequired = true
                        // The tag records which country the current region list belongs to. Each
                        // call overwrites it with the latest code.
                        billingRegionSpinner.tag = countryDto.iso3Code
                        ValidationPostfixUtil.applyRequiredMarkers(
                            true,
                            billingRegionSpinner
                        )
                        // Removing first keeps repeated country picks from piling up one rule per
                        // pick on the same spinner. The removal also drops the county rule put in
                        // onCreate.
                        validator!!.removeRules(billingRegionSpinner)
                        validator!!.put(
                            billingRegionSpinner,
                            MaterialSpinnerWithPlaceholderSelectRule(
                                messageId,
                                null
                            )
                        )
                    }

                    "USA" -> {
                        billingUsaStateSpinnerContainer!!.visibility = View.VISIBLE
                        billingRegionSpinnerContainer.visibility = View.GONE
                    }

                    else -> {
                        billingUsaStateSpinnerContainer!!.visibility = View.GONE
                        billingRegionSpinnerContainer.visibility = View.GONE
                    }
                }

        } else {
            billingUsaStateSpinnerContainer!!.visibility = View.GONE
            billingRegionSpinnerContainer.visibility = View.GONE
        }
    }

    /**
     * Same state, region and none split as the billing handler, with two differences. A region is
     * required only when the shipping address is mandatory. Picking the null placeholder hands
     * control to validateShippingFieldsEmpty, which may turn the shipping rules off again.
     */
    fun onShippingCountrySelected(position: Int) {
        if (position != AdapterView.INVALID_POSITION) {
            val countryDto = countryAdapter.items[position]

            if (countryDto == null || countryDto.iso3Code == null) {
                validateShippingFieldsEmpty()
                shippingUsaStateSpinnerContainer!!.visibility = View.GONE
                shippingRegionSpinnerContainer.visibility = View.GONE
                return
            }
            when (countryDto.iso3Code) {
                "IRL", "ROU", "CAN" -> {
                    shippingUsaStateSpinnerContainer!!.visibility = View.GONE
                    shippingRegionSpinnerContainer.visibility = View.VISIBLE
                    val regions = ArrayList<String?>(serviceProviderManager.getRegionNames(countryDto.iso3Code))
                    regions.add(0, null)
                    shippingRegionAdapter = OptionSpinnerAdapter(this, regions)
                    shippingRegionAdapter!!.attachToSpinner(shippingRegionSpinner)
                    var titleId = -1
                    var messageId = -1

                    when (countryDto.iso3Code) {
                        "IRL" -> {
                            titleId = R.string.fragment_reg_payment_counties
                            messageId = R.string.validation_county_required
                        }
                        "ROU" -> {
                            titleId = R.string.fragment_reg_payment_counties
                            messageId = R.string.validation_county_required
                        }
                        "CAN" -> {
                            titleId = R.string.fragment_reg_payment_provinces
                            messageId = R.string.validation_province_required
                        }
                    }
                    shippingRegionSpinner.setLabel(getString(titleId))
                    shippingRegionSpinner.isRequired = true
                    shippingRegionSpinner.tag = countryDto.iso3Code
                    // Rules and markers are cleared on every pick, and the required rule is put
                    // back only under isShippingAddressMandatory. An optional shipping region
                    // therefore carries no rule at all.
                    validator!!.removeRules(shippingRegionSpinner)
                    ValidationPostfixUtil.applyRequiredMarkers(false, shippingRegionSpinner)

                    if (configurationManager.isShippingAddressMandatory) {
                        ValidationPostfixUtil.applyRequiredMarkers(true, shippingRegionSpinner)
                        validator!!.put(
                            shippingRegionSpinner,
                            MaterialSpinnerWithPlaceholderSelectRule(messageId, null)
                        )
                    }
                }

                "USA" -> {
                    shippingUsaStateSpinnerContainer!!.visibility = View.VISIBLE
                    shippingRegionSpinnerContainer.visibility = View.GONE
                }
                else -> {
                    shippingUsaStateSpinnerContainer!!.visibility = View.GONE
                    shippingRegionSpinnerContainer.visibility = View.GONE
                }
            }

            // Any real country makes the full shipping set required. The region spinner keeps the
            // rule set above, because applyShippingAddressRules never touches
            // shippingRegionSpinner.
            applyShippingAddressRules(true)

        } else {
            validateShippingFieldsEmpty()
            shippingUsaStateSpinnerContainer!!.visibility = View.GONE
            shippingRegionSpinnerContainer.visibility = View.GONE
        }
    }

    /**
     * Read from the service provider's zipcodeIsRequired in onCreate before any shipping rules are
     * built. Both applyShippingAddressRules and the save checks consult it.
     */
    var zipcodeRequired: Boolean = true

    /**
     * Strips brackets, spaces, dashes and every plus sign, then puts back a single leading plus if
     * the input began with one. For example, "+1 (555) 123-4567" becomes "+15551234567" and "030
     * 12-34" becomes "0301234". A plus found anywhere but the start is dropped.
     */
    fun normalizePhoneNumber(value: String): String {
        var retVal = value.replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace("+", "");
        if (value.startsWith("+")) {
            retVal = "+" + retVal;
        }
        return retVal;
    }

    /**
     * Copies customerDetail into every field, spinner and checkbox. It is called from onCreate,
     * from the fetchProfile success listener and from the update error listener. It requires
     * customerDetail to be non-null, along with the adapters and validator that onCreate builds
     * first.
     */
    @Synchronized
    fun  populateProfileFields() {
        // NOT_SPECIFIED stays in the gender list only while the stored gender is null or
        // NOT_SPECIFIED itself. Once a real gender is stored, the user cannot pick NOT_SPECIFIED
        // again.
        var gendersFull = ArrayList(EnumSet.allOf(Gender::class.java))
        if (customerDetail!!.gender != null && customerDetail!!.gender != Gender.NOT_SPECIFIED) {
            gendersFull.remove(Gender.NOT_SPECIFIED)
        }
        genderAdapter = GenderSpinnerAdapter(this, this, gendersFull)
        genderAdapter.attachToSpinner(genderSpinner!!)
        genderSpinner!!.setSelection(genderAdapter.items.indexOf(customerDetail!!.gender))
        genderSpinner!!.visibility =
            if (configurationManager.isDriverGenderShown) View.VISIBLE else View.GONE
        val showMunicipality = serviceProviderManager.serviceProvider.showMunicipalityInAddress

        if (customerDetail!!.stationOwnerName != null) {
            companyContainer.visibility = View.VISIBLE
            companyName.text = customerDetail!!.stationOwnerName
        } else {
            companyContainer.visibility = View.GONE
        }

        firstNameText!!.setText(customerDetail!!.firstName)
        lastNameText!!.setText(customerDetail!!.lastName)
        emailText!!.setText(customerDetail!!.email)
        phoneText!!.setText(customerDetail!!.phone1)
        mobilePhoneText!!.setText(customerDetail!!.mobilePhone)
        setupUserLocale()
        var countryId: Long? = customerDetail!!.shippingAddressCountryId
        // The +1 skips the leading null placeholder. With a single country the list has no
        // placeholder and size 1, so this branch is skipped and position 0, the only country, is
        // chosen.
        if (countryId != null && countryAdapter.items.size > 1) {
            val pos = serviceProviderManager.indexOfCountryId(countryId) + 1
            shippingCountrySpinner!!.setSelection(pos)
            // Called directly so the state and region containers, the region adapter and the
            // shipping rules follow the stored country. It must run before the stored
            // shippingAddressRegion is selected below, because that lookup needs the rebuilt
            // shippingRegionAdapter.
            onShippingCountrySelected(pos)
        } else {
            shippingCountrySpinner!!.setSelection(0)
        }
        var usaStateId: Long? = customerDetail!!.shippingAddressUsaStateId
        if (usaStateId != null && stateAdapter.items.size > 1) {
            shippingUsaStateSpinner!!.setSelection(
                (stateService as AndroidStateService).indexOfId(
                    usaStateId
                ) + 1
            )
        } else {
            shippingUsaStateSpinner!!.setSelection(0)
        }
        val shippingRegion = customerDetail!!.shippingAddressRegion;
        // If the stored region is missing from the current region list, indexOf returns -1 and
        // that value is passed to setSelection as is.
        if (shippingRegionAdapter != null && shippingRegion != null &&!shippingRegion.isEmpty()) {
            shippingRegionSpinner.setSelection(shippingRegionAdapter!!.items.indexOf(shippingRegion))
        }
        shippingAddress1Text!!.setText(customerDetail!!.shippingAddressAddress1)
        shippingAddress2Text!!.setText(customerDetail!!.shippingAddressAddress2)
        shippingHouseNumberText!!.setText(customerDetail!!.shippingAddressHouseNumber)
        shippingCityText!!.setText(customerDetail!!.shippingAddressCity)
        if (showMunicipality)
            shippingMunicipalityText!!.setText(customerDetail!!.shippingAddressMunicipality)
        shippingZipcodeText!!.setText(customerDetail!!.shippingAddressZipCode)
        countryId = customerDetail!!.billingAddressCountryId
        if (countryId != null && countryAdapter.items.size > 1) {
            val pos = serviceProviderManager.indexOfCountryId(countryId) + 1
            billingCountrySpinner!!.setSelection(pos)
            // Mirrors the shipping step: the billing region adapter is rebuilt here, so that
            // billingAddressRegion below can be found in it.
            onBillingCountrySelected(pos)
        }
        usaStateId = customerDetail!!.billingAddressUsaStateId
        if (usaStateId != null && stateAdapter.items.size > 1) {
            billingUsaStateSpinner!!.setSelection(
                (stateService as AndroidStateService).indexOfId(
                    usaStateId
                ) + 1
            )
        }

        val billingRegion = customerDetail!!.billingAddressRegion;
        if (billingRegionAdapter != null && billingRegion != null &&!billingRegion.isEmpty()) {
            billingRegionSpinner.setSelection(billingRegionAdapter!!.items.indexOf(billingRegion))
        }

        billingAddress1Text!!.setText(customerDetail!!.billingAddressAddress1)
        billingAddress2Text!!.setText(customerDetail!!.billingAddressAddress2)
        billingHouseNumberText!!.setText(customerDetail!!.billingAddressHouseNumber)
        billingCityText!!.setText(customerDetail!!.billingAddressCity)
        if (showMunicipality)
            billingMunicipalityText!!.setText(customerDetail!!.billingAddressMunicipality)
        billingZipcodeText!!.setText(customerDetail!!.billingAddressZipCode)
        // A null stored flag shows as unchecked.
        shippingAddressSameSwitch!!.isChecked = customerDetail!!.shippingAddressSameAsBillingAddress == true

        // With showDriverAddress off, the shipping form stays hidden whatever the stored flag
        // says. This visibility overrides the one set during onCreate's own address setup, since
        // this method runs later.
        val showDriverAddress = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showDriverAddress", true)

        if (showDriverAddress) {
            if (customerDetail!!.shippingAddressSameAsBillingAddress!!) {
                shippingAddressContainer!!.visibility = View.GONE
            } else {
                shippingAddressContainer!!.visibility = View.VISIBLE
            }
        } else {
            shippingAddressContainer!!.visibility = View.GONE
        }

        // The business form is shown only when the showB2BInput flag is on, the stored
        // b2bAccountType is true and the customer is non-paying. In that case the checkbox is
        // checked and locked, so save always takes the business branch.
        val showB2B = configurationManager.getBoolean(
            ConfigurationParamType.APP_SERVER,
            "showB2BInput",
            false
        ) && ObjUtil.isTrue(customerDetail!!.b2bAccountType) && authenticationService.isNonPayingCustomer()

        if (showB2B) {
            isBusiness.isChecked = true;
            isBusiness.isEnabled = false;
            updateBusinessFields()
        } else {
            isBusiness.visibility = View.GONE;
        }

        profiling.isChecked = ObjUtil.isTrue(customerDetail!!.userAcceptedProfiling)
        marketingUpdates.isChecked = ObjUtil.isTrue(customerDetail!!.subscribeToEmailUpdates)

        // Markers are cleared first because this method runs more than once, and a consent that
        // stopped being required must lose its asterisk.
        ValidationPostfixUtil.applyRequiredMarkers(false, profilingText);

        // A required profiling consent is forced on, locked and dimmed to alpha 0.6.
        // onValidationSucceeded still blocks saving if this checkbox is unchecked while the
        // consent is required.
        if (ObjUtil.isTrue(customerDetail!!.userAcceptedProfilingRequired)) {
            ValidationPostfixUtil.applyRequiredMarkers(true, profilingText);
            profiling.isChecked = true;
            profiling.isEnabled = false;
            profiling.setAlpha(0.6F);
        } else {
            profiling.isEnabled = true;
            profiling.setAlpha(1.0F);
        }
    }

    /**
     * Builds the terms-and-privacy line from localized link segments. With no privacy policy link
     * configured, the terms-only template is used. The result is marked required with an asterisk
     * and rendered as HTML with clickable links.
     */
    fun showAgreementText() {
        val configParamType = ConfigurationParamType.APP_SERVER
        val privacyPolicyUrl = MultiLangUtil.selectLocalizedSegmentFromLocator(
            driverServiceLocator!!.configurationManager.getString(
                configParamType,
                "defaultPrivacyPolicyMobileLink"
            ),
            systemServiceLocator,
            driverServiceLocator
        )
        val privacyPolicyEnabled = ObjUtil.isNotEmpty(privacyPolicyUrl)
        val termsPlaceholder = R.string.fragment_reg_customer_agree_to_terms
        val agreementResourceId = R.string.dialog_otp_terms_of_service_and_privacy
        val resId = if (privacyPolicyEnabled) agreementResourceId else termsPlaceholder
        val termsText = MultiLangUtil.selectLocalizedSegmentFromLocator(
            driverServiceLocator!!.configurationManager.defaultTermsAndConditionsLink,
            systemServiceLocator,
            driverServiceLocator
        )
        val termsTemplate = getString(resId)
        val formattedText =
            StringUtil.linkifyLegalText(this, termsTemplate, termsText, privacyPolicyUrl)
        val finalText = ValidationPostfixUtil.toggleAsterisk(formattedText, true)
        agreementText.text = Html.fromHtml(finalText)
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        agreementContainer.visibility = View.VISIBLE
    }

    /**
     * Fills and shows the business section that fits the configuration. The tax-country form gets
     * every business field plus the selected tax country and then calls updateB2bTaxFields. The
     * simple form gets only the name and tax number.
     */
    fun updateBusinessFields() {
        val showB2b: Boolean = isBusiness.isChecked()
        val b2bTaxSelectionEnabled: Boolean = configurationManager.isB2BTaxCountrySelectionShown

        if (b2bTaxSelectionEnabled) {
            b2bCountrySelectionContainer.setVisibility(if (showB2b) View.VISIBLE else View.GONE)
            b2bCustomerName.setText(customerDetail!!.customerName)
            b2bTaxIdNumber.setText(customerDetail!!.taxNumber)
            val providerManager: ServiceProviderManager = this.serviceProviderManager
            // Linear search of the provider's tax countries for the stored taxCountryId. If
            // taxCountryId is null or not found, -1 is passed to setSelection. For example, a
            // stored id matching the third entry selects index 2.
            var selectedIndex: Int = -1
            if (customerDetail!!.taxCountryId != null) {
                val targetCountry: Long? = customerDetail!!.taxCountryId
                for (index: Int in providerManager.b2bTaxCountries.indices) {
                    val item: B2bTaxCountryDto? = providerManager.b2bTaxCountries.get(index)
                    if (item!!.taxCountryId != null && item.taxCountryId == targetCountry) {
                        selectedIndex = index
                        break
                    }
                }
            }
            b2bCountryTaxNoSpinner.setSelection(selectedIndex)
            // With exactly one tax country there is nothing to choose, so the spinner is disabled.
            b2bCountryTaxNoSpinner.setParentEnabled(b2bTaxCountryAdapter.count != 1)
            b2bVatRegNo.setText(customerDetail!!.vatNumber)
            b2bRegistrationNo.setText(customerDetail!!.identificationNumber)
            b2bProfession.setText(customerDetail!!.profession)
            updateB2bTaxFields()
        } else {
            businessContainer.setVisibility(if (showB2b) View.VISIBLE else View.GONE)
            businessName.setText(customerDetail!!.customerName)
            businessTaxNumber.setText(customerDetail!!.taxNumber)
        }
    }

    /**
     * Picks the post-paid warning text when the non-paying customer has a POST_PAID or
     * POST_PAID_IMMEDIATELY plan, and the normal text otherwise. Confirming the dialog sends
     * deleteAccount. The first post-paid contract found stops the loop.
     */
    fun showDeleteAccountDialog() {
        var messageId = R.string.activity_account_delete_my_account_dialog_body
        if (authenticationService.isNonPayingCustomer()) {
            val billingAccountService = customerBillingAccountService as AndroidCustomerBillingAccountService
            val contracts: List<BillingCustomerContractDto>? = billingAccountService.contracts
            if (contracts != null) {
                for (contract: BillingCustomerContractDto in contracts) {
                    if (contract.billingPlanBalanceType == BalanceType.POST_PAID
                        || contract.billingPlanBalanceType == BalanceType.POST_PAID_IMMEDIATELY
                    ) {
                        messageId = R.string.activity_account_delete_postpaid_account_dialog_body
                        break
                    }
                }
            } else {
                // The wallet's last calculated balance type is consulted only when the billing
                // service holds no contract list, not when that list is empty.
                val wallet: WalletDto? = billingAccountService.wallet
                if (wallet != null && (wallet.lastCalculatedBalanceType == BalanceType.POST_PAID
                            || wallet.lastCalculatedBalanceType == BalanceType.POST_PAID_IMMEDIATELY)
                ) {
                    messageId = R.string.activity_account_delete_postpaid_account_dialog_body
                }
            }
        }
        val builder = MaterialAlertDialogBuilder(this, 0)
        builder.setTitle(R.string.activity_account_delete_my_account_dialog_header)
        builder.setMessage(messageId)
        builder.setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
        // The delete request is sent with a plain SimpleApiCallback, so this method sets no
        // success or error handling of its own.
        builder.setPositiveButton(R.string.activity_account_delete_my_account_dialog_action_button) { _, _ ->
            customerDetailService.deleteAccount(SimpleApiCallback<Any>(this))
        }
        builder.create().show()
    }

    /**
     * Resets every tax-dependent field to hidden, error-free, unmarked and rule-free. It then
     * turns back on only what the selected tax country's Show and Mandatory flags ask for. It is
     * called from updateBusinessFields and on each click on the tax-country spinner.
     */
    fun updateB2bTaxFields() {
        b2bTaxIdNumber.visibility = View.GONE
        b2bTaxIdNumber.error = null
        validator!!.removeRules(b2bTaxIdNumber)
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxIdNumber)
        b2bVatRegNo.error = null
        validator!!.removeRules(b2bVatRegNo)
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bVatRegNo)
        b2bVatRegNo.visibility = View.GONE
        b2bRegistrationNo.error = null
        validator!!.removeRules(b2bRegistrationNo)
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bRegistrationNo)
        b2bRegistrationNo.visibility = View.GONE
        b2bProfession.visibility = View.GONE
        b2bProfession.clearValidation(validator!!)
        b2bProfession.error = null
        b2bTaxOfficeSpinner.visibility = View.GONE
        validator!!.removeRules(b2bTaxOfficeSpinner)
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxOfficeSpinner)

        // With no tax country selected, the method stops here and every tax-dependent field stays
        // hidden and optional.
        val selectedItem = b2bCountryTaxNoSpinner.selectedItem as B2bTaxCountryDto? ?: return

        // CustomLabelUtil gets only a weak reference to the activity. The reference is cleared
        // once the five labels are built.
        val reference = WeakReference(this)
        val labelUtil = CustomLabelUtil(reference)
        b2bTaxIdNumber.hint = labelUtil.getLabel(
            R.string.fragment_reg_customer_business_tax_id_number,
            selectedItem.taxNumberPropertyName
        )
        b2bVatRegNo.hint = labelUtil.getLabel(
            R.string.fragment_reg_customer_business_vat_reg_no,
            selectedItem.vatNumberPropertyName
        )
        b2bRegistrationNo.hint = labelUtil.getLabel(
            R.string.fragment_reg_customer_business_reg_no,
            selectedItem.identificationNumberPropertyName
        )
        b2bProfession.hint = labelUtil.getLabel(
            R.string.fragment_reg_customer_business_profession,
            selectedItem.professionPropertyName
        )
        b2bTaxOfficeSpinner.setLabel(
            labelUtil.getLabel(
                R.string.fragment_reg_customer_business_tax_office,
                selectedItem.taxOfficePropertyName
            )
        )
        reference.clear()

        if (ObjUtil.isTrue(selectedItem.taxNumberShow)) {
            b2bTaxIdNumber.error = null
            validator!!.removeRules(b2bTaxIdNumber)
            ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxIdNumber)
            b2bTaxIdNumber.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedItem.taxNumberMandatory)) {
                // The required message is built from the hint just set above, so it names the
                // country-specific label.
                val message = getString(
                    R.string.validation_social_security_required,
                    b2bTaxIdNumber.hint.toString()
                )
                b2bTaxIdNumber.addNotEmptyValidation(validator!!, message)
            }
        }
        if (ObjUtil.isTrue(selectedItem.vatNumberShow)) {
            b2bVatRegNo.error = null
            validator!!.removeRules(b2bVatRegNo)
            ValidationPostfixUtil.applyRequiredMarkers(false, b2bVatRegNo)
            b2bVatRegNo.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedItem.vatNumberMandatory)) {
                // The VAT message strips the asterisk from the hint before putting it in the
                // message. The other three messages use the hint as it is.
                val message = getString(
                    R.string.validation_social_security_required,
                    ValidationPostfixUtil.toggleAsterisk(b2bVatRegNo.hint.toString(), false)
                )
                b2bVatRegNo.addNotEmptyValidation(validator!!, message)
            }
        }
        if (ObjUtil.isTrue(selectedItem.identificationNumberShow)) {
            b2bRegistrationNo.error = null
            validator!!.removeRules(b2bRegistrationNo)
            ValidationPostfixUtil.applyRequiredMarkers(false, b2bRegistrationNo)
            b2bRegistrationNo.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedItem.identificationNumberMandatory)) {
                val message = getString(
                    R.string.validation_social_security_required,
                    b2bRegistrationNo.hint.toString()
                )
                b2bRegistrationNo.addNotEmptyValidation(validator!!, message)
            }
        }
        if (ObjUtil.isTrue(selectedItem.professionShow)) {
            b2bProfession.clearValidation(validator!!)
            b2bProfession.error = null
            b2bProfession.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedItem.professionMandatory)) {
                val message = getString(
                    R.string.validation_social_security_required,
                    b2bProfession.hint.toString()
                )
                b2bProfession.addNotEmptyValidation(validator!!, message)
            }
        }
        if (ObjUtil.isTrue(selectedItem.taxOfficeShow)) {
            validator!!.removeRules(b2bTaxOfficeSpinner)
            ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxOfficeSpinner)
            b2bTaxOfficeSpinner.visibility = View.VISIBLE
            // The tax-office spinner gets a placeholder-select rule carrying a ready-made message
            // and -1 as the resource id. Its required marker is set by hand, because this spinner
            // has no addNotEmptyValidation helper.
            if (ObjUtil.isTrue(selectedItem.taxOfficeMandatory)) {
                val message = getString(
                    R.string.validation_social_security_required,
                    b2bTaxOfficeSpinner.getParentHint()
                )
                ValidationPostfixUtil.applyRequiredMarkers(true, b2bTaxOfficeSpinner)
                validator!!.put(
                    b2bTaxOfficeSpinner,
                    MaterialSpinnerWithPlaceholderSelectRule(-1, message)
                )
            }
        }
        // The tax-office list is fetched for the country's ISO3 code on each call. When it
        // arrives, a new adapter built from the map entries replaces the old one, so any earlier
        // selection is lost.
        if (ObjUtil.isTrue(selectedItem.taxOfficeShow)) {
            val taxOfficesCallback = SimpleApiCallback<Map<String, String>>(this)
            taxOfficesCallback.waitMessageId = R.string.common_loading
            taxOfficesCallback.onSuccessListener = SimpleApiCallback.OnSuccess<Map<String, String>> { taxOffices ->
                b2bTaxOfficeAdapter = MapEntryValueSpinnerAdapter(this, ArrayList((taxOffices as Map<String, String>).entries))
                b2bTaxOfficeAdapter.attachToSpinner(b2bTaxOfficeSpinner)
            }
            customerDetailService.lookupTaxId(selectedItem.taxCountryIso3Code, taxOfficesCallback)
        }
    }

    /**
     * Setup order matters. Injection comes before setContentView and ButterKnife binding, adapters
     * come before the validator, and the validator exists before setupShippingAddressSection and
     * populateProfileFields touch its rules. The form is filled once from cached data and again
     * after fetchProfile.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (allowed) {
            return
        }

        // Injection must precede every use of the injected managers and services below.
        ApplicationComponentHolder.getComponent().inject(this)
        setContentView(R.layout.activity_profile_page)
        ButterKnife.bind(this)

        // Read before any call to applyShippingAddressRules, which uses it to pick the shipping
        // zip rule.
        zipcodeRequired = ObjUtil.isTrue(serviceProviderManager.serviceProvider.zipcodeIsRequired);
        val disableCards = configurationManager.getBoolean(
            ConfigurationParamType.DRIVER_PORTAL,
            "hideCardsInDPApp",
            false
        )
        // The card button keeps its layout text unless hideCardsInDPApp is off, and the same flag
        // hides the button entirely.
        if (!disableCards)
            manageMyCardsContainer.text =
                getString(R.string.activity_member_manage_cards)
        manageMyCardsContainer.visibility =
            if (configurationManager.getBoolean(
                    ConfigurationParamType.DRIVER_PORTAL,
                    "hideCardsInDPApp",
                    false
                )
            ) View.GONE else View.VISIBLE

        setTitle(R.string.menu_item_profile)

        // Registers the activity on the MBassador bus. The same bus receives CardsPageEvent in
        // onManageCardsLinkClick.
        eventBus.subscribe(this)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // These fields always get a required marker. Shipping fields and the fields that depend on
        // a tax country are marked later, by their own methods, as the configuration decides.
        ValidationPostfixUtil.applyRequiredMarkers(
            true,
            firstNameText!!,
            lastNameText!!,
            emailText!!,
            mobilePhoneText!!,
            userLocaleSpinner!!,
            billingCountrySpinner!!,
            billingUsaStateSpinner!!,
            billingAddress1Text!!,
            billingCityText!!,
            billingZipcodeText!!,
            businessName,
            b2bCustomerName,
            businessTaxNumber,
            b2bCountryTaxNoSpinner
        )

        FocusUtil.setupFocusClearing(
            this,
            firstNameText!!,
            lastNameText!!,
            genderSpinner!!,
            emailText!!,
            phoneText!!,
            mobilePhoneText!!,
            passwordText!!,
            confirmPasswordText!!,
            businessName,
            businessTaxNumber
        )

        val provider: ServiceProviderDto = serviceProviderManager.serviceProvider

        b2bTaxCountryAdapter = TaxCountrySpinnerAdapter(this)
        val safeTaxCountries = serviceProviderManager.b2bTaxCountries
        if (safeTaxCountries != null) {
            b2bTaxCountryAdapter.replaceItems(safeTaxCountries)
        }
        b2bTaxCountryAdapter.attachToSpinner(b2bCountryTaxNoSpinner)

        // Each pick of a tax country rebuilds the dependent fields and starts a new tax-office
        // lookup.
        b2bCountryTaxNoSpinner.setOnItemClickListener { _, _, _, _ -> updateB2bTaxFields() }

        // A leading null placeholder is added only when there is more than one country. For
        // example, countries A, B and C give [null, A, B, C], so A sits at position 1. A single
        // country gives [A] and locks both spinners.
        val countryList = ArrayList<CountryDto?>(provider.countryDtos)

        if (countryList.size != 1) {
            countryList.add(0, null)
        } else {
            shippingCountrySpinner!!.setParentEnabled(false)
            billingCountrySpinner!!.setParentEnabled(false)
        }

        countryAdapter = CountrySpinnerAdapter(this, countryList)
        val allStates = (stateService as AndroidStateService).states
        val stateList = ArrayList<UsaStateDto?>(allStates)
        // The state list always starts with the null placeholder, so stored state indexes are
        // shifted by one in populateProfileFields.
        stateList.add(0, null)
        stateAdapter = UsaStateSpinnerAdapter(this, stateList)
        userLocaleSpinner!!.setVisibility(
            if (configurationManager.isLanguageSelectorHidden) View.GONE else View.VISIBLE
        )
        countryAdapter.attachToSpinner(
            shippingCountrySpinner!!
        )
        stateAdapter.attachToSpinner(shippingUsaStateSpinner!!)
        countryAdapter.attachToSpinner(
            billingCountrySpinner!!
        )
        stateAdapter.attachToSpinner(billingUsaStateSpinner!!)

        billingCountrySpinner!!.setOnItemClickListener { _, _, position, _ -> onBillingCountrySelected(position) }
        shippingCountrySpinner!!.setOnItemClickListener { _, _, position, _ -> onShippingCountrySelected(position) }

        // The billing country, USA state and region spinners get placeholder-select rules once
        // here. onBillingCountrySelected later replaces the region rule with a country-specific
        // message.
        validator = Validator(this)
        validator!!.setValidationListener(this)

        validator!!.put(
            billingCountrySpinner!!,
            MaterialSpinnerWithPlaceholderSelectRule(
                R.string.validation_country_required,
                null
            )
        )

        validator!!.put(
            billingUsaStateSpinner!!,
            MaterialSpinnerWithPlaceholderSelectRule(
                R.string.validation_state_required,
                null
            )
        )

        validator!!.put(
            billingRegionSpinner,
            MaterialSpinnerWithPlaceholderSelectRule(
                R.string.validation_county_required,
                null
            )
        )

        val isInstantBillingPage = authenticationService.isNonPayingCustomer();

        // Showing and hiding the shipping form from the switch happens only for non-paying
        // customers. The shipping rules follow the switch for everyone: they become required only
        // while it is off and shipping is mandatory.
        shippingAddressSameSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            if (isInstantBillingPage) {
                shippingAddressContainer!!.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
            applyShippingAddressRules(!isChecked && configurationManager.isShippingAddressMandatory)
        }

        // These rules go into the fields' own lists, not into the validator. validateAddressFields
        // checks them, and so do onValidationFailed and onValidationSucceeded.
        billingAddress1Text!!.rules.add(BlackListCharacterValidationRule())
        billingAddress2Text!!.rules.add(BlackListCharacterValidationRule())
        billingMunicipalityText!!.rules.add(BlackListCharacterValidationRule())
        billingHouseNumberText!!.rules.add(BlackListCharacterHouseNumberValidationRule())
        billingCityText!!.rules.add(BlackListCharacterValidationRule())
        shippingAddress1Text!!.rules.add(BlackListCharacterValidationRule())
        shippingAddress2Text!!.rules.add(BlackListCharacterValidationRule())
        shippingMunicipalityText!!.rules.add(BlackListCharacterValidationRule())
        shippingHouseNumberText!!.rules.add(BlackListCharacterHouseNumberValidationRule())
        shippingCityText!!.rules.add(BlackListCharacterValidationRule())
        billingAddress1Text!!.rules.add(
            EditTextNotEmptyRule(
                R.string.validation_address_required,
                null
            )
        )
        billingCityText!!.rules.add(
            EditTextNotEmptyRule(
                R.string.validation_city_required,
                null
            )
        )
        shippingAddress1Text!!.rules.add(
            EditTextNotEmptyRule(
                R.string.validation_address_required,
                null
            )
        )
        shippingCityText!!.rules.add(
            EditTextNotEmptyRule(
                R.string.validation_city_required,
                null
            )
        )

        // Runs after the validator exists and the address rules are in place. It sets the first
        // switch state and the first shipping rules.
        setupShippingAddressSection();

        // For non-paying customers billing is shown and shipping hidden, and for others the
        // reverse. This replaces the shipping visibility set by setupShippingAddressSection just
        // above. populateProfileFields, called later, sets the shipping visibility once more from
        // the stored flag.
        val showDriverAddress = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showDriverAddress", true)

        if (showDriverAddress) {
            billingAddressContainer!!.visibility =
                if (isInstantBillingPage) View.VISIBLE else View.GONE
            shippingAddressContainer!!.visibility =
                if (isInstantBillingPage) View.GONE else View.VISIBLE
        } else {
            billingAddressContainer!!.visibility = View.GONE
            shippingAddressContainer!!.visibility = View.GONE
        }

        val showMunicipality = provider.showMunicipalityInAddress

        billingMunicipalityContainer.visibility = if (showMunicipality) View.VISIBLE else View.GONE
        shippingMunicipalityContainer.visibility = if (showMunicipality) View.VISIBLE else View.GONE

        firstNameText!!.addFirstNameValidation(
            configurationManager,
            validator!!
        )
        lastNameText!!.addLastNameValidation(
            configurationManager,
            validator!!
        )

        // The password fields are masked here in code.
        passwordText!!.transformationMethod = PasswordTransformationMethod()
        confirmPasswordText!!.transformationMethod = PasswordTransformationMethod()

        phoneText!!.visibility =
            if (configurationManager.getBoolean(
                    ConfigurationParamType.DRIVER_PORTAL,
                    "showTelephoneFieldForDriver",
                    false
                )
            ) View.VISIBLE else View.GONE
        phoneText!!.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        mobilePhoneText!!.getPhoneNumberValidator(
            configurationManager,
            R.string.validation_phone_not_valid,
            false
        );
        mobilePhoneText!!.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        mobilePhoneText!!.addMobilePhoneValidation(
            configurationManager,
            validator!!
        );

        // Fills the form from the cached account detail at once. The fetchProfile call further
        // down refreshes both customerDetail and the form when the server answers.
        customerDetail = authenticationService.userAccount.customerDetail

        populateProfileFields()

        // A required zip gets a pattern rule in the validator and the same rule in the field's own
        // list, so both validation passes check it.
        if (zipcodeRequired) {
            validator!!.put(
                billingZipcodeText!!,
                EditTextWithPatterRule(
                    R.string.validation_zip_code_invalid_format,
                    R.string.validation_zip_code_required, zipRule
                )
            )

            billingZipcodeText!!.rules.add(
                EditTextWithPatterRule(
                    R.string.validation_zip_code_invalid_format,
                    R.string.validation_zip_code_required, zipRule
                )
            )
        } else {
            // An optional zip loses its marker and its earlier rules, then gets a pattern rule
            // built with two false flags.
            ValidationPostfixUtil.applyRequiredMarkers(false, billingZipcodeText)
            validator!!.removeRules(billingZipcodeText)

            validator!!.put(
                billingZipcodeText!!,
                EditTextWithPatterRule(
                    R.string.validation_zip_code_invalid_format,
                    zipRule, false, false
                )
            )
        }

        // Profiling section
        val profilingVisibility = if (authenticationService.isNonPayingCustomer()) View.VISIBLE else View.GONE;

        // Only the first PROFILING consent in the registration service's list counts. If there is
        // none, the profiling row stays hidden even for non-paying customers.
        var profilingConsent: ServiceProviderLegalConsentDateDto? = null;
        val legalConsents = (customerRegistrationService as AndroidCustomerRegistrationService).legalConsents
        if (legalConsents != null) {
            for (item in legalConsents) {
                if (item.consentType == ConsentType.PROFILING) {
                    profilingConsent = item;
                    break;
                }
            }
        }

        profilingContainer.visibility = if (profilingConsent == null) View.GONE else profilingVisibility;

        // The minimum length is used for the weak-password message and for the pattern that
        // passwordText.validate() checks in onValidationSucceeded. These validators sit on the
        // field, not in the Saripaar validator.
        val passwordPolicy = configurationManager.minPasswordLength;
        val passwordTooWeakMessageTemplate = getString(R.string.validation_password_rule);
        val passwordTooWeakMessage = passwordTooWeakMessageTemplate.makePasswordHint(passwordPolicy);
        passwordText!!.validators.add(PatternValidator(passwordTooWeakMessage, getPasswordRule(passwordPolicy)))
        passwordText!!.setHelperText(passwordTooWeakMessage);
        confirmPasswordText!!.validators.add(ConfirmPasswordValidator(this, getString(R.string.validation_password_confirm_not_match)))
        val showAddress2Field = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showAddress2InDPAndApp", false);
        billingAddress2Field.visibility    = if (showAddress2Field) View.VISIBLE else View.GONE;
        shippingAddress2Field.visibility    = if (showAddress2Field) View.VISIBLE else View.GONE;
        // When the fresh profile arrives, customerDetail is replaced and the whole form is filled
        // again, which overwrites anything typed in the meantime.
        val getProfilDataCallback = SimpleApiCallback<CustomerDetailDto>(this);
        getProfilDataCallback.onSuccessListener = SimpleApiCallback.OnSuccess<CustomerDetailDto> { result ->
            customerDetail = result as CustomerDetailDto?
            populateProfileFields()
        }
        customerDetailService.fetchProfile(getProfilDataCallback)
        deleteMyAccountButton.setVisibility(if (configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showDeletePiiOption", false)) View.VISIBLE else View.GONE);
        deleteMyAccountButton.setOnClickListener { showDeleteAccountDialog() }
        // The wallet refresh shows progress and ignores its result.
        val simpleApiCallback = SimpleApiCallback<Boolean>(this)
        simpleApiCallback.showProgress()
        simpleApiCallback.onSuccessListener = SimpleApiCallback.OnSuccess<Boolean> { _ -> }
        customerBillingAccountService.refreshWallet(simpleApiCallback)
    }

    /**
     * Logs the analytics event and publishes a CardsPageEvent with memberId -1 on the event bus.
     */
    @OnClick(R.id.manageMyCardsContainer)
    fun onManageCardsLinkClick() {
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.profile_manage_cards_button_click)
        val event = CardsPageEvent();
        event.memberId = -1L;
        eventBus.publish(event);
    }

    /**
     * The save item is kept so that updateConnectivity can enable or disable it. Calling
     * updateConnectivity here sets the menu and the fields to the current network state as soon as
     * the menu exists.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.save_menu, menu)
        saveMenuItem = menu.findItem(R.id.save_menu_button)

        updateConnectivity(apiService.isNetworkAvailable)
        return super.onCreateOptionsMenu(menu)
    }

    var saveMenuItem: MenuItem? = null

    /**
     * Drops the references to the nullable views, the validator and customerDetail, and cancels
     * pending async validation.
     */
    override fun onDestroy() {
        super.onDestroy()

            firstNameText= null
            lastNameText= null
            emailText= null
            phoneText= null
            mobilePhoneText= null
            userLocaleSpinner= null
            shippingCountrySpinner= null
            shippingUsaStateSpinner= null
            shippingAddress1Text= null
            shippingAddress2Text= null
            shippingCityText= null
            shippingMunicipalityText= null
            shippingZipcodeText= null
            billingCountrySpinner= null
            billingUsaStateSpinner= null
            billingAddress1Text= null
            billingAddress2Text= null
            billingCityText= null
            billingMunicipalityText= null
            billingZipcodeText= null
            passwordText= null
            confirmPasswordText= null
            validator?.cancelAsync()
            validator= null
            customerDetail= null
            saveMenuItem= null
    }

    /**
     * Save does not send anything directly. validator.validate() reports back through
     * onValidationFailed or onValidationSucceeded.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
        {
            onBackPressed()
            return true
        }

            R.id.save_menu_button -> {
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.profile_save_button_click)
                validator!!.validate()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the Saripaar errors, then runs the address-field rule lists as well, so their errors
     * appear in the same pass.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        ValidatorErrorUtil.showValidationErrors(
            this, scrollView, displayFactory, errors
        )
        validateAddressFields();
    }

    /**
     * Runs in this order: the field-level address rules, the password checks, business and billing
     * data (non-paying only), shipping data, personal data and consents, and finally
     * updateProfile. Each failed check shows a toast and returns before the request is sent.
     */
    override fun onValidationSucceeded() {

        if (customerDetail == null) return;

        if (validateAddressFields() == false) return;

        val showDriverGender = configurationManager.isDriverGenderShown

        val updateRequest = ProfileDetailsUpdateFormDto();
        val oldPassword = currentPasswordText!!.getText().toString()
        val password = passwordText!!.getText().toString()
        val confirmPassword = confirmPasswordText!!.getText().toString()

        // The password checks run only if at least one of the three password fields has text. For
        // example, filling only the confirmation field still demands the current and new passwords
        // first.
        if (!password.isEmpty() || !oldPassword.isEmpty() || !confirmPassword.isEmpty()) {
            if (oldPassword.isEmpty()) {
                (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_current_password))
                return
            }

            if (password.isEmpty()) {
                (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_password));
                return
            }

            // Checks the PatternValidator added in onCreate against the minimum-length policy.
            if (!passwordText!!.validate()) {
                return;
            }

            if (confirmPassword.isEmpty()) {
                (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_confirm_password));
                return
            }

            if (confirmPassword != password) {
                (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_confirm_password_wrong))
                return
            }

            updateRequest.oldPassword = oldPassword
            updateRequest.newPassword = password
            updateRequest.newPasswordConfirmation = confirmPassword
        }

        val showMunicipality = serviceProviderManager.serviceProvider.showMunicipalityInAddress

        val isInstantBillingPage = authenticationService.isNonPayingCustomer();
        val showDriverAddress = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showDriverAddress", true)

        // Business data and the billing address are copied only for non-paying customers.
        if (isInstantBillingPage) {
            if (isBusiness.isChecked) {
                if (configurationManager.isB2BTaxCountrySelectionShown) {
                    customerDetail!!.b2bAccountTypeInRegistration = true;
                    customerDetail!!.customerName = b2bCustomerName.getText().toString();
                    customerDetail!!.taxNumber = b2bTaxIdNumber.getText().toString();
                    customerDetail!!.profession = b2bProfession.getText().toString();
                    val selectedTaxRegion: B2bTaxCountryDto? =  b2bCountryTaxNoSpinner.selectedItem as B2bTaxCountryDto?
                    if (selectedTaxRegion != null) {
                        customerDetail!!.taxCountryId = selectedTaxRegion.taxCountryId;
                    }
                    // The tax-office spinner holds Map.Entry items, and the entry's key is what is
                    // sent as taxOffice.
                    if (b2bTaxOfficeSpinner.selectedItem != null) {
                        val selectedTaxOffice = b2bTaxOfficeSpinner.selectedItem as Map.Entry<*, *>
                        customerDetail!!.taxOffice = selectedTaxOffice.key as String?;
                    }
                    customerDetail!!.vatNumber = b2bVatRegNo.getText().toString()
                    customerDetail!!.identificationNumber = b2bRegistrationNo.getText().toString()
                } else {
                    customerDetail!!.b2bAccountTypeInRegistration= true;
                    customerDetail!!.customerName= businessName.getText().toString();
                    customerDetail!!.taxNumber = businessTaxNumber.getText().toString();
                }
            }
            if (showDriverAddress) {
                // The has flags need both a non-empty adapter and a selection. A selection still
                // on a null placeholder counts as none.
                val hasBillingCountry = countryAdapter.count > 0 && billingCountrySpinner!!.selectedItem != null
                val hasBillingState = stateAdapter.count > 0 && billingUsaStateSpinner!!.selectedItem != null
                val hasBillingRegion = billingRegionAdapter != null && billingRegionAdapter!!.count > 0 && billingRegionSpinner.selectedItem != null
                val billingAddress1 = billingAddress1Text!!.getText().toString()
                val billingAddress2 = billingAddress2Text!!.getText().toString()
                val billingHouseNumber = billingHouseNumberText!!.getText().toString()
                val billingCity = billingCityText!!.getText().toString()
                val billingZipcode = billingZipcodeText!!.getText().toString()
                // The && binds tighter than ||, so an empty zip fails only when zipcodeRequired is
                // set. For example, with zipcodeRequired false and billingZipcode "", the check
                // passes if the country, address and city are all given.
                if (!hasBillingCountry || billingAddress1.isEmpty() || billingCity.isEmpty() || billingZipcode.isEmpty() && zipcodeRequired) {
                    if (!hasBillingCountry) {
                        (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_bil_country))
                        return
                    }
                    if (billingAddress1.isEmpty()) {
                        (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_bil_address))
                        return
                    }
                    if (billingCity.isEmpty()) {
                        (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_bil_city))
                        return
                    }
                    if (billingZipcode.isEmpty() && zipcodeRequired) {
                        (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_bil_zip))
                        return
                    }
                }

                if (hasBillingCountry) {
                    customerDetail!!.billingAddressCountryId = (billingCountrySpinner!!.selectedItem as CountryDto).id
                } else {
                    customerDetail!!.billingAddressCountryId = null
                }

                if (hasBillingState) {
                    customerDetail!!.billingAddressUsaStateId = (billingUsaStateSpinner!!.selectedItem as UsaStateDto).id
                    customerDetail!!.billingAddressUsaStateCode =
                        (billingUsaStateSpinner!!.selectedItem as UsaStateDto).code
                } else {
                    customerDetail!!.billingAddressUsaStateId = null
                    customerDetail!!.billingAddressUsaStateCode = null
                }
                if (hasBillingRegion) {
                    customerDetail!!.billingAddressRegion = billingRegionSpinner.selectedItem as String
                } else {
                    customerDetail!!.billingAddressRegion = null
                }
                customerDetail!!.billingAddressAddress1 = billingAddress1
                customerDetail!!.billingAddressAddress2 = billingAddress2
                customerDetail!!.billingAddressHouseNumber = billingHouseNumber
                customerDetail!!.billingAddressCity = billingCity
                if (showMunicipality)
                    customerDetail!!.billingAddressMunicipality = billingMunicipalityText!!.getText().toString()
                customerDetail!!.billingAddressZipCode = billingZipcode
                // The billing timezone is cleared on every save.
                customerDetail!!.billingAddressTimezoneId = null
            }
        }

        // Shipping values are copied only while the form is shown (switch off and
        // showDriverAddress on). With the switch on, the stored shipping fields are left as they
        // were.
        if (!shippingAddressSameSwitch!!.isChecked && showDriverAddress) {
            val hasShippingCountry = countryAdapter.count > 0 && shippingCountrySpinner!!.selectedItem != null
            val hasShippingState = stateAdapter.count > 0 && shippingUsaStateSpinner!!.selectedItem != null
            val hasShippingRegion = shippingRegionAdapter != null && shippingRegionAdapter!!.count > 0 && shippingRegionSpinner.selectedItem != null
            val shippingAddress1 = shippingAddress1Text!!.getText().toString()
            val shippingAddress2 = shippingAddress2Text!!.getText().toString()
            val shippingHouseNumber = shippingHouseNumberText!!.getText().toString()
            val shippingCity = shippingCityText!!.getText().toString()
            val shippingZipcode = shippingZipcodeText!!.getText().toString()
            // A mandatory shipping address needs country, address line, city and, when required,
            // zip. An optional one skips these checks when all three are blank.
            if (configurationManager.isShippingAddressMandatory) {
                if (!hasShippingCountry) {
                    (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_ship_country))
                    return
                }

                if (shippingAddress1.isEmpty()) {
                    (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_ship_address))
                    return
                }
                if (shippingCity.isEmpty()) {
                    (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_ship_city))
                    return
                }
                if (shippingZipcode.isEmpty() && zipcodeRequired) {
                    (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_ship_zip))
                    return
                }
            } else {
                if (hasShippingCountry || !shippingAddress1.isEmpty() || !shippingCity.isEmpty()) { // once any of these fields is filled, the others are required too
                    if (!hasShippingCountry) {
                        (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_ship_country))
                        return
                    }

                    if (shippingAddress1.isEmpty()) {
                        (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_ship_address))
                        return
                    }
                    if (shippingCity.isEmpty()) {
                        (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.profile_required_ship_city))
                        return
                    }
                }
            }
            if (hasShippingCountry) {
                customerDetail!!.shippingAddressCountryId = (shippingCountrySpinner!!.selectedItem as CountryDto).id
            } else {
                customerDetail!!.shippingAddressCountryId = null
            }
            if (hasShippingState) {
                customerDetail!!.shippingAddressUsaStateId = (shippingUsaStateSpinner!!.selectedItem as UsaStateDto).id
                customerDetail!!.shippingAddressUsaStateCode = (shippingUsaStateSpinner!!.selectedItem as UsaStateDto).code
            } else {
                customerDetail!!.shippingAddressUsaStateId = null
                customerDetail!!.shippingAddressUsaStateCode = null
            }
            if (hasShippingRegion) {
                customerDetail!!.shippingAddressRegion = shippingRegionSpinner.selectedItem as String
            } else {
                customerDetail!!.shippingAddressRegion = null
            }
            customerDetail!!.shippingAddressAddress1 = shippingAddress1
            // empty optional shipping values are sent as this fixed marker
            if (shippingAddress2.isEmpty()) {
                customerDetail!!.shippingAddressAddress2 = PersistentEntityDto.STRING_NULL_VALUE
            } else {
                customerDetail!!.shippingAddressAddress2 = shippingAddress2
            }
            if (shippingHouseNumber.isEmpty()) {
                customerDetail!!.shippingAddressHouseNumber = PersistentEntityDto.STRING_NULL_VALUE
            } else {
                customerDetail!!.shippingAddressHouseNumber = shippingHouseNumber
            }
            customerDetail!!.shippingAddressCity = shippingCity
            if (showMunicipality)
                customerDetail!!.shippingAddressMunicipality =
                    shippingMunicipalityText!!.getText().toString()
            if (shippingZipcode.isEmpty()) {
                customerDetail!!.shippingAddressZipCode = PersistentEntityDto.STRING_NULL_VALUE
            } else {
                customerDetail!!.shippingAddressZipCode = shippingZipcode
            }
            customerDetail!!.shippingAddressTimezoneId = null
        }

        // The same-as-billing flag is sent only for non-paying customers with addresses shown.
        if (isInstantBillingPage && showDriverAddress) {
            customerDetail!!.shippingAddressSameAsBillingAddress = shippingAddressSameSwitch!!.isChecked
        }

        // Names are trimmed, and both phone numbers go through normalizePhoneNumber before being
        // stored.
        customerDetail!!.firstName = firstNameText!!.getText().toString().trim();
        customerDetail!!.lastName = lastNameText!!.getText().toString().trim();
        if (showDriverGender) customerDetail!!.gender = genderSpinner!!.selectedItem as Gender?;
        customerDetail!!.phone1 = normalizePhoneNumber(phoneText!!.getText().toString());
        customerDetail!!.mobilePhone = normalizePhoneNumber(mobilePhoneText!!.getText().toString());
        // A locale spinner still on its null placeholder sends a null userLocale.
        if (userLocaleSpinner!!.selectedItem != null) {
            customerDetail!!.userLocale = userLocaleSpinner!!.selectedItem as String
        } else {
            customerDetail!!.userLocale = null
        }

        // A required profiling consent that is unchecked blocks the save here.
        if (ObjUtil.isTrue(customerDetail!!.userAcceptedProfilingRequired) && !profiling.isChecked) {
            (displayFactory as AndroidApplicationDisplayFactory).showLongToast(getString(R.string.validation_agree_profiling))
            return;
        }

        customerDetail!!.userAcceptedProfiling = profiling.isChecked;
        customerDetail!!.subscribeToEmailUpdates = marketingUpdates.isChecked;
        // showMarketingPreference is always sent as null.
        customerDetail!!.showMarketingPreference = null;

        updateRequest.customerDetailDto = customerDetail;

        val updateCallback = SimpleApiCallback<CustomerDetailDto>(this)
        // On success the form shows the saved detail and its language is applied
        // (ProfileUpdateCallback). On error the form is reset from the account's stored detail,
        // which drops the unsaved edits.
        updateCallback.onSuccessListener = ProfileUpdateCallback(this, 2)
        updateCallback.onErrorListener = SimpleApiCallback.OnError { _, _ ->
            customerDetail = authenticationService.userAccount.customerDetail
            populateProfileFields()
        }
        customerDetailService.updateProfile(updateRequest, updateCallback)
    }

    /**
     * Marks this page as requiring authentication.
     */
    override fun requiresAuth(): Boolean {
        return true
    }

    override fun onConnectivityRestored() {}
    /**
     * Turns save and all editable fields on or off with network state. The country spinners are
     * changed only when the provider has more than one country, so a single-country spinner stays
     * locked as onCreate left it.
     */
    override fun updateConnectivity(isConnected: Boolean) {
        saveMenuItem?.setEnabled(isConnected)
        if (serviceProviderManager.serviceProvider != null && ArrayList<CountryDto?>(serviceProviderManager.serviceProvider.countryDtos).size != 1) {
            shippingCountrySpinner!!.setParentEnabled(isConnected)
            billingCountrySpinner!!.setParentEnabled(isConnected)
        }

        firstNameText!!.setEnabled(isConnected)
        lastNameText!!.setEnabled(isConnected)
        phoneText!!.setEnabled(isConnected)
        mobilePhoneText!!.setEnabled(isConnected)
        userLocaleSpinner!!.setParentEnabled(isConnected)

        shippingUsaStateSpinner!!.setParentEnabled(isConnected)
        shippingAddress1Text!!.setEnabled(isConnected)
        shippingAddress2Text!!.setEnabled(isConnected)
        shippingCityText!!.setEnabled(isConnected)
        shippingMunicipalityText!!.setEnabled(isConnected)
        shippingZipcodeText!!.setEnabled(isConnected)

        billingUsaStateSpinner!!.setParentEnabled(isConnected)
        billingAddress1Text!!.setEnabled(isConnected)
        billingAddress2Text!!.setEnabled(isConnected)
        billingCityText!!.setEnabled(isConnected)
        billingMunicipalityText!!.setEnabled(isConnected)
        billingZipcodeText!!.setEnabled(isConnected)

        passwordText!!.setEnabled(isConnected)
        confirmPasswordText!!.setEnabled(isConnected)
    }

    /**
     * Builds the language list from spAllowedLanguages. It picks a select rule with or without a
     * placeholder and preselects the stored locale or the current one. It is called from every
     * populateProfileFields, so each call puts a fresh rule on userLocaleSpinner.
     */
    fun setupUserLocale() {
        val supportedLanguages = configurationManager.getString(
            ConfigurationParamType.APP_SERVER, "spAllowedLanguages"
        )
        // A trailing separator leaves no empty last entry. For example, "en;de;" gives ["en",
        // "de"].
        val customerLanguageList = supportedLanguages?.split(";".toRegex())
            ?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()

        var languages = ArrayList<String?>()

        var currentUserLocale = LanguageUtil.getLanguageTag();
        if (customerLanguageList != null) {
            languages.addAll(Arrays.asList(*customerLanguageList))
        }

        // A placeholder is added only when no locale is stored, the language tag is not in the
        // list and the current language is not in it either. For example, with languages [en, de]
        // and no stored locale, a current language of fr gives [null, en, de].
        if (customerDetail != null && customerDetail!!.userLocale == null && !languages.contains(currentUserLocale)) {
            currentUserLocale = LanguageUtil.getCurrentLanguage();
            if (languages.contains(currentUserLocale)) {
                validator!!.put(userLocaleSpinner!!, MaterialSpinnerSelectRule(R.string.common_required, null));
            } else {
                languages.add(0, null);
                validator!!.put(userLocaleSpinner!!, MaterialSpinnerWithPlaceholderSelectRule(R.string.common_required, null));
            }
        } else {
            validator!!.put(userLocaleSpinner!!, MaterialSpinnerSelectRule(R.string.common_required, null));
        }

        userLocaleAdapter = LanguageSpinnerAdapter(this, this, languages)
        // A single language, whether a lone configured entry or only the placeholder, hides the
        // spinner.
        if (languages.size == 1) {
            userLocaleSpinner!!.setVisibility(View.GONE)
        }

        userLocaleAdapter.attachToSpinner(userLocaleSpinner!!)
        userLocaleAdapter.emptyText = getString(R.string.empty_select)

        if (customerDetail != null) {
            if (customerDetail!!.userLocale != null) {
                // A stored locale missing from the list gives index -1, which is passed to
                // setSelection as is.
                userLocaleSpinner!!.setSelection(userLocaleAdapter.items.indexOf(customerDetail!!.userLocale))
            } else {
                val curentLanguageIndex = userLocaleAdapter.items.indexOf(currentUserLocale);
                // Falls back to position 0 when the current language is not listed, which is the
                // placeholder if one was added.
                userLocaleSpinner!!.setSelection(if (curentLanguageIndex != -1) curentLanguageIndex else 0)
            }
        }
    }

    /**
     * Sets the shipping switch and the first shipping rules from the configuration. For non-paying
     * customers, shippingSameAsBillingByDefault presets the switch and may hide the form, and the
     * rules are required only if shipping is mandatory and not defaulted to billing. Everyone else
     * gets rules from isShippingAddressMandatory alone.
     */
    fun setupShippingAddressSection() {
        val isInstantBillingPage = authenticationService.isNonPayingCustomer()
        val shouldShowAddressToggle = ObjUtil.isTrue(serviceProviderManager.serviceProvider.allowShippingSameAsBillingAddress)

        shippingAddressSameSwitch!!.setVisibility(
            if (isInstantBillingPage && shouldShowAddressToggle) View.VISIBLE else View.GONE
        )

        if (isInstantBillingPage) {
            val defaultShippingSameAsBilling =
                configurationManager.getBoolean(
                    ConfigurationParamType.APP_SERVER,
                    "shippingSameAsBillingByDefault",
                    false
                )
            val showShippingSection =
                !defaultShippingSameAsBilling &&
                        configurationManager.getBoolean(
                            ConfigurationParamType.APP_SERVER, "showDriverAddress",
                            true
                        )

            shippingAddressContainer!!.visibility = if (showShippingSection) View.VISIBLE else View.GONE

            shippingAddressSameSwitch!!.isChecked = defaultShippingSameAsBilling
            if (shouldShowAddressToggle) {
                applyShippingAddressRules(!defaultShippingSameAsBilling &&
                        configurationManager.isShippingAddressMandatory)
            } else {
                if (defaultShippingSameAsBilling) {
                    applyShippingAddressRules(false)
                } else {
                    applyShippingAddressRules(configurationManager.isShippingAddressMandatory)
                }
            }
        } else {
            applyShippingAddressRules(configurationManager.isShippingAddressMandatory)
        }
    }

    /**
     * Once the user clears the shipping country, either all shipping fields are empty and the
     * default setup comes back, or something was typed and the full shipping rule set is forced
     * on.
     */
    fun validateShippingFieldsEmpty() {
        val allEmpty = shippingAddress1Text!!.isTextEmpty() &&
                    shippingAddress2Text!!.isTextEmpty() &&
                    shippingCityText!!.isTextEmpty() &&
                    shippingMunicipalityText!!.isTextEmpty() &&
                    shippingZipcodeText!!.isTextEmpty() &&
                    shippingCountrySpinner!!.selectedItem == null

        if (allEmpty) {
            setupShippingAddressSection()
        } else {
            applyShippingAddressRules(true)
        }
    }

    /**
     * Always strips every shipping marker, rule and field error first, so calls can repeat in any
     * order. enabled then adds a required rule to each shipping field. A non-required zip is
     * always replaced last by the optional pattern rule, even when enabled is true.
     */
    fun applyShippingAddressRules(enabled: Boolean) {
        ValidationPostfixUtil.applyRequiredMarkers(false,
            shippingCountrySpinner,
            shippingUsaStateSpinner,
            shippingAddress1Text,
            shippingCityText,
            shippingMunicipalityText,
            shippingZipcodeText
        )

        validator!!.removeRules(shippingCountrySpinner)
        validator!!.removeRules(shippingUsaStateSpinner)
        validator!!.removeRules(shippingAddress1Text)
        validator!!.removeRules(shippingCityText)
        validator!!.removeRules(shippingMunicipalityText)
        validator!!.removeRules(shippingZipcodeText)
        shippingAddress1Text!!.clearErrorOnParent()
        shippingCityText!!.clearErrorOnParent()
        shippingMunicipalityText!!.clearErrorOnParent()
        shippingZipcodeText!!.clearErrorOnParent()

        if (enabled) {
            ValidationPostfixUtil.applyRequiredMarkers(true,
                shippingCountrySpinner,
                shippingUsaStateSpinner,
                shippingAddress1Text,
                shippingCityText,
                shippingMunicipalityText,
                shippingZipcodeText
            )

            validator!!.put(
                shippingCountrySpinner!!,
                MaterialSpinnerWithPlaceholderSelectRule(
                    R.string.validation_country_required,
                    null
                )
            )
            validator!!.put(
                shippingUsaStateSpinner!!,
                MaterialSpinnerSelectRule(
                    R.string.validation_state_required,
                    null
                )
            )
            validator!!.put(
                shippingAddress1Text!!,
                EditTextNotEmptyRule(
                    R.string.validation_address_required,
                    null
                )
            )
            validator!!.put(
                shippingCityText!!,
                EditTextNotEmptyRule(
                    R.string.validation_city_required,
                    null
                )
            )
            // The municipality message is built from the field's hint at the time the rule is put.
            validator!!.put(
                shippingMunicipalityText!!,
                EditTextNotEmptyRule(
                    getString(R.string.validation_social_security_required,
                        shippingMunicipalityText!!.hint
                    )
                )
            )
            validator!!.put(
                shippingZipcodeText!!,
                EditTextWithPatterRule(
                    R.string.validation_zip_code_invalid_format,
                    R.string.validation_zip_code_required,
                    zipRule
                )
            )
        }

        if (!zipcodeRequired) {
            ValidationPostfixUtil.applyRequiredMarkers(false,
                shippingZipcodeText
            )
            validator!!.removeRules(shippingZipcodeText)

            validator!!.put(
                shippingZipcodeText!!,
                EditTextWithPatterRule(
                    R.string.validation_zip_code_invalid_format,
                    zipRule, false, false
                )
            )
        }
    }

    // every field is validated, even after a failure, so that all errors are shown
    fun validateAddressFields(): Boolean {
        // Each step ANDs its own result with the previous step's, so the returned value is true
        // only if all ten fields pass.
        val billingAddress1Field = billingAddress1Text!!.validate();
        val billingAddress2Field = (billingAddress2Text!!.validate() && billingAddress1Field);
        val billingMunicipalityField = (billingMunicipalityText!!.validate() && billingAddress2Field );
        val billingHouseNumberField = (billingHouseNumberText!!.validate() && billingMunicipalityField );
        val billingCityField = (billingCityText!!.validate() && billingHouseNumberField );
        val shippingAddress1Field = (shippingAddress1Text!!.validate() && billingCityField );
        val shippingAddress2Field = (shippingAddress2Text!!.validate() && shippingAddress1Field );
        val shippingMunicipalityField = (shippingMunicipalityText!!.validate() && shippingAddress2Field );
        val shippingHouseNumberField = (shippingHouseNumberText!!.validate() && shippingMunicipalityField );
        return (shippingCityText!!.validate() && shippingHouseNumberField );
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
