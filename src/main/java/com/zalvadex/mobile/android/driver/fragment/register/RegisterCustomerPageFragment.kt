/*
 * Runs the account-details step of a driver sign-up wizard. It binds the form views, gives field
 * rules to the step's validator, fills the fields from the registration form held by the customer
 * registration service, and, once validation succeeds, copies the inputs back into that form and
 * starts pre-registration. Business (B2B) inputs come in two layouts chosen by configuration; in
 * the country-driven layout, each tax-country choice hides every dependent field, then re-shows
 * and re-validates the ones that country needs, and may start an asynchronous tax-office lookup.
 * Pre-registration results arrive as events on the shared event bus, which the fragment subscribes
 * to while attached and turns into wizard completion or toasts. A few choices outlive the view
 * through fields on the registration service: onStop saves the tax-office position and
 * updateB2bTaxOfficeSpinner restores it for the same country.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import app.callbacks.CallbackAdapter
import butterknife.BindView

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.CustomLabelUtil
import com.zalvadex.mobile.android.core.utils.KeyboardUtils
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil
import com.zalvadex.mobile.android.core.utils.comp.ExternalIdComp
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.FocusUtil
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.android.driver.view.material.addFirstNameValidation
import com.zalvadex.mobile.android.driver.view.material.addLastNameValidation
import com.zalvadex.mobile.android.driver.view.material.addMobilePhoneValidation
import com.zalvadex.mobile.android.driver.view.material.addNotEmptyValidation
import com.zalvadex.mobile.android.driver.view.material.clearValidation
import com.zalvadex.mobile.android.driver.view.material.findParentTextInputLayout
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox
import com.zalvadex.mobile.android.testdata.DevTestDataFactory
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule
import com.zalvadex.mobile.android.validation.MaterialSpinnerSelectRule
import com.zalvadex.mobile.android.validation.MaterialSpinnerWithPlaceholderSelectRule
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter
import com.zalvadex.mobile.core.factory.GDPRFactory
import com.zalvadex.mobile.core.model.getOnlyDigitsOfPhoneNumber
import com.zalvadex.mobile.core.model.getPasswordRule
import com.zalvadex.mobile.core.model.makePasswordHint
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.enums.ConsentType
import com.zalvadex.mobile.core.model.api.enums.CouponType
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.StringUtil
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.enums.Gender
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import com.zalvadex.mobile.libraries.model.util.toSpanned
import com.google.android.material.checkbox.MaterialCheckBox
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Password
import com.mobsandgeeks.saripaar.annotation.Pattern
import com.rengwuxian.materialedittext.validation.METValidator
import com.rengwuxian.materialedittext.validation.RegexpValidator

import java.lang.ref.WeakReference
import java.util.Arrays

import javax.inject.Inject

import net.engio.mbassy.listener.Filter
import net.engio.mbassy.listener.Handler

/**
 * Customer registration fragment.
 */
@SuppressLint("NonConstantResourceId")
class RegisterCustomerPageFragment : ValidationWizardStep() {

    /**
     * The Saripaar annotations on these bound views declare rules the step's validator checks;
     * views without annotations, such as the name fields and the country-dependent B2B inputs, get
     * their rules added at runtime in onViewCreated and the B2B helpers.
     */
    @BindView(R.id.firstNameText)
    lateinit var firstNameText: Material3InputEditText

    @BindView(R.id.lastNameText)
    lateinit var lastNameText: Material3InputEditText

    /**
     * The pattern accepts only plus signs, digits, whitespace, parentheses and hyphens; because of
     * the star it also matches an empty string, which the NotEmpty rule rejects instead. "+49 (30)
     * 123-45" passes, while "030/12345" fails on the slash.
     */
    @BindView(R.id.mobilePhoneText)
    @NotEmpty(messageResId = R.string.validation_mobile_phone_required)
    @Pattern(messageResId = R.string.validation_mobile_phone_not_valid, regex = "[+0-9\\s()-]*")
    lateinit var mobilePhoneText: Material3InputEditText

    @BindView(R.id.emailText)
    @NotEmpty(messageResId = R.string.validation_email_required)
    @Pattern(regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", messageResId = R.string.validation_email_invalid)
    lateinit var emailText: Material3InputEditText

    @BindView(R.id.localeSpinner)
    lateinit var localeSpinner: MaterialSpinnerView

    /**
     * Besides these annotations, onViewCreated adds a RegexpValidator built from the configured
     * minimum length, and onValidationSucceeded runs validate() on this field again before
     * anything is submitted.
     */
    @BindView(R.id.passwordText)
    @NotEmpty(messageResId = R.string.validation_password_required)
    @Password(messageResId = R.string.validation_password_invalid_short)
    lateinit var passwordText: Material3InputEditText

    /**
     * Saripaar's ConfirmPassword checks this field against the field annotated with Password;
     * onViewCreated also adds a METValidator that requires equal, non-empty text.
     */
    @BindView(R.id.retypePasswordText)
    @ConfirmPassword(messageResId = R.string.validation_password_confirm_not_match)
    @NotEmpty(messageResId = R.string.validation_password_confirm_required)
    lateinit var retypePasswordText: Material3InputEditText

    @BindView(R.id.agreementText)
    lateinit var agreementText: TextView

    @BindView(R.id.agreementExplanation)
    lateinit var agreementExplanation: TextView

    @BindView(R.id.agreementExplanationContainer)
    lateinit var agreementExplanationContainer: ViewGroup

    @BindView(R.id.agreementCheckBox)
    lateinit var agreementCheckBox: MaterialCheckBox

    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView

    @BindView(R.id.genderSpinner)
    lateinit var genderSpinner: MaterialSpinnerView

    @BindView(R.id.genderContainer)
    lateinit var genderContainer: LinearLayout

    @BindView(R.id.businessContainer)
    lateinit var businessContainer: ViewGroup

    /**
     * Used only in the layout without tax-country selection; in the other layout the customer name
     * comes from b2bCustomerName instead.
     */
    @BindView(R.id.businessName)
    @NotEmpty(messageResId = R.string.validation_business_name)
    lateinit var businessName: Material3InputEditText

    @BindView(R.id.businessTaxNumber)
    @NotEmpty(messageResId = R.string.validation_business_tax)
    lateinit var businessTaxNumber: Material3InputEditText

    @BindView(R.id.b2bCountrySelectionContainer)
    lateinit var b2bCountrySelectionContainer: ViewGroup

    @BindView(R.id.b2bCustomerName)
    @NotEmpty(messageResId = R.string.validation_business_customer_name)
    lateinit var b2bCustomerName: Material3InputEditText

    @BindView(R.id.b2bCountryTaxNoSpinner)
    lateinit var b2bCountryTaxNoSpinner: MaterialSpinnerView

    @BindView(R.id.b2bTaxIdNumberLabel)
    lateinit var b2bTaxIdNumber: Material3InputEditText

    @BindView(R.id.b2bVatRegNoLabel)
    lateinit var b2bVatRegNo: Material3InputEditText

    @BindView(R.id.b2bRegistrationNoLabel)
    lateinit var b2bRegistrationNo: Material3InputEditText

    @BindView(R.id.b2bProfessionLabel)
    lateinit var b2bProfession: Material3InputEditText

    @BindView(R.id.b2bTaxOfficeSpinner)
    lateinit var b2bTaxOfficeSpinner: MaterialSpinnerView

    @BindView(R.id.companyText)
    lateinit var companyName: TextView

    @BindView(R.id.companyContainer)
    lateinit var companyContainer: ViewGroup

    @BindView(R.id.externalIdContainer)
    lateinit var externalIdContainer: LinearLayout

    @BindView(R.id.externalIdText)
    lateinit var externalIdText: Material3InputEditText

    @BindView(R.id.couponCheckBox)
    lateinit var coupon: CouponCheckBox

    @BindView(R.id.isBusiness)
    lateinit var isBusiness: MaterialCheckBox

    @BindView(R.id.subribeToEmailTitle)
    lateinit var subribeToEmailTitle: TextView

    @BindView(R.id.subscribeToEmailUpdates)
    lateinit var subscribeToEmailUpdates: MaterialCheckBox

    @BindView(R.id.extraConfirm)
    lateinit var extraConfirm: MaterialCheckBox

    @BindView(R.id.extraConfirmText)
    lateinit var extraConfirmText: TextView

    @BindView(R.id.profiling)
    lateinit var profiling: MaterialCheckBox

    @BindView(R.id.profilingText)
    lateinit var profilingText: TextView

    @BindView(R.id.extraConfirmContainer)
    lateinit var extraConfirmContainer: ViewGroup

    @BindView(R.id.profilingContainer)
    lateinit var profilingContainer: ViewGroup

    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator

    @Inject
    lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator

    /**
     * Created in onViewCreated only after the billing-plan check passes; updateExternalId and
     * onValidationSucceeded read it, so neither may run before that point.
     */
    private lateinit var externalIdComponent: ExternalIdComp

    private var userLocalesAdapter: MaterialSpinnerAdapter<String>? = null

    /**
     * Set by initB2bCountrySelector; preselectB2bCountry reads its count, which includes the null
     * placeholder whenever the provider reports more than one country.
     */
    private var b2bCountriesAdapter: MaterialSpinnerAdapter<B2bTaxCountryDto>? = null

    private var b2bTaxOfficeAdapter: MaterialSpinnerAdapter<Map.Entry<String, String>>? = null

    private var genderSpinnerAdapter: MaterialSpinnerAdapter<Gender>? = null

    /**
     * Hides all five country-dependent B2B inputs and drops their rules, so a country switch
     * starts from a blank state before the show methods re-add only what the new country needs.
     */
    private fun clearB2bCountrySelectionFields() {
        hideB2bTaxIdNumberVisibility()
        hideB2bVatRegNo()
        hideB2bRegistrationNo()
        hideB2bProfessionVisibility()
        hideB2bTaxOfficeVisibility()
    }

    /**
     * The clear helpers remove the validator's rules for one field and its error text but leave
     * visibility alone; both the show and the hide methods call them, so a rule from a previously
     * selected country does not linger on the field.
     */
    private fun clearB2bProfessionVisibility() {
        b2bProfession.clearValidation(validator)
        b2bProfession.error = null
    }

    private fun clearB2bRegistrationNo() {
        b2bRegistrationNo.clearValidation(validator)
        b2bRegistrationNo.error = null
    }

    private fun clearB2bTaxIdNumberVisibility() {
        b2bTaxIdNumber.clearValidation(validator)
        b2bTaxIdNumber.error = null
    }

    /**
     * The spinner's rules are removed through the validator directly and its required marker is
     * switched off, unlike the text inputs, which go through clearValidation.
     */
    private fun clearB2bTaxOfficeVisibility() {
        validator.removeRules(b2bTaxOfficeSpinner)
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxOfficeSpinner)
    }

    private fun clearB2bVatRegNo() {
        b2bVatRegNo.clearValidation(validator)
        b2bVatRegNo.error = null
    }

    /**
     * Prefills the personal and business fields from the test-data factory and ticks the agreement
     * box. onViewCreated calls it only when the "user_test_data" system preference is true, and
     * after the real values have been set, so it overwrites them.
     */
    private fun fillFormsWithTestData() {
        val customerDetailDto = DevTestDataFactory.createTestCustomerDetail()
        firstNameText.setText(customerDetailDto.firstName)
        lastNameText.setText(customerDetailDto.lastName)
        mobilePhoneText.setText(customerDetailDto.mobilePhone)
        emailText.setText(customerDetailDto.email)
        passwordText.setText(customerDetailDto.userPassword)
        retypePasswordText.setText(customerDetailDto.userPassword)
        agreementCheckBox.isChecked = true

        b2bCustomerName.setText(customerDetailDto.customerName)
        b2bTaxIdNumber.setText(customerDetailDto.taxNumber)
    }

    /**
     * Each hide method sets the view to GONE and then clears its rules, so a hidden input does not
     * keep a required rule that the user cannot satisfy.
     */
    private fun hideB2bProfessionVisibility() {
        b2bProfession.visibility = View.GONE
        clearB2bProfessionVisibility()
    }

    private fun hideB2bRegistrationNo() {
        b2bRegistrationNo.visibility = View.GONE
        clearB2bRegistrationNo()
    }

    private fun hideB2bTaxIdNumberVisibility() {
        b2bTaxIdNumber.findParentTextInputLayout()
        b2bTaxIdNumber.visibility = View.GONE
        clearB2bTaxIdNumberVisibility()
    }

    private fun hideB2bTaxOfficeVisibility() {
        b2bTaxOfficeSpinner.visibility = View.GONE
        clearB2bTaxOfficeVisibility()
    }

    private fun hideB2bVatRegNo() {
        b2bVatRegNo.visibility = View.GONE
        clearB2bVatRegNo()
    }

    /**
     * The hint strings are standard autofill hint values; both password fields get the
     * new-password hint, so an autofill service treats them as a password being created rather
     * than one being entered.
     */
    private fun initAutofill() {
        firstNameText.setAutofillHints("personGivenName")
        lastNameText.setAutofillHints("personFamilyName")
        mobilePhoneText.setAutofillHints("phoneNumber")
        emailText.setAutofillHints("emailAddress")
        passwordText.setAutofillHints("newPassword")
        retypePasswordText.setAutofillHints("newPassword")
    }

    @SuppressLint("StringFormatInvalid")
    private fun initB2bCountrySelector() {
        // Starts empty so the adapter below still gets a list when the provider reports no
        // countries; in that case no spinner rule is added at all.
        var b2bTaxCountryDtoList: MutableList<B2bTaxCountryDto?> = ArrayList()
        if (systemServiceLocator.serviceProviderManager.b2bTaxCountries != null) {
            b2bTaxCountryDtoList = java.util.ArrayList<B2bTaxCountryDto?>(systemServiceLocator.serviceProviderManager.b2bTaxCountries as List<B2bTaxCountryDto?>)
            // With exactly one country no placeholder is added and the spinner is disabled. With
            // two or more, a null goes in at position 0 as the unselected entry, which shifts
            // every country's position by one; preselectB2bCountry relies on that offset.
            if (b2bTaxCountryDtoList.size == 1) {
                b2bCountryTaxNoSpinner.setParentEnabled(false)
            } else {
                b2bTaxCountryDtoList.add(0, null)
            }

            // The error message is built from the spinner hint after toggleAsterisk with false and
            // trim, and it is attached with a MaterialSpinnerWithPlaceholderSelectRule given -1.
            val spinnerErrorMsg = context!!.getString(
                R.string.validation_social_security_required,
                ValidationPostfixUtil.toggleAsterisk(b2bCountryTaxNoSpinner.hint.toString(), false).trim()
            )
            validator.put(
                b2bCountryTaxNoSpinner,
                MaterialSpinnerWithPlaceholderSelectRule(-1, spinnerErrorMsg)
            )
        }

        // Each country is shown by its taxCountryName.
        b2bCountriesAdapter = object : MaterialSpinnerAdapter<B2bTaxCountryDto>(activity, b2bTaxCountryDtoList) {
            override fun itemToString(item: B2bTaxCountryDto?): String? {
                return (item as B2bTaxCountryDto).taxCountryName
            }
        }

        b2bCountryTaxNoSpinner.setAdapter(b2bCountriesAdapter)
        // Every country click goes to onB2bCountrySelected, which rebuilds the dependent fields
        // from the spinner's current selection.
        b2bCountryTaxNoSpinner.setOnItemClickListener(
            AdapterView.OnItemClickListener { parent, view, position, id -> onB2bCountrySelected(parent, view, position, id) })
    }

    /**
     * One configuration flag drives both the container and the spinner; onValidationSucceeded
     * reads the same flag to decide whether the selected gender is copied into the form.
     */
    private fun initGenderVisibility() {
        val isDriverGenderShown = applicationServiceLocator.configurationManager
            .isDriverGenderShown()
        genderContainer.visibility = if (isDriverGenderShown) View.VISIBLE else View.GONE
        genderSpinner.visibility = if (isDriverGenderShown) View.VISIBLE else View.GONE
    }

    private fun initMobilePhoneValidation() {
        // The formatting watcher inserts formatting characters as the user types, which is why
        // onValidationSucceeded passes the text through removeNonNumericFromPhone before storing
        // it.
        mobilePhoneText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        mobilePhoneText.addMobilePhoneValidation(applicationServiceLocator.configurationManager, validator)
    }

    /**
     * The adapter arguments are ignored; updateB2bCountrySelectionContainer re-reads the spinner's
     * selectedItem itself.
     */
    fun onB2bCountrySelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        updateB2bCountrySelectionContainer()
    }

    /**
     * getOffsetFromAncestor gives the checkbox's vertical offset inside the scroll view, so the
     * smooth scroll brings it to the top of the visible area.
     */
    private fun scrollToAgreementCheckBox() {
        scrollView.smoothScrollTo(
            0,
            ValidatorErrorUtil.getOffsetFromAncestor(agreementCheckBox, scrollView)
        )
    }

    private fun scrollToProfiling() {
        scrollView.smoothScrollTo(0, ValidatorErrorUtil.getOffsetFromAncestor(profiling, scrollView))
    }

    private fun scrollToExtraConfirm() {
        scrollView.smoothScrollTo(
            0,
            ValidatorErrorUtil.getOffsetFromAncestor(extraConfirmContainer, scrollView)
        )
    }

    /**
     * Posted from onViewCreated when no billing plan exists, so the wizard moves back after the
     * current view setup has finished.
     */
    private fun publishWizardBackward() {
        systemServiceLocator.eventBus.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_BACKWARD))
    }

    /**
     * Treats the custom action id set in onViewCreated, IME_ACTION_GO and IME_NULL (what a
     * hardware Enter key delivers) as a request to advance: it hides the keyboard and publishes
     * EVENT_WIZARD_FORWARD, returning true so the editor consumes the action. Any other action
     * returns false and gets the default handling.
     */
    fun onRetypePasswordEditorAction(tv: TextView?, actionId: Int, e: KeyEvent?): Boolean {
        if (actionId == R.id.ime_action_signin || actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_NULL ) {
            KeyboardUtils.hideKeyboard(activity, retypePasswordText)
            systemServiceLocator.eventBus.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD))
            return true
        }
        return false
    }

    /**
     * The button and state arguments are unused; both callees re-read isBusiness.isChecked. The
     * container is updated before the external id, and both take the DTO that onViewCreated
     * captured.
     */
    private fun onBusinessCheckedChanged(customerDetailDto: CustomerDetailDto, buttonView: CompoundButton?, isChecked: Boolean) {
        showBusinessContainer(customerDetailDto)
        updateExternalId(customerDetailDto)
    }

    /**
     * Writes straight into the shared registration form on every coupon change, so the code is
     * kept even if this step never reaches onValidationSucceeded, which writes coupon.coupon there
     * again.
     */
    private fun applyCouponCode(couponCode: String?) {
        (applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService).registrationForm
            .couponCode = couponCode
    }

    /**
     * Orders tax-office entries by display name; with entries k1 to "Beta" and k2 to "Alpha", k2
     * sorts first.
     */
    private fun compareEntriesByValue(a: Map.Entry<*, *>, b: Map.Entry<*, *>): Int {
        return (a.value as String).compareTo(b.value as String)
    }

    /**
     * Fills the tax-office spinner from a map of office key to display name for one country. It
     * returns early when the lateinit services are not injected yet or no activity is attached. A
     * null or empty map leaves only the null placeholder; otherwise the entries are sorted by name
     * and a placeholder is put first, so position 0 means nothing chosen and the k-th office in
     * sorted order sits at position k+1.
     */
    fun updateB2bTaxOfficeSpinner(selectedB2bTaxCountry: B2bTaxCountryDto, result: Map<String, String>?) {
        if (!this::applicationServiceLocator.isInitialized || activity == null) return

        if (result.isNullOrEmpty()) {
            val taxOfficeList: MutableList<Map.Entry<String, String>?> = ArrayList()
            taxOfficeList.add(0, null)

            b2bTaxOfficeAdapter = object : MaterialSpinnerAdapter<Map.Entry<String, String>>(activity, taxOfficeList) {
                override fun itemToString(item: Map.Entry<String, String>?): String? {
                    return (item as Map.Entry<*, *>).value as String
                }
            }
            b2bTaxOfficeAdapter!!.attachToSpinner(b2bTaxOfficeSpinner)

        } else {
            var taxOfficeList: MutableList<Map.Entry<String, String>?> = ArrayList(result.entries)
            // Example: {k1 to "Beta", k2 to "Alpha"} becomes [null, k2=Alpha, k1=Beta] after the
            // placeholder is added below.
            taxOfficeList = taxOfficeList.sortedWith {a, b -> compareEntriesByValue(a!!, b!!) }.toMutableList()
            taxOfficeList.add(0, null)

            b2bTaxOfficeAdapter = object :
                MaterialSpinnerAdapter<Map.Entry<String, String>>(
                    activity,
                    taxOfficeList
                ) {
                override fun itemToString(item: Map.Entry<String, String>?): String? {
                    return (item as Map.Entry<*, *>).value as String
                }
            }
            b2bTaxOfficeSpinner.setAdapter(b2bTaxOfficeAdapter)

            // Restores the position that onStop stored in pendingState only when pendingPhone
            // holds this same country code, that is when the lookup is for the country chosen last
            // time; afterwards pendingPhone is set to this country so the next restore can match.
            if (selectedB2bTaxCountry.taxCountryIso3Code == (applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService).pendingPhone) {
                b2bTaxOfficeSpinner.setSelection((applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService).pendingState)
            }
            applicationServiceLocator.customerRegistrationService.also {
                val taxCountry = selectedB2bTaxCountry.taxCountryIso3Code
                it as AndroidCustomerRegistrationService
                it.pendingPhone = taxCountry
            }
        }
    }

    /**
     * When the country shows a profession, the method clears old rules, makes the field and its
     * parent TextInputLayout visible, and adds a not-empty rule only if professionMandatory is
     * true. When professionShow is not true, the field stays as clearB2bCountrySelectionFields
     * left it: hidden and without rules.
     */
    private fun showB2bProfessionVisibility(selectedB2bTaxCountry: B2bTaxCountryDto) {
        if (ObjUtil.isTrue(selectedB2bTaxCountry.professionShow)
        ) {
            clearB2bProfessionVisibility()
            b2bProfession.visibility = View.VISIBLE
            b2bProfession.findParentTextInputLayout()?.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedB2bTaxCountry.professionMandatory)) {
                val errorSpinnerString =
                    getString(R.string.validation_social_security_required, b2bProfession.hint.toString())
                b2bProfession.addNotEmptyValidation(validator, errorSpinnerString)
            }
        }
    }

    /**
     * Same show, clear and optional-rule pattern for the registration number, driven by the
     * identificationNumber flags; the message is built from the hint as it currently reads after
     * updateB2bLabels.
     */
    private fun showB2bRegistrationNo(selectedB2bTaxCountry: B2bTaxCountryDto) {
        if (ObjUtil.isTrue(selectedB2bTaxCountry.identificationNumberShow)
        ) {
            clearB2bRegistrationNo()
            b2bRegistrationNo.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedB2bTaxCountry.identificationNumberMandatory)) {
                val errorSpinnerString =
                    getString(R.string.validation_social_security_required, b2bRegistrationNo.hint.toString())
                b2bRegistrationNo.addNotEmptyValidation(validator, errorSpinnerString)
            }
        }
    }

    /**
     * The tax id field is shown with its parent layout when taxNumberShow is true; if
     * taxNumberMandatory is also true, a not-empty rule is added whose message uses the hint after
     * toggleAsterisk with false, trimmed.
     */
    private fun showB2bTaxIdNumberVisibility(selectedB2bTaxCountry: B2bTaxCountryDto) {
        if (ObjUtil.isTrue(selectedB2bTaxCountry.taxNumberShow)) {
            clearB2bTaxIdNumberVisibility()
            b2bTaxIdNumber.visibility = View.VISIBLE
            b2bTaxIdNumber.findParentTextInputLayout()?.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedB2bTaxCountry.taxNumberMandatory)) {
                val errorSpinnerString = getString(R.string.validation_social_security_required,
                    ValidationPostfixUtil.toggleAsterisk(b2bTaxIdNumber.hint.toString(), false).trim()
                    )
                b2bTaxIdNumber.addNotEmptyValidation(validator, errorSpinnerString)
            }
        }
    }

    /**
     * Unlike the text inputs, the tax-office spinner has its required marker switched on
     * explicitly and gets a MaterialSpinnerWithPlaceholderSelectRule, the same rule type used for
     * the country spinner, whose list also starts with a null placeholder.
     */
    private fun showB2bTaxOfficeVisibility(selectedB2bTaxCountry: B2bTaxCountryDto) {
        if (ObjUtil.isTrue(selectedB2bTaxCountry.taxOfficeShow)) {
            clearB2bTaxOfficeVisibility()
            b2bTaxOfficeSpinner.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedB2bTaxCountry.taxOfficeMandatory)) {
                ValidationPostfixUtil.applyRequiredMarkers(true, b2bTaxOfficeSpinner)
                val spinnerErrorMsg = getString(
                    R.string.validation_social_security_required,
                    ValidationPostfixUtil.toggleAsterisk(b2bTaxOfficeSpinner.hint.toString(), false).trim()
                )
                validator.put(
                    b2bTaxOfficeSpinner,
                    MaterialSpinnerWithPlaceholderSelectRule(-1, spinnerErrorMsg)
                )
            }
        } else {
            // Hides again even though updateB2bCountrySelectionContainer has already cleared every
            // field, so a call to this method on its own also leaves the spinner hidden and
            // rule-free.
            hideB2bTaxOfficeVisibility()
        }
    }

    /**
     * VAT number follows the same pattern, driven by vatNumberShow and vatNumberMandatory.
     */
    private fun showB2bVatRegNo(selectedB2bTaxCountry: B2bTaxCountryDto) {
        if (ObjUtil.isTrue(selectedB2bTaxCountry.vatNumberShow)) {
            clearB2bVatRegNo()
            b2bVatRegNo.visibility = View.VISIBLE
            if (ObjUtil.isTrue(selectedB2bTaxCountry.vatNumberMandatory)) {
                val errorSpinnerString =
                    getString(R.string.validation_social_security_required,
                        ValidationPostfixUtil.toggleAsterisk(b2bVatRegNo.hint.toString(), false)
                    )
                b2bVatRegNo.addNotEmptyValidation(validator, errorSpinnerString)
            }
        }
    }

    /**
     * Configuration picks one of two business layouts, and only the chosen container's visibility
     * is changed. Each call copies the DTO's values into the business inputs, so toggling the
     * business box replaces any typed business text with what the form held. In the country layout
     * it then reruns the country logic, which can start a tax-office lookup.
     */
    private fun showBusinessContainer(customerDetailDto : CustomerDetailDto) {
        val isBusinessChecked = isBusiness.isChecked

        val isB2bTaxCountrySelectionShown = applicationServiceLocator.configurationManager
            .isB2BTaxCountrySelectionShown()

        if (isB2bTaxCountrySelectionShown) {
            b2bCountrySelectionContainer.visibility = if (isBusinessChecked) View.VISIBLE else View.GONE

            b2bCustomerName.setText(customerDetailDto.customerName)
            b2bTaxIdNumber.setText(customerDetailDto.taxNumber)
            b2bProfession.setText(customerDetailDto.profession)

            updateB2bCountrySelectionContainer()
        } else {
            businessContainer.visibility = if (isBusinessChecked) View.VISIBLE else View.GONE

            businessName.setText(customerDetailDto.customerName)
            businessTaxNumber.setText(customerDetailDto.taxNumber)
        }
    }

    /**
     * Builds the terms sentence from configuration. If the localized privacy link is non-empty,
     * the wording that mentions both terms and privacy is used instead of terms alone.
     * linkifyLegalText inserts both links, the required marker is toggled on, and the HTML result
     * is shown with LinkMovementMethod so the links respond to taps.
     */
    private fun updateAgreementText() {
        val privacyLink = applicationServiceLocator.configurationManager.getString(
            ConfigurationParamType.APP_SERVER,
            "defaultPrivacyPolicyMobileLink"
        )
        var adLine = getString(R.string.fragment_reg_customer_agree_to_terms)
        if (ObjUtil.isNotEmpty(
                MultiLangUtil.selectLocalizedSegmentFromLocator(
                    privacyLink,
                    systemServiceLocator,
                    applicationServiceLocator
                )
            )
        ) {
            adLine = getString(R.string.dialog_otp_terms_of_service_and_privacy)
        }
        val agreeToTermsText = ValidationPostfixUtil.toggleAsterisk(
            StringUtil.linkifyLegalText(
                activity, adLine,
                MultiLangUtil.selectLocalizedSegmentFromLocator(
                    applicationServiceLocator.configurationManager.defaultTermsAndConditionsLink,
                    systemServiceLocator,
                    applicationServiceLocator
                ),
                MultiLangUtil.selectLocalizedSegmentFromLocator(
                    privacyLink,
                    systemServiceLocator,
                    applicationServiceLocator
                )
            ), true
        )
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        agreementText.text = Html.fromHtml(agreeToTermsText)
    }

    /**
     * Reads adapter.count without a null check, so initB2bCountrySelector must have set the
     * adapter first. An empty country list or a null selectedItem, such as the placeholder, ends
     * right after the clear step, leaving every dependent field hidden.
     */
    private fun updateB2bCountrySelectionContainer() {
        clearB2bCountrySelectionFields()

        val selectedB2bTaxCountry: B2bTaxCountryDto? = if (b2bCountryTaxNoSpinner.adapter.count > 0) {
            b2bCountryTaxNoSpinner.selectedItem as B2bTaxCountryDto?
        } else {
            null
        }

        if (selectedB2bTaxCountry == null) {
            return
        }

        // Labels are set before the show methods because those methods build their error messages
        // from the hints.
        updateB2bLabels(selectedB2bTaxCountry)

        showB2bTaxIdNumberVisibility(selectedB2bTaxCountry)

        showB2bVatRegNo(selectedB2bTaxCountry)

        showB2bRegistrationNo(selectedB2bTaxCountry)

        showB2bProfessionVisibility(selectedB2bTaxCountry)

        showB2bTaxOfficeVisibility(selectedB2bTaxCountry)

        // Only countries that show a tax office start lookupTaxId. The SimpleApiCallback shows the
        // common_loading message, and its success listener is a CallbackAdapter built with this
        // fragment and the chosen country, the same inputs updateB2bTaxOfficeSpinner takes
        // together with the resulting map.
        if (ObjUtil.isTrue(selectedB2bTaxCountry.taxOfficeShow)) {
            val customerDetailService = applicationServiceLocator.customerDetailService
            val taxCountryIso3Code = selectedB2bTaxCountry.taxCountryIso3Code
            val callback = SimpleApiCallback<Map<String, String>>(activity)
            callback.waitMessageId = R.string.common_loading
            callback.onSuccessListener = CallbackAdapter<Map<String, String>>(1, this, selectedB2bTaxCountry)
            customerDetailService.lookupTaxId(taxCountryIso3Code, callback)
        }
    }

    /**
     * Each hint comes from CustomLabelUtil, given a default string resource and the country's
     * property name for that field. The context is passed through a WeakReference that is cleared
     * at the end, so the reference held by labelUtil yields null afterwards.
     */
    private fun updateB2bLabels(selectedB2bTaxCountry: B2bTaxCountryDto) {
        val weakContext = WeakReference<Context>(context)
        val labelUtil = CustomLabelUtil(weakContext)

        b2bTaxIdNumber.hint =
            labelUtil.getLocalizedLabel(
                R.string.fragment_reg_customer_business_tax_id_number,
                selectedB2bTaxCountry.taxNumberPropertyName
            )

        b2bVatRegNo.hint =
            labelUtil.getLocalizedLabel(
                R.string.fragment_reg_customer_business_vat_reg_no,
                selectedB2bTaxCountry.vatNumberPropertyName
            )

        b2bRegistrationNo.hint =
            labelUtil.getLocalizedLabel(
                R.string.fragment_reg_customer_business_reg_no,
                selectedB2bTaxCountry.identificationNumberPropertyName
            )

        b2bProfession.hint =
            labelUtil.getLocalizedLabel(
                R.string.fragment_reg_customer_business_profession,
                selectedB2bTaxCountry.professionPropertyName
            )

        b2bTaxOfficeSpinner.hint =
            labelUtil.getLocalizedLabel(
                R.string.fragment_reg_customer_business_tax_office,
                selectedB2bTaxCountry.taxOfficePropertyName
            )

        weakContext.clear()
    }

    /**
     * Sets the external id field from the business state. The field is visible when
     * isExternalIdRegistrationShown says so for that account type, and the mandatory flag is read
     * from a different DRIVER_PORTAL key for business and private accounts, defaulting to false.
     * Example: business checked, "b2bExternalIdRegIsMandatory" true and the field shown gives a
     * not-empty rule and a required marker; unchecking the box switches to
     * "externalIdRegIsMandatory".
     */
    private fun updateExternalId(customerDetailDto: CustomerDetailDto) {
        val isBusinessChecked = isBusiness.isChecked

        val externalIdComponent = externalIdComponent

        val resources = resources

        externalIdComponent.idContainer.visibility =
            if (externalIdComponent.isExternalIdRegistrationShown(isBusinessChecked)) View.VISIBLE else View.GONE

        val isExternalIdRequired = if (isBusinessChecked) {
            externalIdComponent.configs.getBoolean(
                ConfigurationParamType.DRIVER_PORTAL,
                "b2bExternalIdRegIsMandatory", false
            )
        } else {
            externalIdComponent.configs.getBoolean(
                ConfigurationParamType.DRIVER_PORTAL,
                "externalIdRegIsMandatory", false
            )
        }

        // The same string resource serves as the hint and as the field name inside the
        // required-field message.
        val hint = resources.getString(externalIdComponent.getExternalIdStringRes())
        externalIdComponent.idText.hint = hint
        // the field is required only while it is shown
        val externalIdRequired = isExternalIdRequired && externalIdComponent.isExternalIdRegistrationShown(isBusinessChecked)
        if (externalIdRequired) {
            externalIdComponent.validator.put(
                externalIdComponent.idText,
                EditTextNotEmptyRule(resources
                    .getString(R.string.validation_social_security_required, resources.getString(
                        externalIdComponent.getExternalIdStringRes()))))
            ValidationPostfixUtil.applyRequiredMarkers(true, externalIdComponent.idText)
        } else {
            externalIdComponent.validator.removeRules(externalIdComponent.idText)
            ValidationPostfixUtil.applyRequiredMarkers(false, externalIdComponent.idText)
        }

        // Refills the field from the DTO on every call, so toggling the business box drops text
        // typed into the external id field.
        externalIdComponent.idText
            .setText(customerDetailDto.externalRegistrationId)
    }

    /**
     * The coupon widget handles its own activity results; the check skips it when the view binding
     * has not run yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this::coupon.isInitialized) {
            coupon.handleCouponResult(requestCode, resultCode, data)
        }
    }

    /**
     * Injection happens in onCreate, which runs after onAttach. On a first attach the locator is
     * not yet initialized and onCreate subscribes instead; on a later attach of the same instance
     * this line subscribes, pairing with the unsubscribe in onDetach.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        if (this::systemServiceLocator.isInitialized) {
            systemServiceLocator.eventBus.subscribe(this)
        }
    }

    /**
     * Resets the stored agree-to-terms flag. onViewCreated restores the checkbox from that flag,
     * so a newly created fragment starts unchecked, while a view recreated for the same instance
     * shows the value last saved by onValidationSucceeded.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        val application = requireActivity().application as ZalvadexApplication
        ApplicationComponentHolder.getComponent().inject(this)
        systemServiceLocator.eventBus.subscribe(this)
        applicationServiceLocator.driverPreferencesService.setAgreeToTerms(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register_customer_page, container, false)
    }

    /**
     * Turns pre-registration events into UI: progress on begin and end, step completion on
     * success, and a toast chosen by error type on failure. Other event types are ignored.
     */
    @Handler(filters = [Filter(AliveObjectFilter::class)])
    fun onCustomerRegistrationServiceEvent(event: CustomerRegistrationServiceEvent) {
        val factory = systemServiceLocator.applicationDisplayFactory
        when (event.type) {
            CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_BEGIN -> (factory as AndroidApplicationDisplayFactory).showProgress(
                context
            )

            CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_END -> (factory as AndroidApplicationDisplayFactory).dismissProgress()
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise; notifyCompleted marks the step done before the valid-callback runs.
            CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_SUCCESS -> activity!!.runOnUiThread {
                notifyCompleted()
                callIsValidCallbackOnce()
            }

            // The step is marked incomplete first; a null response gives the generic unknown-error
            // toast, and known error types map to their own messages.
            CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_ERROR -> {
                notifyIncomplete()
                val errorObjMsgResponse = event.response
                if (errorObjMsgResponse == null) {
                    val unknownMsg = getString(R.string.fragment_register_customer_unknown_error)
                    (factory as AndroidApplicationDisplayFactory).showLongToast(unknownMsg)
                } else when (errorObjMsgResponse.errorType) {
                    ErrorType.CUSTOMER_ALREADY_EXISTS_WITH_CLOSED_ACCOUNT -> {
                        val accountClosedMsg = getString(R.string.fragment_register_customer_email_closed)
                        (factory as AndroidApplicationDisplayFactory).showLongToast(accountClosedMsg)
                    }

                    ErrorType.USER_NAME_IS_ALREADY_BEING_USED -> {
                        val nameUsedMsg = getString(R.string.fragment_register_customer_name_used)
                        (factory as AndroidApplicationDisplayFactory).showLongToast(nameUsedMsg)
                    }

                    ErrorType.PHONE_NUMBER_IS_ALREADY_IN_USE -> {
                        val phoneUsedMsg = getString(R.string.error_type_PHONE_NUMBER_IS_ALREADY_IN_USE)
                        (factory as AndroidApplicationDisplayFactory).showLongToast(phoneUsedMsg)
                    }

                    ErrorType.CUSTOMER_ALREADY_EXIST -> {
                        val existsMsg = getString(R.string.fragment_register_customer_exists)
                        (factory as AndroidApplicationDisplayFactory).showLongToast(existsMsg)
                    }

                    // The label in the message follows the configured "externalIdRegLabelKey": a
                    // match with either companion constant picks its own string, and any other
                    // value or null keeps the default label.
                    ErrorType.EXTERNAL_REGISTRATION_ID_INVALID -> {
                        val configurationManager = applicationServiceLocator.configurationManager
                        val customizedLabel = configurationManager.getString(ConfigurationParamType.DRIVER_PORTAL, "externalIdRegLabelKey")

                        var externalIdLabel = getString(R.string.fragment_reg_customer_external_id)
                        if (customizedLabel != null && customizedLabel == EXTERNAL_ID_KEY) {
                            externalIdLabel = getString(R.string.fragment_reg_customer_external_id_ssn)
                        } else if (customizedLabel != null && customizedLabel == EXTERNAL_ID_FC_KEY) {
                            externalIdLabel = getString(R.string.fragment_reg_customer_business_external_id_fc)
                        }
                        val externalIdMessage = getString(R.string.error_type_EXTERNAL_REGISTRATION_ID_INVALID, externalIdLabel)
                        (factory as AndroidApplicationDisplayFactory).showLongToast(externalIdMessage)
                    }

                    else -> {
                        // Any other error type is shown by its localized enum name.
                        val errorMsg = EnumUtil.getLocalizedName(activity, errorObjMsgResponse.errorType)
                        (factory as AndroidApplicationDisplayFactory).showLongToast(errorMsg)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Pairs with the subscription made in onCreate or onAttach, so events stop reaching a detached
     * fragment.
     */
    override fun onDetach() {
        super.onDetach()
        systemServiceLocator.eventBus.unsubscribe(this)
    }

    /**
     * Logged on every resume, so returning to the page counts as another view.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsUtil.getInstance().logEvent(DrAnalyticEvent.signup_account_details_page_show)
    }

    /**
     * Each entry into this step unchecks the terms and extra-confirmation boxes, so the user
     * confirms again even when returning from a later step; the profiling box is left as it was.
     */
    override fun onStepEntered() {
        super.onStepEntered()
        agreementCheckBox.isChecked = false
        extraConfirm.isChecked = false
    }

    /**
     * Saves the tax-office spinner's listSelection into pendingState, which
     * updateB2bTaxOfficeSpinner reapplies when the same country is looked up again.
     */
    override fun onStop() {
        super.onStop()
        val customerRegistrationService = applicationServiceLocator.customerRegistrationService
        val selectedTaxOfficePosition = b2bTaxOfficeSpinner.listSelection
        (customerRegistrationService as AndroidCustomerRegistrationService).pendingState = selectedTaxOfficePosition
    }

    /**
     * After showing the step validator's errors and scrolling to them, validate() runs the
     * password field's own validators so their message appears on the field as well.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        notifyIncomplete()
        ValidatorErrorUtil.showValidationErrors(
            context, scrollView, systemServiceLocator.applicationDisplayFactory,
            errors
        )
        passwordText.validate()
    }

    /**
     * Runs after all field rules pass, then applies the consent gates: terms must be checked,
     * profiling checked when a PROFILING consent with acceptanceRequired exists, and the extra
     * confirmation checked unless its container is hidden. If all pass, the registration form is
     * filled and preRegisterCustomerDetail is called; otherwise the view scrolls to the first
     * missing consent and a toast explains.
     */
    @SuppressLint("StringFormatInvalid")
    override fun onValidationSucceeded() {
        val isDriverGenderShown = applicationServiceLocator.configurationManager
            .isDriverGenderShown()
        val factory = systemServiceLocator.applicationDisplayFactory
        val agreeToTerms = agreementCheckBox.isChecked
        val customerRegistrationService = applicationServiceLocator.customerRegistrationService

        val profiliId = ConsentType.PROFILING
        // Profiling counts as required only when the service's consent list holds a PROFILING
        // entry whose acceptanceRequired is true; no entry or a false flag means it is optional.
        val profilingData = (customerRegistrationService as AndroidCustomerRegistrationService).legalConsents?.firstOrNull {it.consentType == profiliId }
        val profilingRequired = profilingData != null && ObjUtil.isTrue(profilingData.acceptanceRequired)
        val profilingAgreement = profiling.isChecked
        // A hidden extra-confirmation container counts as agreed; for example, a billing plan
        // without requireExtraConfirmation leaves it GONE, so this is true whatever the box shows.
        val extraConfirmAgreement = extraConfirmContainer.visibility == View.GONE || extraConfirm.isChecked
        // The agreement is stored before the gates are checked, so it is remembered even when
        // submission stops here.
        applicationServiceLocator.driverPreferencesService.setAgreeToTerms(agreeToTerms)
        if (agreeToTerms && (!profilingRequired || profilingAgreement) && extraConfirmAgreement) {
            val customerRegistrationForm = customerRegistrationService.registrationForm
            // walletDto must be present. The service currency is mapped by enum name into
            // Currency, and a null service currency leaves the wallet currency null.
            val walletDto = customerRegistrationForm.walletDto!!
                .also {
                    it.currency = (
                        if (customerRegistrationService.currency != null) Currency.valueOf(
                            customerRegistrationService.currency!!.name
                        ) else null
                    )
                }
            // Reruns the password field's validators; on failure a toast is shown and the method
            // returns without calling notifyIncomplete.
            if (!passwordText.validate()) {
                val invalidPassword = getString(R.string.fragment_register_customer_invalid_password)
                (factory as AndroidApplicationDisplayFactory).showLongToast(invalidPassword)
                return
            }
            val customerDetailDto = customerRegistrationForm.customerDetailDto!!
                .also {
                    it.firstName = firstNameText.text.toString().trim()

                    it.lastName = lastNameText.text.toString().trim()

                    // The external id is copied only while its field is shown; otherwise the DTO
                    // keeps whatever value it already had.
                    if (externalIdComponent.isExternalIdRegistrationShown(isBusiness.isChecked)) {
                        it.externalRegistrationId = (
                            java.lang.String.valueOf(externalIdComponent.idText.text).trim()
                        )
                    }
                    it.email = emailText.text.toString().trim()
                    // Stored without formatting; see removeNonNumericFromPhone for how a leading
                    // plus sign is kept.
                    it.mobilePhone = (
                        removeNonNumericFromPhone(
                            mobilePhoneText.text.toString()
                        )
                    )
                    it.userPassword = passwordText.text.toString()
                    it.currency = walletDto.currency
                    it.b2bAccountTypeInRegistration = isBusiness.isChecked

                    if (isBusiness.isChecked) {
                        if (applicationServiceLocator.configurationManager
                                .isB2BTaxCountrySelectionShown()
                        ) {
                            it.customerName = b2bCustomerName.text.toString()
                            it.taxNumber = b2bTaxIdNumber.text.toString()
                            it.profession = b2bProfession.text.toString()

                            // The placeholder selection leaves taxCountryId and taxOffice
                            // unchanged; for a chosen office the map key is stored, not the
                            // display name.
                            if (b2bCountryTaxNoSpinner.selectedItem != null) {
                                it.taxCountryId = (
                                    (b2bCountryTaxNoSpinner.selectedItem as B2bTaxCountryDto).taxCountryId
                                )
                            }

                            if (b2bTaxOfficeSpinner.selectedItem != null) {
                                it.taxOffice = (
                                    (b2bTaxOfficeSpinner.selectedItem as Map.Entry<*, *>)
                                        .key as String
                                )
                            }

                            it.vatNumber = b2bVatRegNo.text.toString()
                            it.identificationNumber = b2bRegistrationNo.text.toString()

                        } else {
                            it.customerName = businessName.text.toString()
                            it.taxNumber = businessTaxNumber.text.toString()
                        }
                    }

                    if (isDriverGenderShown) {
                        it.gender = genderSpinner.selectedItem as Gender
                    }
                    // Both acceptance flags are set unconditionally here because this branch runs
                    // only after the terms gate has passed.
                    it.userAcceptedTerms = true
                    it.userAcceptedTermsAndConditions = true
                    it.subscribeToEmailUpdates = subscribeToEmailUpdates.isChecked
                    if (!applicationServiceLocator.configurationManager.isLanguageSelectorHidden()) {
                        it.userLocale = localeSpinner.selectedItem as String
                    }
                    // Profiling consent is recorded only when its container is visible, so the
                    // field is left as it was when no PROFILING consent exists.
                    if (profilingContainer.visibility == View.VISIBLE) {
                        it.userAcceptedProfiling = profiling.isChecked
                    }
                }
            // Pre-registration runs asynchronously; its outcome returns as
            // CustomerRegistrationServiceEvent and is handled in
            // onCustomerRegistrationServiceEvent.
            customerRegistrationForm
                .couponCode = coupon.coupon
            customerRegistrationService.preRegisterCustomerDetail()
            AnalyticsUtil.getInstance().logEvent(DrAnalyticEvent.signup_account_details_submitted)
            return
        }
        // Scrolling is posted so it runs after the keyboard hides and layout settles. The scroll
        // target follows terms, then profiling, then extra confirmation, but the toast checks
        // extra confirmation first: with terms and extra confirmation both unchecked, the view
        // scrolls to the agreement while the toast asks for the extra confirmation.
        KeyboardUtils.hideKeyboard(activity, retypePasswordText)
        if (!agreeToTerms) {
            scrollView.post { scrollToAgreementCheckBox() }
        } else if (profilingRequired &&
            !profilingAgreement
        ) {
            scrollView.post { scrollToProfiling() }
        } else {
            scrollView.post { scrollToExtraConfirm() }
        }
        notifyIncomplete()
        if (!extraConfirmAgreement) {
            val extraConfirmationRequired = getString(R.string.fragment_register_customer_extra_confirmation_required)
            (factory as AndroidApplicationDisplayFactory).showLongToast(extraConfirmationRequired)
        } else if (!agreeToTerms) {
            // The agree-required text is a format string filled with the service provider's name.
            val termsAgreementRequired = String.format(
                getString(R.string.validation_agree_required),
                systemServiceLocator.serviceProviderManager.serviceProvider.name
            )
            (factory as AndroidApplicationDisplayFactory).showLongToast(termsAgreementRequired)
        } else if (profilingRequired && !profilingAgreement) {
            val profilingAgreementRequired = getString(R.string.validation_agree_profiling)
            (factory as AndroidApplicationDisplayFactory).showLongToast(profilingAgreementRequired)
        }
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // With no billing plan the wizard is sent back one step and setup stops here; the backward
        // event is posted so it is published after view creation completes.
        if (this::applicationServiceLocator.isInitialized &&
            (applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService).billingPlan == null) {
            // without a billing plan, step back in the wizard
            view.post { publishWizardBackward() }
            return
        }

        externalIdComponent =
            ExternalIdComp(applicationServiceLocator.configurationManager, externalIdContainer, externalIdText, validator)

        val profilingData =
            (applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService)
                .legalConsents?.firstOrNull {it.consentType == ConsentType.PROFILING }
        val profilingRequired = profilingData != null && ObjUtil.isTrue(profilingData.acceptanceRequired)

        // Required markers go on the fixed mandatory inputs; the profiling text is included only
        // when profiling consent is required, and a null entry is passed otherwise.
        ValidationPostfixUtil.applyRequiredMarkers(true,
            firstNameText,
            lastNameText,
            emailText,
            mobilePhoneText,
            passwordText,
            localeSpinner,
            retypePasswordText,
            businessName,
            businessTaxNumber,
            b2bCustomerName,
            b2bCountryTaxNoSpinner,
            if (profilingRequired) profilingText else null)

        FocusUtil.setupFocusClearing(activity,
            firstNameText, lastNameText, genderSpinner, emailText, mobilePhoneText,
            passwordText, retypePasswordText, businessName, businessTaxNumber, externalIdText)

        // Keeps the soft keyboard hidden when the page opens, even though text inputs can take
        // focus.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        val customerRegistrationService =
            applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService
        val customerRegistrationForm = customerRegistrationService.registrationForm
        val billingPlan = customerRegistrationService.billingPlan
        if (billingPlan != null) {
            // The billing plan's marketing opt-in text, when non-empty, replaces the default title
            // of the email subscription box.
            val subscribeToEmailUpdatesTitle = billingPlan.marketingOptInText

            if (ObjUtil.isNotEmpty(subscribeToEmailUpdatesTitle)) {
                subribeToEmailTitle.text = subscribeToEmailUpdatesTitle
            }
        }

        // A single PasswordTransformationMethod instance masks both password fields.
        val passwordTransformationMethod = PasswordTransformationMethod()
        emailText.validators.add(
            RegexpValidator(
                getString(R.string.validation_rule_email), "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"))
        passwordText.transformationMethod = passwordTransformationMethod
        retypePasswordText.transformationMethod = passwordTransformationMethod

        firstNameText.addFirstNameValidation(applicationServiceLocator.configurationManager, validator)

        lastNameText.addLastNameValidation(applicationServiceLocator.configurationManager, validator)

        initMobilePhoneValidation()

        // With a calling code on the billing plan, the helper text is looked up by a resource name
        // built from it, for example "page.registration.mobilePhoneSuchAs_44". getIdentifier
        // returns 0 for an unknown name and getString(0) throws NotFoundException, which is
        // caught, so the helper text becomes null. Without a calling code the general phone
        // explanation is used.
        billingPlan
            .also {
                if (it != null && it.billingSpCurrencyCountryCallingCode != null) {
                    val context = requireContext()
                    val resourceName = "page.registration.mobilePhoneSuchAs_" + it.billingSpCurrencyCountryCallingCode
                    var phoneExample: String? = null
                    try {
                        phoneExample = context.getString(
                            context.resources.getIdentifier(resourceName, "string", context.packageName))
                    } catch (e: Resources.NotFoundException) {
                        // no example text for this calling code
                    }
                    mobilePhoneText.setHelperText(phoneExample)
                } else {
                    mobilePhoneText.setHelperText(getString(R.string.fragment_register_customer_phone_explanation))
                }
            }

        // The same configured minimum length feeds both the visible helper hint and the regex
        // rule, so the hint shown always describes the rule that is checked.
        val minPasswordLength = applicationServiceLocator.configurationManager.minPasswordLength
        // set up password validation
        val passwordRuleFormat: String = getString(R.string.validation_password_rule)
        val onlyPasswordHint: String = passwordRuleFormat.makePasswordHint(minPasswordLength)
        passwordText.validators.add(
            RegexpValidator(
                onlyPasswordHint,
                getPasswordRule(minPasswordLength))
        )
        passwordText.setHelperText(onlyPasswordHint)

        // retyped password must match the password
        retypePasswordText.validators.add(
            object :
                METValidator(getString(R.string.validation_password_confirm_equal)) {
                override fun isValid(v: CharSequence, isEmpty: Boolean): Boolean {
                    return v.toString() == passwordText.getText().toString() && !isEmpty
                }
            }
        )
        // Restores the checkbox from the stored flag that onCreate reset and onValidationSucceeded
        // updates.
        agreementCheckBox.isChecked = applicationServiceLocator.driverPreferencesService.getAgreeToTerms()

        // A non-empty linkified terms text from the billing plan takes precedence over the
        // configuration-driven agreement text built by updateAgreementText.
        if (billingPlan != null) {
            val termsAgreementText = StringUtil.linkifyTermsAndConditions(
                billingPlan.termsAgreementText, billingPlan.externalTermsAndConditionsURL,
                billingPlan.externalTermsOfServiceURL
            )
            if (ObjUtil.isNotEmpty(termsAgreementText)) {
                agreementText.text = Html.fromHtml(
                    ValidationPostfixUtil.toggleAsterisk(termsAgreementText, true)
                )
                agreementText.movementMethod = LinkMovementMethod.getInstance()
            } else {
                updateAgreementText()
            }

            // The extra confirmation box is shown only when the plan requires it and supplies
            // non-empty text; every other case hides it, which onValidationSucceeded treats as
            // agreed.
            if (billingPlan.requireExtraConfirmation) {
                val extraConfirmationText = billingPlan.extraConfirmationText
                if (extraConfirmationText != null && extraConfirmationText.isNotEmpty()) {
                    extraConfirmContainer.visibility = View.VISIBLE
                    extraConfirmText.text = ValidationPostfixUtil.toggleAsterisk(billingPlan.extraConfirmationText, true)
                } else {
                    extraConfirmContainer.visibility = View.GONE
                }
            } else {
                extraConfirmContainer.visibility = View.GONE
            }
        } else {
            extraConfirmContainer.visibility = View.GONE
            updateAgreementText()
        }

        // The registration form must already hold a customer DTO; these fields are refilled from
        // it each time the view is created.
        val customerDetailDto = customerRegistrationForm.customerDetailDto!!
        firstNameText.setText(customerDetailDto.firstName)
        lastNameText.setText(customerDetailDto.lastName)
        emailText.setText(customerDetailDto.email)
        mobilePhoneText.setText(customerDetailDto.mobilePhone)
        passwordText.setText(customerDetailDto.userPassword)
        retypePasswordText.setText(customerDetailDto.userPassword)

        // pre-check the email subscription if already chosen or enabled by configuration
        subscribeToEmailUpdates.isChecked =
            (ObjUtil.isTrue(customerDetailDto.subscribeToEmailUpdates)
                    ||
                    applicationServiceLocator.configurationManager.getBoolean(
                        ConfigurationParamType.DRIVER_PORTAL,
                        "defaultCheckSubscribeToEmail", false))

        // The GO action plus a custom label and action id make the keyboard show a next-style
        // button on the last field; onRetypePasswordEditorAction handles all three ids.
        retypePasswordText.imeOptions = EditorInfo.IME_FLAG_FORCE_ASCII or EditorInfo.IME_ACTION_GO
        retypePasswordText.setImeActionLabel(getString(R.string.common_next), R.id.ime_action_signin)
        retypePasswordText.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            onRetypePasswordEditorAction(
                v,
                actionId,
                event
            )
        })
        initGenderVisibility()


        // Every Gender value is offered; NOT_SPECIFIED is shown with the empty-selection text
        // instead of a localized enum name.
        val genders: MutableList<Gender> = ArrayList()
        genders.addAll(Arrays.asList<Gender>(*Gender.values()))

        genderSpinnerAdapter = object : MaterialSpinnerAdapter<Gender>(context, genders) {
            override fun itemToString(item: Gender?): String? {
                val gender = item as Gender
                return if (gender == Gender.NOT_SPECIFIED)
                    this@RegisterCustomerPageFragment.getString(R.string.empty_select)
                else
                    EnumUtil.getLocalizedName(context, gender)
            }
        }

        genderSpinner.setAdapter(genderSpinnerAdapter)

        val dpConfigManager = applicationServiceLocator.configurationManager
        var explanationText: String? = null

        // A GDPR notice is built when either the plain-text or the HTML setting is non-empty; HTML
        // wins when both exist. The chosen text, the service's pendingEmail and a separator go to
        // GDPRFactory.getValue.
        if (ObjUtil.isNotEmpty(
                dpConfigManager.getString(
                    ConfigurationParamType.DRIVER_PORTAL,
                    "GDPRNoticeText"
                )
            ) || ObjUtil.isNotEmpty(
                dpConfigManager.getString(
                    ConfigurationParamType.DRIVER_PORTAL,
                    "GDPRNoticeHTML"
                )
            )
        ) {
            val gdprText = dpConfigManager.getString(
                ConfigurationParamType.DRIVER_PORTAL,
                "GDPRNoticeText"
            )

            val gdprNoticeHtml = dpConfigManager.getString(
                ConfigurationParamType.DRIVER_PORTAL,
                "GDPRNoticeHTML"
            )

            // The HTML form uses an escaped pipe, written as a regex literal, as its separator,
            // and the plain form uses a colon.
            val separator = if (ObjUtil.isNotEmpty(gdprNoticeHtml)) "\\|" else ":"

            explanationText = GDPRFactory.getValue(
                if (ObjUtil.isNotEmpty(gdprNoticeHtml)) gdprNoticeHtml else gdprText,
                (applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService).pendingEmail,
                separator
            )
        }

        // An empty result hides the notice container and clears its text so no stale notice
        // remains.
        if (ObjUtil.isNotEmpty(explanationText)) {
            agreementExplanationContainer.visibility = View.VISIBLE
            // display and linkify explanationText
            agreementExplanation.text = explanationText!!.toSpanned()
            agreementExplanation.movementMethod = LinkMovementMethod.getInstance()
        } else {
            // hide GDPR notice container
            agreementExplanationContainer.visibility = View.GONE
            agreementExplanation.text = null
        }

        setupCompanyName()

        // With "showB2BInput" off the business box is hidden and gets no listener, so the business
        // layouts stay as showBusinessContainer first sets them.
        if (!applicationServiceLocator.configurationManager.getBoolean(
                ConfigurationParamType.APP_SERVER,
                "showB2BInput", false
            )
        ) {
            isBusiness.visibility = View.GONE
        } else {
            isBusiness.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                onBusinessCheckedChanged(
                    customerDetailDto,
                    buttonView,
                    isChecked
                )
            }
        }

        // Order matters here: the country adapter must exist before showBusinessContainer, which
        // reads it through updateB2bCountrySelectionContainer, and preselectB2bCountry needs that
        // adapter's count.
        initB2bCountrySelector()

        showBusinessContainer(customerDetailDto)

        // Country preselection runs only on a fresh creation; with saved state the spinner keeps
        // the selection it restores.
        if (savedState == null) {
            preselectB2bCountry()
        }

        // Runs after showBusinessContainer so the external id uses the same business state.
        updateExternalId(customerDetailDto)

        // Checking the box here fires the listener registered above, which is present under the
        // same "showB2BInput" condition, so both containers and the external id are refreshed for
        // business mode.
        if (ObjUtil.isTrue(customerDetailDto.b2bAccountTypeInRegistration) && applicationServiceLocator.configurationManager
                .getBoolean(
                    ConfigurationParamType.APP_SERVER,
                    "showB2BInput", false
                )
        ) {
            isBusiness.isChecked = true
        }

        // Profiling is offered whenever a PROFILING consent exists, whether or not it is required.
        profilingContainer.visibility =
            if (customerRegistrationService.legalConsents?.firstOrNull {it.consentType == ConsentType.PROFILING } != null) View.VISIBLE else View.GONE
        coupon.visibility =
            if (applicationServiceLocator.configurationManager.getBoolean(
                    ConfigurationParamType.DRIVER_PORTAL, "offerCouponsToDrivers", false
                )) View.VISIBLE else View.GONE

        coupon.setActivity(activity)
        coupon.setCouponType(CouponType.REGISTRATION)

        // The coupon widget gets the selected currency id, falling back to getCustomerId when none
        // is set, and starts from the form's saved coupon code.
        coupon.setBillingSpCurrencyId(
            customerRegistrationService.selectedCurrencyId ?: customerRegistrationService.getCustomerId())
        coupon.coupon =
            customerRegistrationForm.couponCode

        coupon.setOnCouponChangeListener { applyCouponCode(it) }

        setupLocaleSelector()

        // Test data is applied after all other setup so it overwrites the values restored from the
        // DTO.
        val useTestData = (systemServiceLocator.systemPreferencesService as AndroidSystemPreferencesService).getBoolean("user_test_data",false)
        if (useTestData)
        {
            fillFormsWithTestData()
        }
        initAutofill()
    }

    /**
     * Chooses the initial tax country. A non-empty pendingGuid is looked up by ISO3 code and
     * shifted by one past the placeholder; if that gives -1, the default locale's ISO3 country is
     * used, shifted only when the adapter holds more than one entry. Example: three countries make
     * the adapter count 4, and a default at provider index 2 selects position 3. With a single
     * country the count is 1, the index stays 0 and the spinner is disabled. A null pendingGuid
     * returns without selecting anything.
     */
    fun preselectB2bCountry() {
        if (b2bCountriesAdapter != null && b2bCountriesAdapter!!.count > 0) {
            val pendingB2bCitizenSuccess = (applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService).pendingGuid
                ?: return

            var selectedB2bCitizenSuccessIndex = -1
            if (pendingB2bCitizenSuccess.isNotEmpty()) {
                selectedB2bCitizenSuccessIndex = systemServiceLocator.serviceProviderManager.indexOfTaxCountryIso3Code(
                    pendingB2bCitizenSuccess
                ) + 1
            }
            if (selectedB2bCitizenSuccessIndex == -1) {
                val defaultLanguage = LanguageUtil.instance.locale.isO3Country
                val defaultIndex = systemServiceLocator.serviceProviderManager.indexOfTaxCountryIso3Code(defaultLanguage)
                // With several countries, the null placeholder at position 0 is stepped over.
                selectedB2bCitizenSuccessIndex =
                    if (defaultIndex != -1 && b2bCountriesAdapter!!.count > 1) defaultIndex + 1 else defaultIndex
            }

            // pre-select the only item in the list
            if ((selectedB2bCitizenSuccessIndex == -1 || selectedB2bCitizenSuccessIndex == 0) && b2bCountriesAdapter!!.count == 1) {
                b2bCountryTaxNoSpinner.setParentEnabled(false)
                selectedB2bCitizenSuccessIndex = 0
            }

            if (selectedB2bCitizenSuccessIndex != -1) {
                b2bCountryTaxNoSpinner.setSelection(selectedB2bCitizenSuccessIndex)
            }
        }
    }

    /**
     * Keeps only what getOnlyDigitsOfPhoneNumber returns, putting back a leading plus sign; if
     * that helper yields "15551234567" for "+1 (555) 123-4567", the result is "+15551234567".
     */
    fun removeNonNumericFromPhone(oldPhoneNumber: String): String {
        val onlyDigitsPhone = oldPhoneNumber.getOnlyDigitsOfPhoneNumber()
        return if (oldPhoneNumber.startsWith("+")) {
            "+$onlyDigitsPhone"
        } else onlyDigitsPhone
    }

    /**
     * The company row is shown only when the DTO carries a stationOwnerName; a null name hides it.
     */
    fun setupCompanyName() {
        val customerRegistrationService =
            applicationServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService
        val customerRegistrationForm = customerRegistrationService.registrationForm
        val customerDetailDto = customerRegistrationForm.customerDetailDto!!
        val companyNameStr = customerDetailDto.stationOwnerName
        companyContainer.visibility = if (companyNameStr == null) View.GONE else View.VISIBLE
        companyName.text = companyNameStr
    }

    /**
     * Sets up the language spinner and its validation.
     */
    fun setupLocaleSelector() {
        // With the selector hidden no locale rule is added, and onValidationSucceeded does not
        // read the spinner either.
        if (applicationServiceLocator.configurationManager.isLanguageSelectorHidden()) {
            localeSpinner.visibility = View.GONE
            return
        }
        localeSpinner.visibility = View.VISIBLE

        // get any SP specified locales
        // from config params
        val spAllowedLanguages = applicationServiceLocator.configurationManager.getString(
            ConfigurationParamType.APP_SERVER, "spAllowedLanguages"
        )

        // The semicolon-separated setting becomes a list with trailing empty pieces dropped, so
        // "en;de;" gives ["en", "de"]; a missing setting gives null and an empty list.
        val localesFromSp = spAllowedLanguages?.split(";".toRegex())
            ?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()


        val userLocales: MutableList<String?> = ArrayList<String?>()
        if (localesFromSp != null) {
            // add SP/company allowed languages if specified
            userLocales.addAll(Arrays.asList(*localesFromSp))
        }

        // The full language tag is tried first, then the bare current language. Example: a tag
        // "de-DE" missing from ["en", "de"] falls back to "de", which is found, so a plain select
        // rule is used. If neither matches, a null placeholder is put at position 0 with a
        // placeholder rule, and position 0 is selected.
        var locale = LanguageUtil.getLanguageTag()

        // if local list doesn't contain current locale default to another tag
        if (!userLocales.contains(locale)) {
            locale = LanguageUtil.getCurrentLanguage()
            // if current local isn't supported default to spinner hint as selected item
            if (!userLocales.contains(locale)) {
                userLocales.add(0, null)
                // default to spinner hint is selected so attach validator
                validator.put(
                    localeSpinner,
                    MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_language_required, null)
                )
            } else {
                validator.put(
                    localeSpinner,
                    MaterialSpinnerSelectRule(R.string.validation_language_required, null)
                )
            }
        } else {
            validator.put(
                localeSpinner,
                MaterialSpinnerSelectRule(R.string.validation_language_required, null)
            )
        }

        // Shows each locale through a string resource named "language_" plus the trimmed tag, for
        // example "language_de"; if no such resource exists the lookup throws NotFoundException
        // and the raw tag is shown.
        userLocalesAdapter = object : MaterialSpinnerAdapter<String>(context, userLocales) {
            override fun itemToString(item: String?): String? {
                var locale = item as String
                val resources = this@RegisterCustomerPageFragment.resources
                try {
                    locale = resources.getString(
                        resources.getIdentifier(
                            "language_" + locale.trim { it <= ' ' },
                            "string", context!!.packageName
                        )
                    )
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                }
                return locale
            }
        }

        userLocalesAdapter!!.attachToSpinner(localeSpinner)

        // select current locale
        if (userLocales.contains(locale)) {
            localeSpinner.setSelection(userLocales.indexOf(locale))
        } else {
            // NOTE: select spinner hint to prompt user to select a language
            localeSpinner.setSelection(0)
        }

        // if there's only one language just hide the spinner
        if (userLocales.size == 1) {
            localeSpinner.visibility = View.GONE
        }
    }

    /**
     * Values compared with the DRIVER_PORTAL "externalIdRegLabelKey" setting to pick the
     * external-id label used in the invalid-id error message.
     */
    companion object {
        const val EXTERNAL_ID_KEY = "SSN"
        const val EXTERNAL_ID_FC_KEY = "FC"
    }
}
