/*
 * Collects a customer's details in a dialog, checks them with a Saripaar Validator and sends them
 * to the customer detail service. The details are name, email, phone, coupon, consent checkboxes
 * and optional B2B tax data. Ticking the B2B checkbox is meant to drive updateB2bVisibility. That
 * method either requires two simple business fields or hands off to updateB2bTaxFields, which
 * rebuilds country-specific fields and rules from the selected tax country and may start a tax
 * office lookup. When validation succeeds, PersonValidationListener builds a Person and a
 * CustomerDetailDto from the enabled fields and submits them. The locators, formValidator and
 * flags are read without null checks, so they must be assigned before any of these methods runs.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;
import com.mobsandgeeks.saripaar.QuickRule;
import app.callbacks.CallbackAdapter;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import java.util.List;
import android.content.Context;
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CustomLabelUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditTextKt;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.MaterialSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StringUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.otp.OneTimeDialogsCallback;

/**
 * Dialog whose bound views, validator rules and configuration flags together decide which values
 * reach the update request.
 */
public class OTPPersonDialog extends AlertDialog {
    public static final int DEFAULT_VALUE = 0;
    public AndroidSystemServiceLocator systemServiceLocator;
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    public MaterialSpinnerAdapter<B2bTaxCountryDto> taxCountryAdapter;
    public MaterialSpinnerAdapter<Map.Entry<String, String>> taxOfficeAdapter;
    /**
     * These enable flags are read by PersonValidationListener. When a flag is false, the matching
     * value goes into the Person and DTO as null instead of the field's text.
     */
    public boolean emailEnabled;
    public boolean nameEnabled;
    public boolean phoneEnabled;
    public boolean couponEnabled;
    public boolean dataRequired;
    public OneTimeDialogsCallback otpPresenter;
    /**
     * Shared by the B2B methods, which add rules when a field becomes required and remove them
     * when it is hidden. Without the removal, a hidden empty field would still fail validation.
     */
    public Validator formValidator;

    /**
     * Value object handed to the success listener. The five constructor fields are fixed. The
     * remaining fields keep their defaults (false or null) unless the listener fills them, which
     * for the B2B fields happens only when B2B is in use.
     */
    public static class Person {

        public final String email;
        public final String firstName;
        public final String lastName;
        public final String phone;
        public final String coupon;
        public boolean b2bAccount = false;
        public boolean saveDetails = false;
        public boolean marketingOptIn = false;
        public String customerName;
        public String taxNumber;
        //customer's VAT registration number in specific country
        public String vatNumber;
        //customer's identification number in specific country
        public String identificationNumber;
        public String profession;
        //key of the selected tax office entry
        public String taxOffice;
        /**
         * Null when no tax country is selected, and never set in the simple B2B mode.
         */
        public Long taxCountryId;

        public Person(String email, String firstName, String lastName, String phone, String coupon) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.phone = phone;
            this.coupon = coupon;
        }

    }

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.dialog_otp_person_last_name)
    Material3InputEditText lastName;
    @BindView(R.id.dialog_otp_person_email)
    Material3InputEditText email;
    @BindView(R.id.dialog_otp_person_first_name)
    Material3InputEditText firstName;
    @BindView(R.id.dialog_otp_desc)
    TextView description;
    @BindView(R.id.btn_next)
    public View btnNext;
    @BindView(R.id.dialog_otp_person_phone)
    Material3InputEditText phone;
    @BindView(R.id.dialog_otp_save_layout)
    ViewGroup saveLayout;
    @BindView(R.id.dialog_otp_save)
    MaterialCheckBox save;
    @BindView(R.id.dialog_otp_tc_agree)
    MaterialCheckBox tcAgree;
    @BindView(R.id.dialog_otp_tc_agree_text)
    TextView tcAgreeText;
    @BindView(R.id.dialog_otp_marketing)
    MaterialCheckBox marketing;
    @BindView(R.id.dialog_otp_marketing_text)
    TextView marketingText;
    @BindView(R.id.dialog_otp_gdpr)
    TextView gdprText;
    @BindView(R.id.dialog_otp_person_name_container)
    ViewGroup nameContainer;
    @BindView(R.id.cb_dialog_otp_offer_coupons)
    CouponCheckBox offerCouponCheckBox;
    @BindView(R.id.dialog_otp_b2b_checkbox)
    MaterialCheckBox b2bCheckbox;

    //b2b tax details
    @BindView(R.id.dialog_otp_b2b_container)
    ViewGroup b2bContainer;
    /**
     * The only field here with a declarative rule. The other fields get their rules at runtime
     * through formValidator.
     */
    @BindView(R.id.b2b_country_selection_customer_name)
    @NotEmpty(messageResId = R.string.validation_business_customer_name)
    Material3InputEditText b2bCustomerName;
    @BindView(R.id.dialog_otp_b2b_name)
    Material3InputEditText b2bName;
    @BindView(R.id.dialog_otp_b2b_tax)
    Material3InputEditText b2bTax;

    //b2b flexible tax details
    @BindView(R.id.dialog_otp_b2b_country_selection_container)
    ViewGroup b2bCountrySelectionContainer;
    @BindView(R.id.b2b_country_selection_country_tax_no)
    MaterialSpinnerView b2bCountryTaxNoSpinner;
    @BindView(R.id.b2b_country_selection_tax_id_number)
    Material3InputEditText b2bTaxIdNumber;
    @BindView(R.id.b2b_country_selection_tax_office)
    MaterialSpinnerView b2bTaxOfficeSpinner;
    @BindView(R.id.b2b_country_selection_vat_reg_no)
    Material3InputEditText b2bVatRegNo;
    @BindView(R.id.b2b_country_selection_profession)
    Material3InputEditText b2bProfession;
    @BindView(R.id.b2b_country_selection_register_no)
    Material3InputEditText b2bRegistrationNo;

    public OTPPersonDialog(ContextWrapper wrapper, int themeResId) {
        super(wrapper, themeResId);
    }

    /**
     * Configuration chooses between two modes. In country-selection mode, the country container
     * shows while the checkbox is checked and the per-country fields are rebuilt. In simple mode,
     * b2bName and b2bTax are shown and required only while the checkbox is checked. In both modes
     * the other container is hidden.
     */
    public final void updateB2bVisibility() {
        boolean isB2b = b2bCheckbox.isChecked();
        final ConfigurationManager configurationService = applicationServiceLocator.configurationManager;
        if (configurationService.isB2BTaxCountrySelectionShown()) {
            b2bCountrySelectionContainer.setVisibility(isB2b ? View.VISIBLE : View.GONE);
            b2bContainer.setVisibility(View.GONE);
            // Runs on every toggle, so the per-country fields are reset and rebuilt from the
            // current spinner selection each time.
            updateB2bTaxFields();
        } else {
            // Rules are added on check and removed on uncheck. For example, checking and then
            // unchecking leaves no rules on b2bName or b2bTax, so the hidden fields cannot block
            // submission.
            if (isB2b) {
                formValidator.put(b2bName, new EditTextNotEmptyRule(R.string.validation_business_name, null));
                formValidator.put(b2bTax, new EditTextNotEmptyRule(R.string.validation_business_tax, null));
                ValidationPostfixUtil.applyRequiredMarkers(true, b2bName, b2bTax);
            } else {
                formValidator.removeRules(b2bName);
                formValidator.removeRules(b2bTax);
                ValidationPostfixUtil.applyRequiredMarkers(false, b2bName, b2bTax);
            }
            b2bCountrySelectionContainer.setVisibility(View.GONE);
            b2bContainer.setVisibility(isB2b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the terms consent text from a configured privacy link and the default terms link.
     * Each link is first reduced to its localized segment. The text is then linkified, given a
     * required asterisk and rendered as HTML.
     */
    public final void setupTermsText() {
        // get privacy
        final String privacyLink = MultiLangUtil.selectLocalizedSegmentFromLocator(
                applicationServiceLocator.configurationManager.getString(ConfigurationParamType.APP_SERVER, "defaultPrivacyPolicyMobileLink"),
                systemServiceLocator, applicationServiceLocator);
        // An empty privacy link switches to the wording that mentions only the terms, so the text
        // never offers a privacy link that does not exist.
        String privacyText = ObjUtil.isNotEmpty(privacyLink) ? getContext().getString(R.string.dialog_otp_terms_of_service_and_privacy) :
                getContext().getString(R.string.fragment_reg_customer_agree_to_terms);
        String termsLink = MultiLangUtil.selectLocalizedSegmentFromLocator(applicationServiceLocator.configurationManager.getDefaultTermsAndConditionsLink(),
                systemServiceLocator, applicationServiceLocator);
        privacyText = ValidationPostfixUtil.toggleAsterisk(
                StringUtil.linkifyLegalText(getContext(), privacyText, termsLink, privacyLink), true);
        // Without LinkMovementMethod, the links in the HTML text would render but not respond to
        // taps.
        tcAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        tcAgreeText.setText(Html.fromHtml(privacyText));
    }

    /**
     * Shows the B2B tax fields of the selected tax country and sets their validation rules.
     */
    public final void updateB2bTaxFields() {
        // First hides every optional field and clears its error, rules and required marker. This
        // stops a previous country's rules from applying to the new country or to a hidden field.
        b2bTaxIdNumber.setVisibility(View.GONE);
        b2bTaxIdNumber.setError(null);
        formValidator.removeRules(b2bTaxIdNumber);
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxIdNumber);
        b2bVatRegNo.setError(null);
        formValidator.removeRules(b2bVatRegNo);
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bVatRegNo);
        b2bVatRegNo.setVisibility(View.GONE);
        b2bRegistrationNo.setError(null);
        formValidator.removeRules(b2bRegistrationNo);
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bRegistrationNo);
        b2bRegistrationNo.setVisibility(View.GONE);
        b2bProfession.setVisibility(View.GONE);
        // Profession is cleared through the Kotlin helper rather than removeRules, matching how
        // its rule is added below.
        Material3InputEditTextKt.clearValidation(b2bProfession, formValidator);
        b2bProfession.setError(null);
        b2bTaxOfficeSpinner.setVisibility(View.GONE);
        formValidator.removeRules(b2bTaxOfficeSpinner);
        ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxOfficeSpinner);

        // The selected item is read only when the adapter has items. An empty adapter or no
        // selection leaves every optional field hidden and unvalidated.
        final B2bTaxCountryDto countryDto = b2bCountryTaxNoSpinner.getAdapter().getCount() > 0 ? (B2bTaxCountryDto) b2bCountryTaxNoSpinner.getSelectedItem() : null;
        //no selected country - just exit
        if (countryDto == null) return;

        //get configurable labels to customize input fields
        final WeakReference<Context> context = new WeakReference<>(getContext());
        // Hints and the spinner label come from CustomLabelUtil, which combines a default string
        // resource with the country's property name. The weak reference is cleared once the labels
        // are set.
        final CustomLabelUtil labelUtil = new CustomLabelUtil(context);
        b2bTaxIdNumber.setHint(labelUtil.getLocalizedLabel(R.string.fragment_reg_customer_business_tax_id_number, countryDto.getTaxNumberPropertyName()));
        b2bVatRegNo.setHint(labelUtil.getLocalizedLabel(R.string.fragment_reg_customer_business_vat_reg_no, countryDto.getVatNumberPropertyName()));
        b2bRegistrationNo.setHint(labelUtil.getLocalizedLabel(R.string.fragment_reg_customer_business_reg_no, countryDto.getIdentificationNumberPropertyName()));
        b2bProfession.setHint(labelUtil.getLocalizedLabel(R.string.fragment_reg_customer_business_profession, countryDto.getProfessionPropertyName()));
        b2bTaxOfficeSpinner.setLabel(labelUtil.getLocalizedLabel(R.string.fragment_reg_customer_business_tax_office, countryDto.getTaxOfficePropertyName()));
        context.clear();

        // Each block below repeats the reset for its own field, shows it when the country asks for
        // it, and adds a not-empty rule only when the country marks the field mandatory.
        if (ObjUtil.isTrue(countryDto.getTaxNumberShow())) {
            b2bTaxIdNumber.setError(null);
            formValidator.removeRules(b2bTaxIdNumber);
            ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxIdNumber);
            b2bTaxIdNumber.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(countryDto.getTaxNumberMandatory())) {
                // The error message embeds the field hint. toggleAsterisk with false strips the
                // required asterisk first, so the message reads as a plain label.
                final String error = getContext().getString(
                        R.string.validation_social_security_required,
                        ValidationPostfixUtil.toggleAsterisk(b2bTaxIdNumber.getHint().toString(), false).trim());
                Material3InputEditTextKt.addNotEmptyValidation(b2bTaxIdNumber, formValidator, error);
            }
        }
        if (ObjUtil.isTrue(countryDto.getVatNumberShow())) {
            b2bVatRegNo.setError(null);
            formValidator.removeRules(b2bVatRegNo);
            ValidationPostfixUtil.applyRequiredMarkers(false, b2bVatRegNo);
            b2bVatRegNo.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(countryDto.getVatNumberMandatory())) {
                final String error = getContext().getString(
                        R.string.validation_social_security_required,
                        ValidationPostfixUtil.toggleAsterisk(b2bVatRegNo.getHint().toString(), false));
                Material3InputEditTextKt.addNotEmptyValidation(b2bVatRegNo, formValidator, error);
            }
        }
        if (ObjUtil.isTrue(countryDto.getIdentificationNumberShow())) {
            b2bRegistrationNo.setError(null);
            formValidator.removeRules(b2bRegistrationNo);
            ValidationPostfixUtil.applyRequiredMarkers(false, b2bRegistrationNo);
            b2bRegistrationNo.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(countryDto.getIdentificationNumberMandatory())) {
                // Here the hint goes into the error message without asterisk stripping.
                final String error = getContext().getString(
                        R.string.validation_social_security_required,
                        b2bRegistrationNo.getHint().toString());
                Material3InputEditTextKt.addNotEmptyValidation(b2bRegistrationNo, formValidator, error);
            }
        }
        if (ObjUtil.isTrue(countryDto.getProfessionShow())) {
            Material3InputEditTextKt.clearValidation(b2bProfession, formValidator);
            b2bProfession.setError(null);
            b2bProfession.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(countryDto.getProfessionMandatory())) {
                final String error = getContext().getString(
                        R.string.validation_social_security_required,
                        b2bProfession.getHint().toString());
                Material3InputEditTextKt.addNotEmptyValidation(b2bProfession, formValidator, error);
            }
        }
        // The spinner gets its required marker set here explicitly, and a placeholder-aware select
        // rule carries the error message.
        if (ObjUtil.isTrue(countryDto.getTaxOfficeShow())) {
            formValidator.removeRules(b2bTaxOfficeSpinner);
            ValidationPostfixUtil.applyRequiredMarkers(false, b2bTaxOfficeSpinner);
            b2bTaxOfficeSpinner.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(countryDto.getTaxOfficeMandatory())) {
                ValidationPostfixUtil.applyRequiredMarkers(true, b2bTaxOfficeSpinner);
                final String error = getContext().getString(
                        R.string.validation_social_security_required,
                        ValidationPostfixUtil.toggleAsterisk(b2bTaxOfficeSpinner.getHint().toString(), false).trim());
                formValidator.put(b2bTaxOfficeSpinner, new MaterialSpinnerWithPlaceholderSelectRule(-1, error));
            }
        }

        // Showing the tax office spinner also starts a lookup by the country's ISO3 code. A
        // loading message is shown while it runs, and the result goes to TaxOfficeCallback, built
        // with this dialog.
        if (ObjUtil.isTrue(countryDto.getTaxOfficeShow())) {
            //in this case we will load the tax offices of the country from api
            final String taxCountryIso3Code = countryDto.getTaxCountryIso3Code();
            SimpleApiCallback callback = new SimpleApiCallback<>(getContext());
            callback.waitMessageId = R.string.common_loading;
            callback.onSuccessListener = new TaxOfficeCallback(this);
            applicationServiceLocator.customerDetailService.lookupTaxId(taxCountryIso3Code, callback);
        }
    }

    /**
     * Logs the analytics event each time the dialog is shown, after the window is displayed.
     */
    @Override
    public final void show() {
        super.show();
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.otp_user_info_page_show);
    }

    /**
     * Rule that passes only when the checked view, a MaterialCheckBox, is ticked. Both isValid
     * overloads cast the view, so a view of another type fails with a ClassCastException.
     */
    public static final class TcAgreeRule extends QuickRule {
        public final OTPPersonDialog dialog;
    
        public TcAgreeRule(OTPPersonDialog dialog) {
            super();
            this.dialog = dialog;
        }
    
        public final boolean isValid(View view) {
            return ((MaterialCheckBox) view).isChecked();
        }
    
        @Override
        public final String getMessage(Context context) {
            // The failure message names the service provider, and it is built with the dialog's
            // context rather than the context passed in.
            String appName = dialog.systemServiceLocator.serviceProviderManager.serviceProvider.getName();
            return dialog.getContext().getString(R.string.validation_agree_required, appName);
        }
    
        public final boolean isValid(Object view) {
            return ((MaterialCheckBox) view).isChecked();
        }
    }

    public static final class PersonValidationListener implements Validator.ValidationListener {
        public final OTPPersonDialog dialog;
    
        public PersonValidationListener(OTPPersonDialog dialog) {
            this.dialog = dialog;
        }
    
        @Override
        public final void onValidationSucceeded() {
            String firstName = null;
            String lastName = null;
            String couponValue;
            if (dialog.nameEnabled) {
                firstName = dialog.firstName.getText().toString();
                lastName = dialog.lastName.getText().toString();
            }
            String email;
            if (dialog.emailEnabled) {
                // Email is accepted when it is empty or passes the field's own check. For example,
                // a non-empty email that fails validate() ends the method here with no request and
                // no message from this listener.
                if (dialog.email.getText().toString().isEmpty() || dialog.email.validate()) {
                    email = dialog.email.getText().toString();
                } else {
                    // Email was entered but is invalid - do not submit
                    return;
                }
            } else {
                email = null;
            }
            String phone;
            if (dialog.phoneEnabled) {
                phone = dialog.phone.getText().toString();
            } else {
                phone = null;
            }
            if (dialog.couponEnabled) {
                couponValue = dialog.offerCouponCheckBox.getCoupon();
            } else {
                couponValue = null;
            }
            // if B2B input is enabled by configuration and the B2B checkbox is checked - send request as B2B
            final ConfigurationManager configurationManager = dialog.applicationServiceLocator.configurationManager;
            // B2B data is sent only when the showB2BInput setting (default false) is on and the
            // checkbox is ticked. Either condition alone leaves b2bAccount false.
            boolean useB2b = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showB2BInput", false)
                    && dialog.b2bCheckbox.isChecked();
            final OTPPersonDialog.Person person = new OTPPersonDialog.Person(email, firstName, lastName, phone, couponValue);
            // saveDetails follows the checkbox only when saving personal details is allowed;
            // otherwise it stays false. marketingOptIn is always taken from its checkbox.
            if (dialog.applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "allowSaveOTPPersonalDetails", false)) {
                person.saveDetails = dialog.save.isChecked();
            }
            person.marketingOptIn = dialog.marketing.isChecked();
            if (useB2b) {
                person.b2bAccount = true;
                // Country-selection mode reads every country field's text, including fields hidden
                // for the current country.
                if (dialog.applicationServiceLocator.configurationManager.isB2BTaxCountrySelectionShown()) {
                    String customerName = dialog.b2bCustomerName.getText().toString();
                    String taxNumber = dialog.b2bTaxIdNumber.getText().toString();
                    // Stays null when no tax country is selected.
                    B2bTaxCountryDto taxCountry = (B2bTaxCountryDto) dialog.b2bCountryTaxNoSpinner.getSelectedItem();
                    Long taxCountryId = taxCountry != null ? taxCountry.getTaxCountryId() : null;
                    String vatNumber = dialog.b2bVatRegNo.getText().toString();
                    String identificationNumber = dialog.b2bRegistrationNo.getText().toString();
                    String profession = dialog.b2bProfession.getText().toString();
                    // The tax office is submitted as the key of the selected entry, while the
                    // spinner displays its value. With no selection it becomes an empty string,
                    // not null.
                    String taxOffice = dialog.b2bTaxOfficeSpinner.getSelectedItem() != null
                            ? (String) ((Map.Entry) dialog.b2bTaxOfficeSpinner.getSelectedItem()).getKey() : "";
                    person.customerName = customerName;
                    person.taxNumber = taxNumber;
                    person.taxCountryId = taxCountryId;
                    person.vatNumber = vatNumber;
                    person.identificationNumber = identificationNumber;
                    person.profession = profession;
                    person.taxOffice = taxOffice;
                } else {
                    String customerName = dialog.b2bName.getText().toString();
                    String taxNumber = dialog.b2bTax.getText().toString();
    
                    person.customerName = customerName;
                    person.taxNumber = taxNumber;
                }
            }
            // The DTO takes email, name and phone from the locals and the B2B values from the
            // Person. Coupon, saveDetails and marketingOptIn are not set on it and travel only in
            // the Person.
            CustomerDetailDto dto = new CustomerDetailDto();
            dto.setEmail(email);
            dto.setB2bAccountType(person.b2bAccount);
            dto.setFirstName(firstName);
            dto.setLastName(lastName);
            dto.setPhone1(phone);
            dto.setCustomerName(person.customerName);
            dto.setTaxNumber(person.taxNumber);
            dto.setTaxCountryId(person.taxCountryId);
            dto.setVatNumber(person.vatNumber);
            dto.setIdentificationNumber(person.identificationNumber);
            dto.setProfession(person.profession);
            dto.setTaxOffice(person.taxOffice);
            SimpleApiCallback callback = new SimpleApiCallback<>(dialog.getContext());
            callback.waitMessageId = R.string.common_loading;
            // On success, the listener receives this dialog and the Person.
            callback.onSuccessListener = new CallbackAdapter(10, dialog, person);
            dialog.applicationServiceLocator.customerDetailService.updateCustomerDetails(dto, callback);
        }
    
        @Override
        public final void onValidationFailed(List<ValidationError> errors) {
            // Shows the collected errors without scrolling to the first failing field.
            ValidatorErrorUtil.showValidationErrorsWithoutScroll(dialog.getContext(), dialog.systemServiceLocator, errors);
        }
    }

    /**
     * Spinner adapter that displays each tax country by its name. The selected object is the DTO
     * itself, whose id is submitted.
     */
    public static final class TaxCountryAdapter extends MaterialSpinnerAdapter<B2bTaxCountryDto> {
        @Override
        public final String itemToString(B2bTaxCountryDto item) {
            return item.getTaxCountryName();
        }
    
        public TaxCountryAdapter(Context context) {
            super(context);
        }
    }

    /**
     * Displays each tax office entry by its value. The key is what PersonValidationListener
     * submits.
     */
    static final class TaxOfficeAdapter extends MaterialSpinnerAdapter<Map.Entry<String, String>> {
        @Override
        public final String itemToString(Map.Entry<String, String> item) {
            return item.getValue();
        }

        public TaxOfficeAdapter(Context context) {
            super(context);
        }
    }

    /**
     * Displays entries the same way as TaxOfficeAdapter.
     */
    static final class EmptyTaxOfficeAdapter extends MaterialSpinnerAdapter<Map.Entry<String, String>> {
        @Override
        public final String itemToString(Map.Entry<String, String> item) {
            return item.getValue();
        }

        public EmptyTaxOfficeAdapter(Context context) {
            super(context);
        }
    }
}
