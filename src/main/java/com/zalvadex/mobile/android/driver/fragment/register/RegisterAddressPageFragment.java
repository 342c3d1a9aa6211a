/*
 * Collects the billing address, and optionally a separate shipping address, on one page of the
 * registration wizard. It copies the entries into the registration form's customer detail and then
 * signals completion on the event bus. onCreate injects services and builds the state list.
 * onViewCreated then wires adapters, per-field character rules and form-validator rules,
 * preselects a country and chooses the shipping rules from provider settings and configuration.
 * Country picks decide which state or region spinner is shown and which rule it carries, and the
 * same-as-billing switch hides the shipping block and toggles its rules. After the form validator
 * passes, onValidationSucceeded runs its own region and character checks, and any failure returns
 * without signalling completion.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidStateService;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.FocusUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.material.BlackListCharacterHouseNumberValidationRule;
import com.zalvadex.mobile.android.driver.view.material.BlackListCharacterValidationRule;
import com.zalvadex.mobile.android.driver.view.material.Material3EditTextLiveVerification;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.android.testdata.DevTestDataFactory;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule;
import com.zalvadex.mobile.android.validation.MaterialSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Wizard step whose form checks go through the inherited validator. Rules are removed and re-added
 * as the country, the switch and the configuration change, so each view holds only its current
 * rule set.
 */
public class RegisterAddressPageFragment extends ValidationWizardStep {

    /**
     * Filled by the injection call in onCreate and null before it, which is why onViewCreated and
     * setUserVisibleHint test it. Supplies the registration service, the configuration manager and
     * the state service.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Supplies the event bus, the service provider manager, the display factory used for toasts
     * and the preferences service read for test data.
     */
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    @NotEmpty(messageResId = R.string.validation_address_required)
    @BindView(R.id.activity_register_address_page_address_text) public Material3EditTextLiveVerification billingAddressText;
    @BindView(R.id.activity_register_address_page_address_text_line2) public Material3EditTextLiveVerification billingAddressLine2Text;
    @BindView(R.id.activity_register_address_page_house_number_text) public Material3EditTextLiveVerification billingHouseNumber;
    @BindView(R.id.activity_register_address_page_municipality_text) public Material3EditTextLiveVerification billingMunicipalityText;
    @NotEmpty(messageResId = R.string.validation_city_required)
    @BindView(R.id.activity_register_address_page_city_text) public Material3EditTextLiveVerification billingCityText;
    @BindView(R.id.activity_register_address_page_zip_code_text) public Material3InputEditText billingZipCodeText;
    @BindView(R.id.scrollView) public ScrollView scrollView;

    /**
     * Shares countriesAdapter with the shipping country spinner, so a position from either spinner
     * indexes the same items list.
     */
    @BindView(R.id.activity_register_address_billing_spinner_country) public MaterialSpinnerView billingCountrySpinner;

    /**
     * When checked, the shipping block is hidden and its validator rules are removed, and the
     * billing zip field becomes the last input with a GO action.
     */
    @BindView(R.id.activity_register_address_page_shipping_address_same) public MaterialSwitch shippingAddressSame;
    @BindView(R.id.activity_register_address_page_address_shipping_container) public LinearLayout shippingAddressContainer;

    /**
     * Shipping counterparts of the billing fields. updateShippingAddressValidationRules removes
     * and replaces their validator rules as a group, while their own rules lists are filled once
     * in onViewCreated.
     */
    @BindView(R.id.activity_register_address_page_address_text) public Material3EditTextLiveVerification shippingAddressTextLine1;
    @BindView(R.id.activity_register_address_page_address_text_line2) public Material3EditTextLiveVerification shippingAddressTextLine2;
    @BindView(R.id.activity_register_address_page_house_number_text) public Material3EditTextLiveVerification shippingHouseNumber;
    @BindView(R.id.activity_register_address_page_municipality_text) public Material3EditTextLiveVerification shippingMunicipalityText;
    @BindView(R.id.activity_register_address_page_city_text) public Material3EditTextLiveVerification shippingCityText;
    @BindView(R.id.activity_register_address_page_zip_code_text) public Material3InputEditText shippingZipCodeText;

    @BindView(R.id.activity_register_address_page_spinner_country) public MaterialSpinnerView shippingCountrySpinner;

    /**
     * Built in onViewCreated. Index 0 is a null placeholder unless the provider offers exactly one
     * country, in which case index 0 is that country.
     */
    private MaterialSpinnerAdapter<CountryDto> countriesAdapter;

    /**
     * Built in onCreate, so it must exist before onViewCreated attaches it to both state spinners.
     * Index 0 is a null placeholder, so state list index i sits at adapter position i + 1.
     */
    private MaterialSpinnerAdapter<UsaStateDto> usaStatesAdapter;

    /**
     * The state spinners carry the tag "USA" and the region spinners carry the selected country
     * code. showRegionValidationError reads these tags to choose its message.
     */
    @BindView(R.id.shippingProvinceSpinner) public MaterialSpinnerView shippingUsaStateSpinner;
    @BindView(R.id.activity_register_address_billing_spinner_province) public MaterialSpinnerView billingUsaStateSpinner;
    @BindView(R.id.shippingRegionSpinner) public MaterialSpinnerView shippingRegionSpinner;
    @BindView(R.id.activity_register_address_billing_spinner_region) public MaterialSpinnerView billingRegionSpinner;

    /**
     * A new region adapter is built on each CAN, ROU or IRL selection, so the region list always
     * belongs to the current country.
     */
    private MaterialSpinnerAdapter<String> shippingRegionAdapter;
    private MaterialSpinnerAdapter<String> billingRegionAdapter;

    private void onShippingCountryItemSelected(int position) {
        onShippingCountrySelectionChanged(position);
    }

    /**
     * Checked: the shipping block is hidden and all shipping rules are removed. Unchecked: the
     * block is shown and rules are added only when a shipping address is mandatory. For example,
     * unchecking while isShippingAddressMandatory is false shows empty optional fields, and the
     * zip field still gets the format-only rule when the provider does not require a zip.
     */
    public void onShippingSameChanged(boolean isChecked) {
        shippingAddressContainer.setVisibility(isChecked ? GONE : VISIBLE);
        updateBillingZipCodeSubmitButton(isChecked);
        updateShippingAddressValidationRules(!isChecked && isShippingAddressMandatory());
    }

    private void onBillingCountryItemSelected(int position) {
        onBillingCountrySelectionChanged(position);
    }

    /**
     * Accepts three actions: the custom "next" label action set by
     * updateBillingZipCodeSubmitButton, GO, and IME_NULL, which a hardware enter key sends. Any
     * other action returns false, so the keyboard's default handling, such as moving focus, still
     * applies.
     */
    boolean onBillingZipCodeEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == R.id.ime_action_signin || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
            // Hides the keyboard and moves the wizard to the next step via the event bus
            KeyboardUtils.hideKeyboard(getActivity(), billingZipCodeText);
            // Moving the wizard forward makes the wizard run validation again, so pressing enter
            // here acts like tapping next.
            systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
            return true;
        }
        return false;
    }

    /**
     * When the shipping block is untouched, the rules are worked out again from configuration, so
     * clearing a country can make the rules optional again. Once anything has been entered, the
     * rules are forced on.
     */
    private void updateShippingAddressValidationRules() {
        if (needToInitShippingAddressValidationRules()) {
            initShippingAddressValidationRules();
        } else {
            updateShippingAddressValidationRules(true);
        }
    }

    private boolean needToInitShippingAddressValidationRules() {
        return shippingAddressTextLine1.isTextEmpty()
               && shippingAddressTextLine2.isTextEmpty()
               && shippingCityText.isTextEmpty()
               && shippingMunicipalityText.isTextEmpty()
               && shippingZipCodeText.isTextEmpty()
               && shippingCountrySpinner.getSelectedItem() == null;
    }


    /**
     * Every call first clears all six shipping rules, markers and errors, so repeated calls never
     * stack duplicate rules. With true it then adds the full set. A zip override applies after
     * either branch.
     */
    @SuppressLint("StringFormatInvalid")
    private void updateShippingAddressValidationRules(boolean addShippingAddressRules) {
        // Returns without changing anything when no validator exists yet.
        if (validator == null) {
            return;
        }

        validator.removeRules(shippingCountrySpinner);
        validator.removeRules(shippingUsaStateSpinner);
        validator.removeRules(shippingAddressTextLine1);
        validator.removeRules(shippingCityText);
        validator.removeRules(shippingMunicipalityText);
        validator.removeRules(shippingZipCodeText);

        ValidationPostfixUtil.applyRequiredMarkers(false, shippingCountrySpinner, shippingUsaStateSpinner, shippingAddressTextLine1, shippingCityText, shippingMunicipalityText, shippingZipCodeText);

        // Clearing errors keeps messages from the previous rule set from staying on screen after
        // the rules are dropped.
        shippingAddressTextLine1.clearErrorOnParent();
        shippingCityText.clearErrorOnParent();
        shippingMunicipalityText.clearErrorOnParent();
        shippingZipCodeText.clearErrorOnParent();

        shippingCountrySpinner.setRequired(true);

        if (addShippingAddressRules) {
            validator.put(shippingCountrySpinner, new MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_country_required, null));
            validator.put(shippingUsaStateSpinner, new MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_state_required, null));
            validator.put(shippingAddressTextLine1, new EditTextNotEmptyRule(R.string.validation_address_required, null));
            validator.put(shippingCityText, new EditTextNotEmptyRule(R.string.validation_city_required, null));

            // The municipality field's hint is formatted into the required message, so the error
            // names whatever label the field currently shows.
            final CharSequence socialSecurityLabel = shippingMunicipalityText.getHint();
            final String socialSecurityError = getString(R.string.validation_social_security_required, socialSecurityLabel);
            validator.put(shippingMunicipalityText, new EditTextNotEmptyRule(socialSecurityError));
            validator.put(shippingZipCodeText, new EditTextWithPatterRule(R.string.validation_zip_code_invalid_format, R.string.validation_zip_code_required, RegexPatternKt.getZipRule()));

            shippingCountrySpinner.setRequired(true);

            ValidationPostfixUtil.applyRequiredMarkers(true, shippingCountrySpinner, shippingUsaStateSpinner, shippingAddressTextLine1, shippingCityText, shippingMunicipalityText, shippingZipCodeText);
        }

        // When the provider's zip flag is not true, the zip rule and marker are replaced by a
        // format-only rule. This runs even when addShippingAddressRules is false, so in that case
        // the shipping zip still ends up with a format rule.
        if (ObjUtil.isTrue(systemServiceLocator.serviceProviderManager.serviceProvider.getZipcodeIsRequired()) == false) {
            validator.removeRules(shippingZipCodeText);
            ValidationPostfixUtil.applyRequiredMarkers(false, shippingZipCodeText);
            validator.put(shippingZipCodeText, new EditTextWithPatterRule(R.string.validation_zip_code_invalid_format, RegexPatternKt.getZipRule()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register_address_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a billing plan the step cannot go on, so the wizard is cancelled. post runs the
        // cancel after this lifecycle callback returns. The early return leaves the spinners,
        // adapters and rules unwired.
        if (applicationServiceLocator != null
                && ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan == null) {
            if (view != null) {
                view.post(this::onCancelWizardRequested);
            }
            return;
        }

        final boolean enabled = true;
        // All markers start on. The shipping rule updates later in this method turn the shipping
        // markers off again when those fields are optional.
        ValidationPostfixUtil.applyRequiredMarkers(enabled, shippingCountrySpinner, shippingUsaStateSpinner, shippingAddressTextLine1, shippingCityText, shippingZipCodeText, billingCountrySpinner, billingUsaStateSpinner, billingAddressText, billingCityText, billingZipCodeText);

        View[] inputViews = {shippingCountrySpinner, shippingUsaStateSpinner, shippingAddressTextLine1, shippingAddressTextLine2, shippingCityText, shippingZipCodeText, billingCountrySpinner, billingUsaStateSpinner, billingAddressText, billingCityText, billingZipCodeText};
        FocusUtil.setupFocusClearing(getActivity(), inputViews);

        final CustomerDetailDto customerDetailDto = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).registrationForm.getCustomerDetailDto();
        ServiceProviderDto serviceProviderDto = systemServiceLocator.serviceProviderManager.serviceProvider;
        List<CountryDto> countriesDtos = new ArrayList<>();

        if (serviceProviderDto != null) {
            countriesDtos.addAll(serviceProviderDto.getCountryDtos());
        }

        // A null placeholder goes first unless there is exactly one country. For example, three
        // countries give four items, with the first real country at position 1. With no countries
        // the list is just [null].
        if (countriesDtos.size() != 1) {
            countriesDtos.add(0, null);
        }
        /* Country */
        countriesAdapter = new MaterialSpinnerAdapter<CountryDto>(getActivity(), countriesDtos) {
            @Override
            public String itemToString(CountryDto object) {
                return object.getName();
            }
        };
        // Attaching the same adapter to both country spinners keeps their positions comparable to
        // countriesAdapter.items.
        countriesAdapter.attachToSpinner(shippingCountrySpinner);

        /* Usa states */
        usaStatesAdapter.attachToSpinner(shippingUsaStateSpinner);
        // Relies on usaStatesAdapter from onCreate, which runs before onViewCreated.
        shippingUsaStateSpinner.setRequired(true);
        shippingUsaStateSpinner.setTag("USA");


        /* Billing address setup */
        boolean showMunicipalityInAddress = systemServiceLocator.serviceProviderManager.serviceProvider.getShowMunicipalityInAddress();

        // Billing address
        billingAddressText.rules.add(new BlackListCharacterValidationRule());
        // These rules go into each field's own rules list and are checked by that field's
        // validate() call in validateBlacklistedChars, separately from the form validator. House
        // number fields use a dedicated character rule.
        billingAddressLine2Text.rules.add(new BlackListCharacterValidationRule());
        billingMunicipalityText.rules.add(new BlackListCharacterValidationRule());
        billingHouseNumber.rules.add(new BlackListCharacterHouseNumberValidationRule());
        billingCityText.rules.add(new BlackListCharacterValidationRule());

        // Shipping address
        shippingAddressTextLine1.rules.add(new BlackListCharacterValidationRule());
        shippingAddressTextLine2.rules.add(new BlackListCharacterValidationRule());
        shippingMunicipalityText.rules.add(new BlackListCharacterValidationRule());
        shippingHouseNumber.rules.add(new BlackListCharacterHouseNumberValidationRule());
        shippingCityText.rules.add(new BlackListCharacterValidationRule());
        shippingAddressTextLine1.rules.add(new EditTextNotEmptyRule(R.string.validation_address_required, null));
        shippingCityText.rules.add(new EditTextNotEmptyRule(R.string.validation_city_required, null));

        shippingCountrySpinner.setOnItemClickListener((parent, itemView, position, id) -> onShippingCountryItemSelected(position));

        // Municipality is shown only when the provider enables it, and onValidationSucceeded saves
        // it under the same flag.
        shippingMunicipalityText.setVisibility(showMunicipalityInAddress ? VISIBLE : GONE);
        billingMunicipalityText.setVisibility(showMunicipalityInAddress ? VISIBLE : GONE);

        countriesAdapter.attachToSpinner(billingCountrySpinner);
        usaStatesAdapter.attachToSpinner(billingUsaStateSpinner);

        billingUsaStateSpinner.setRequired(true);
        billingUsaStateSpinner.setTag("USA");

        billingCountrySpinner.setRequired(true);
        // This rule gets a message string already resolved, with -1 where the other rules pass a
        // resource id.
        validator.put(billingCountrySpinner, new MaterialSpinnerWithPlaceholderSelectRule(-1, getString(R.string.validation_country_required)));

        billingAddressText.rules.add(new EditTextNotEmptyRule(R.string.validation_address_required, null));
        billingCityText.rules.add(new EditTextNotEmptyRule(R.string.validation_city_required, null));

        // The listener is registered before the switch is set below, so a true default fires
        // onShippingSameChanged(true) and hides the block and rules straight away.
        shippingAddressSame.setOnCheckedChangeListener((button, isChecked) -> onShippingSameChanged(isChecked));

        billingCountrySpinner.setOnItemClickListener((parent, itemView, position, id) -> onBillingCountryItemSelected(position));

        // The provider flag decides whether the switch is shown at all. The APP_SERVER setting
        // decides its starting state, and that state is applied even when the switch is hidden.
        boolean allowShippingSameAsBillingAddress = ObjUtil.isTrue(serviceProviderDto.getAllowShippingSameAsBillingAddress());
        boolean sameAsBilling = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "shippingSameAsBillingByDefault", false);
        shippingAddressContainer.setVisibility(sameAsBilling ? GONE : VISIBLE);
        shippingAddressSame.setVisibility(allowShippingSameAsBillingAddress ? VISIBLE : GONE);
        shippingAddressSame.setChecked(sameAsBilling);

        // Runs after the switch state is known, because the rule choice depends on the same
        // default and the provider flag.
        initShippingAddressValidationRules();

        // Needs both country adapters attached, because preselectCountry checks the spinner
        // adapter's count.
        preselectCountry();

        // The billing zip rule is rebuilt here. A required zip gets both a format message and a
        // required message, and an optional zip gets a format-only rule with its marker cleared.
        validator.removeRules(billingZipCodeText);
        if (ObjUtil.isTrue(serviceProviderDto.getZipcodeIsRequired())) {
            validator.put(billingZipCodeText, new EditTextWithPatterRule(R.string.validation_zip_code_invalid_format, R.string.validation_zip_code_required, RegexPatternKt.getZipRule()));
        } else {
            validator.put(billingZipCodeText, new EditTextWithPatterRule(R.string.validation_zip_code_invalid_format, RegexPatternKt.getZipRule(), false, false));
            ValidationPostfixUtil.applyRequiredMarkers(false, billingZipCodeText);
        }

        initAddress2Visibility();

        // With a single country there is no placeholder, so position 0 is that country. Both
        // spinners are locked, and the selection handlers are called directly so the state or
        // region spinners match it.
        if (countriesDtos.size() == 1) {
            shippingCountrySpinner.setParentEnabled(false);
            billingCountrySpinner.setParentEnabled(false);
            onBillingCountrySelectionChanged(0);
            onShippingCountrySelectionChanged(0);
        }

        // A debug preference fills the form with generated test data.
        final boolean mockData = ((AndroidSystemPreferencesService) systemServiceLocator.systemPreferencesService).getBoolean("user_test_data", false);
        if (mockData) {
            fillFormsWithTestData(countriesDtos);
        }

        initAutofill();
    }

    private void initAddress2Visibility() {
        ConfigurationManager configurationManager = applicationServiceLocator.configurationManager;
        final boolean visible = configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showAddress2InDPAndApp", false);

        shippingAddressTextLine2.setVisibility(visible ? VISIBLE : GONE);
        billingAddressLine2Text.setVisibility(visible ? VISIBLE : GONE);
    }

    private void initAutofill() {
        //billingAddress
        billingAddressText.setAutofillHints("streetAddress");
        billingAddressLine2Text.setAutofillHints("extendedAddress");
        billingHouseNumber.setAutofillHints("extendedAddress");
        billingCityText.setAutofillHints("addressLocality");
        billingZipCodeText.setAutofillHints(View.AUTOFILL_HINT_POSTAL_CODE);

        //shippingAddress
        shippingAddressTextLine1.setAutofillHints("streetAddress");
        shippingAddressTextLine2.setAutofillHints("extendedAddress");
        shippingHouseNumber.setAutofillHints("extendedAddress");
        shippingCityText.setAutofillHints("addressLocality");
        shippingZipCodeText.setAutofillHints(View.AUTOFILL_HINT_POSTAL_CODE);

    }

    /**
     * Picks the starting shipping rules. If the switch is allowed, the default state sets the zip
     * action, and rules apply only when unchecked and mandatory. If the switch is not allowed but
     * the default is same-as-billing, no shipping rules apply. Otherwise the rules follow
     * isShippingAddressMandatory. For example: switch not allowed, default false, mandatory true
     * gives the full rule set.
     */
    private void initShippingAddressValidationRules() {
        final boolean allowShippingSameAsBillingAddress = ObjUtil.isTrue(systemServiceLocator.serviceProviderManager.serviceProvider.getAllowShippingSameAsBillingAddress());
        final boolean sameAsBillingByDefault = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "shippingSameAsBillingByDefault", false);

        if (allowShippingSameAsBillingAddress) {
            updateBillingZipCodeSubmitButton(sameAsBillingByDefault);
            updateShippingAddressValidationRules((!sameAsBillingByDefault && isShippingAddressMandatory()));
        } else if (sameAsBillingByDefault) {
            updateShippingAddressValidationRules(false);
        } else {
            boolean shippingAddressMandatory = isShippingAddressMandatory();
            updateShippingAddressValidationRules(shippingAddressMandatory);
        }
    }

    /**
     * Shipping becomes mandatory through the configuration flag or as soon as the registration
     * form holds a visible card number.
     */
    public boolean isShippingAddressMandatory() {
        return applicationServiceLocator.configurationManager.isShippingAddressMandatory()
               || ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).registrationForm.getVisibleCardNumber() != null;
    }

    /**
     * Checked means billing zip is the last visible input, so it gets GO with a "next" label and a
     * handler that moves the wizard forward. Unchecked switches back to NEXT and removes the
     * handler so focus moves into the shipping block.
     */
    private void updateBillingZipCodeSubmitButton(boolean isChecked) {
        if (isChecked) {
            billingZipCodeText.setImeOptions(EditorInfo.IME_ACTION_GO);
            billingZipCodeText.setImeActionLabel(getString(R.string.common_next), R.id.ime_action_signin);

            billingZipCodeText.setOnEditorActionListener(this::onBillingZipCodeEditorAction);
        } else {
            billingZipCodeText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            billingZipCodeText.setOnEditorActionListener(null);
        }
    }

    /**
     * Publishes a cancel event for the wizard. onViewCreated posts this when no billing plan is
     * set.
     */
    private void onCancelWizardRequested() {
        RegisterPageFragmentEvent event = new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL);
        systemServiceLocator.eventBus.publish(event);
    }

    /* Validation */

    @Override
    public void onValidationSucceeded() {
        // Runs only after the form validator has passed. The region and character checks show
        // their own errors. A failing check returns before anything is written to the form, and
        // notifyCompleted is not called.
        if (validateRegionSpinners() == false) {
            return;
        }

        if (validateBlacklistedChars() == false) {
            return;
        }

        final boolean showMunicipalityInAddress = systemServiceLocator.serviceProviderManager.serviceProvider.getShowMunicipalityInAddress();
        final CustomerDetailDto customerDetailDto = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).registrationForm.getCustomerDetailDto();

        // Country id and numeric ISO code are saved only when a real country is selected. The
        // placeholder item is null.
        if (billingCountrySpinner.getSelectedItem() != null) {
            customerDetailDto.setBillingAddressCountryId(((CountryDto) billingCountrySpinner.getSelectedItem()).getId());
            customerDetailDto.setBillingAddressCountryNumCode(((CountryDto) billingCountrySpinner.getSelectedItem()).getIsoNumericCode());
        }

        // State and region exclude each other. Whichever visible spinner holds a selection wins,
        // and the other value is cleared so an earlier country choice cannot leave a stale state
        // or region.
        if (billingUsaStateSpinner.getVisibility() == VISIBLE && billingUsaStateSpinner.getSelectedItem() != null) {
            customerDetailDto.setBillingAddressRegion(null);
            customerDetailDto.setBillingAddressUsaStateId(((UsaStateDto) billingUsaStateSpinner.getSelectedItem()).getId());
            customerDetailDto.setBillingAddressUsaStateCode(((UsaStateDto) billingUsaStateSpinner.getSelectedItem()).getCode());
        } else if (billingRegionSpinner.getVisibility() == VISIBLE && billingRegionSpinner.getSelectedItem() != null) {
            customerDetailDto.setBillingAddressUsaStateId(null);
            customerDetailDto.setBillingAddressUsaStateCode(null);
            customerDetailDto.setBillingAddressRegion((String) billingRegionSpinner.getSelectedItem());
        }

        customerDetailDto.setBillingAddressAddress1(billingAddressText.getText().toString());
        customerDetailDto.setBillingAddressAddress2(billingAddressLine2Text.getText().toString());
        customerDetailDto.setBillingAddressHouseNumber(billingHouseNumber.getText().toString());
        customerDetailDto.setBillingAddressCity(billingCityText.getText().toString());

        if (showMunicipalityInAddress) {
            customerDetailDto.setBillingAddressMunicipality(billingMunicipalityText.getText().toString());
        }
        customerDetailDto.setBillingAddressZipCode(billingZipCodeText.getText().toString());

        // The switch value is stored first and then read back to choose between copying billing
        // values and reading the shipping fields.
        customerDetailDto.setShippingAddressSameAsBillingAddress(shippingAddressSame.isChecked());

        if (customerDetailDto.getShippingAddressSameAsBillingAddress()) {
            customerDetailDto.setShippingAddressCountryId(customerDetailDto.getBillingAddressCountryId());
            customerDetailDto.setShippingAddressUsaStateId(customerDetailDto.getBillingAddressUsaStateId());
            customerDetailDto.setShippingAddressUsaStateCode(customerDetailDto.getBillingAddressUsaStateCode());
            customerDetailDto.setShippingAddressAddress1(customerDetailDto.getBillingAddressAddress1());
            customerDetailDto.setShippingAddressCity(customerDetailDto.getBillingAddressCity());

            if (showMunicipalityInAddress) {
                customerDetailDto.setShippingAddressMunicipality(customerDetailDto.getBillingAddressMunicipality());
            }
            customerDetailDto.setShippingAddressZipCode(customerDetailDto.getBillingAddressZipCode());
            customerDetailDto.setShippingAddressTimezoneId(customerDetailDto.getBillingAddressTimezoneId());
        } else {

            // check if customer enabled custom address:
            // + at least he selected country in region / country selector
            // + OR if he entered one of address lines
            boolean countryInputEnabled = countriesAdapter.getCount() > 0
                                          && shippingCountrySpinner.getMSelectedItemPosition() != AdapterView.INVALID_POSITION
                                          && shippingCountrySpinner.getSelectedItem() != null;
            // The existing comment above describes this: country input needs a non-empty list, a
            // valid list position and a non-null selected item.
            String shippingAddress1 = shippingAddressTextLine1.getText().toString();
            String shippingCity = shippingCityText.getText().toString();
            ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;

            // if none of above is true - still allow the customer to continue
            if (countryInputEnabled || shippingAddressTextLine1.getText().toString().isEmpty() == false || shippingCity.isEmpty() == false) {
                if (countryInputEnabled == false) {
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(getString(R.string.validation_country_required));
                    return;
                }
                if (shippingAddress1.isEmpty()) {
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(getString(R.string.validation_address_required));
                    return;
                }
                if (shippingCity.isEmpty()) {
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(getString(R.string.validation_city_required));
                    return;
                }
            }

            // An untouched shipping block reaches this point too. Then only empty text values are
            // written, and the shipping country and state ids keep whatever they held before.
            if (shippingCountrySpinner.getSelectedItem() != null) {
                customerDetailDto.setShippingAddressCountryId(((CountryDto) shippingCountrySpinner.getSelectedItem()).getId());
            }

            // A state selection takes priority over a region selection. Spinner visibility is not
            // checked in this branch.
            if (shippingUsaStateSpinner.getSelectedItem() != null) {
                customerDetailDto.setShippingAddressUsaStateId(((UsaStateDto) shippingUsaStateSpinner.getSelectedItem()).getId());
                customerDetailDto.setShippingAddressUsaStateCode(((UsaStateDto) shippingUsaStateSpinner.getSelectedItem()).getCode());
            } else if (shippingRegionSpinner.getSelectedItem() != null) {
                customerDetailDto.setShippingAddressRegion((String) shippingRegionSpinner.getSelectedItem());
            }

            customerDetailDto.setShippingAddressAddress1(shippingAddressTextLine1.getText().toString());
            customerDetailDto.setShippingAddressAddress2(shippingAddressTextLine2.getText().toString());
            customerDetailDto.setShippingAddressHouseNumber(shippingHouseNumber.getText().toString());
            customerDetailDto.setShippingAddressCity(shippingCityText.getText().toString());

            if (showMunicipalityInAddress) {
                customerDetailDto.setShippingAddressMunicipality(shippingMunicipalityText.getText().toString());
            }
            customerDetailDto.setShippingAddressZipCode(shippingZipCodeText.getText().toString());

        }

        // The event tells the registration flow the address is set. notifyCompleted and
        // callIsValidCallbackOnce then close this step.
        CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_ADDRESS_SET);
        systemServiceLocator.eventBus.publish(event);

        notifyCompleted();
        callIsValidCallbackOnce();
    }

    /**
     * Each field's validate() sits on the left of the &&, so it always runs even after an earlier
     * field failed. Every field therefore shows its own error in one pass, and the result is true
     * only if every checked field passes.
     */
    private boolean validateBlacklistedChars() {
        boolean valid = true;

        //
        // VALIDATE BILLING ADDRESS FIELDS
        //

        if (billingAddressText.validate() && valid) {
            valid = true;
        } else {
            valid = false;
        }

        if (billingAddressLine2Text.validate() && valid) {
            valid = true;
        } else {
            valid = false;
        }

        if (billingMunicipalityText.validate() && valid) {
            valid = true;
        } else {
            valid = false;
        }

        if (billingHouseNumber.validate() && valid) {
            valid = true;
        } else {
            valid = false;
        }

        if (billingCityText.validate() && valid) {
            valid = true;
        } else {
            valid = false;
        }

        //
        // VALIDATE SHIPPING ADDRESS FIELDS
        //

        // Shipping fields are checked only when they are shown and something has been entered.
        if (shippingAddressSame.isChecked() == false && needToInitShippingAddressValidationRules() == false) {
            // Reaching this point means the switch is off and at least one shipping field other
            // than house number, or the country, holds a value.
            if (shippingAddressTextLine1.validate() && valid) {
                valid = true;
            } else {
                valid = false;
            }

            if (shippingAddressTextLine2.validate() && valid) {
                valid = true;
            } else {
                valid = false;
            }

            if (shippingMunicipalityText.validate() && valid) {
                valid = true;
            } else {
                valid = false;
            }

            if (shippingHouseNumber.validate() && valid) {
                valid = true;
            } else {
                valid = false;
            }

            if (shippingCityText.validate() && valid) {
                valid = true;
            } else {
                valid = false;
            }
        }

        // True only if every field checked above passed.
        return valid;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Marks the step incomplete and shows the validator's errors, using the scroll view. The
        // character check then runs too, so field-level errors appear in the same pass, and its
        // result is ignored.
        notifyIncomplete();
        ValidatorErrorUtil.showValidationErrors(getContext(), scrollView, systemServiceLocator.applicationDisplayFactory, errors);
        validateBlacklistedChars();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event on every resume, including returns from the background.
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_address_page_show);
    }

    /**
     * Bound by Butter Knife to the zip field's editor action. It accepts the same three actions as
     * onBillingZipCodeEditorAction and publishes the same forward event, but hides the keyboard
     * for shippingZipCodeText.
     */
    @OnEditorAction(R.id.activity_register_address_page_zip_code_text)
    public boolean onEditorAction(int actionId) {
        if (actionId == R.id.ime_action_signin || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
            // Hides the keyboard and moves the wizard to the next step via the event bus
            KeyboardUtils.hideKeyboard(getActivity(), shippingZipCodeText);
            systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();

        // Injection must come first, because the lines below read applicationServiceLocator and
        // systemServiceLocator.
        ApplicationComponentHolder.getComponent().inject(this);

        StateService stateService = applicationServiceLocator.stateService;
        // Copying into a new ArrayList lets the placeholder be added without changing the state
        // service's own list.
        List<UsaStateDto> states = new ArrayList<>(((AndroidStateService) stateService).states);
        states.add(0, null);

        usaStatesAdapter = new MaterialSpinnerAdapter<UsaStateDto>(getActivity(), states) {
            @Override
            public String itemToString(UsaStateDto object) {
                return object.getName();
            }
        };
        // Subscribes this fragment to the event bus as soon as it is created.
        systemServiceLocator.eventBus.subscribe(this);
    }

    /**
     * Country source order: a non-empty pendingGuid used as an ISO3 code, then the app locale's
     * ISO3 code. A state is preselected from the timezone only when that code is "USA". Both
     * indices are shifted by one for the adapters' placeholder, and existing choices are left
     * alone.
     */
    public void preselectCountry() {
        int preselectedCountryIndex = -1;
        int preselectedRegionIndex = -1;

        TimeZone timeZone = TimeZone.getDefault();
        // Uses the raw offset, without daylight saving. For example, -18000000 ms becomes -300
        // minutes, which indexOfStateWithOffset then matches to a state.
        long timezoneOffsetInMinutes = TimeUnit.MINUTES.convert(timeZone.getRawOffset(), TimeUnit.MILLISECONDS);

        String guid = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).pendingGuid;
        if (guid != null && guid.isEmpty() == false) {
            preselectedCountryIndex = systemServiceLocator.serviceProviderManager.indexOfCountryIso3Code(guid);
            if (guid.equals("USA")) {
                preselectedRegionIndex = ((AndroidStateService) applicationServiceLocator.stateService).indexOfStateWithOffset(timezoneOffsetInMinutes);
            }
        }

        // The locale is tried only when pendingGuid gave no match. A non-USA locale resets the
        // state index, so a state never follows a non-USA country.
        if (preselectedCountryIndex == -1) {
            Locale locale = LanguageUtil.instance.getLocale();
            preselectedCountryIndex = systemServiceLocator.serviceProviderManager.indexOfCountryIso3Code(locale.getISO3Country());
            if (locale.getISO3Country().equals("USA")) {
                preselectedRegionIndex = ((AndroidStateService) applicationServiceLocator.stateService).indexOfStateWithOffset(timezoneOffsetInMinutes);
            } else {
                preselectedRegionIndex = -1;
            }
        }

        // A count above 1 means real countries exist besides the placeholder. A single-country
        // list has count 1, is skipped here and is handled in onViewCreated. The country is set
        // only when nothing is selected or highlighted, so repeated calls keep the user's pick.
        if (preselectedCountryIndex != -1 && billingCountrySpinner.getAdapter().getCount() > 1) {
            if (billingCountrySpinner.getListSelection() == AdapterView.INVALID_POSITION) {
                if (billingCountrySpinner.getSelectedItem() == null) {
                    billingCountrySpinner.setSelection(preselectedCountryIndex + 1);
                    // The handler is called directly so the state or region spinners appear for
                    // the preselected country.
                    onBillingCountrySelectionChanged(preselectedCountryIndex + 1);
                }
            }
        }
        // Unlike the country, only the list selection is checked before setting the state. Index i
        // goes to position i + 1 past the placeholder.
        if (preselectedRegionIndex != -1 && billingUsaStateSpinner.getAdapter().getCount() > 1) {
            if (billingUsaStateSpinner.getListSelection() == AdapterView.INVALID_POSITION) {
                billingUsaStateSpinner.setSelection(preselectedRegionIndex + 1);
            }
        }

    }

    /**
     * Rebuilds the shipping region list for the country, with a null placeholder first. It sets
     * the label and required state for CAN, ROU and IRL and picks the matching message. The tag is
     * set so showRegionValidationError can reuse the message.
     */
    private void setupShippingRegionSpinner(String countryCode) {
        final List<String> regions = new ArrayList<>(systemServiceLocator.serviceProviderManager.getRegionNames(countryCode));
        regions.add(0, null);

        shippingRegionAdapter = new MaterialSpinnerAdapter<String>(getContext(), regions) {
            @Override
            public String itemToString(String object) {
                return object;
            }
        };

        shippingRegionAdapter.attachToSpinner(shippingRegionSpinner);

        int validationResourceId;
        switch (countryCode) {
            case "CAN":
                shippingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_provinces));
                shippingRegionSpinner.setRequired(true);
                validationResourceId = R.string.validation_province_required;
                break;
            case "ROU":
            case "IRL":
                shippingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_counties));
                shippingRegionSpinner.setRequired(true);
                validationResourceId = R.string.validation_county_required;
                break;
            default:
                validationResourceId = R.string.validation_region_required;
        }

        shippingRegionSpinner.setTag(countryCode);
        // The old region rule is removed before any new one, so switching between region countries
        // does not stack rules.
        validator.removeRules(shippingRegionSpinner);

        ValidationPostfixUtil.applyRequiredMarkers(false, shippingRegionSpinner);

        // The shipping region rule and marker are added only when a shipping address is mandatory,
        // so otherwise the region stays optional.
        if (isShippingAddressMandatory()) {
            ValidationPostfixUtil.applyRequiredMarkers(true, shippingRegionSpinner);
            validator.put(shippingRegionSpinner, new MaterialSpinnerWithPlaceholderSelectRule(validationResourceId, null));
        }
    }

    /**
     * Same list, label and tag handling as the shipping version, except the billing region rule
     * and marker are always added.
     */
    private void setupBillingRegionSpinner(String countryCode) {
        final List<String> regions = new ArrayList<>(systemServiceLocator.serviceProviderManager.getRegionNames(countryCode));
        regions.add(0, null);

        billingRegionAdapter = new MaterialSpinnerAdapter<String>(getContext(), regions) {
            @Override
            public String itemToString(String object) {
                return object;
            }
        };

        billingRegionAdapter.attachToSpinner(billingRegionSpinner);
        final int resourceId;
        switch (countryCode) {
            case "CAN":
                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_provinces));
                billingRegionSpinner.setRequired(true);
                resourceId = R.string.validation_province_required;
                break;
            case "ROU":
            case "IRL":
                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_counties));
                billingRegionSpinner.setRequired(true);
                resourceId = R.string.validation_county_required;
                break;
            default:
                resourceId = R.string.validation_region_required;
        }
        billingRegionSpinner.setTag(countryCode);

        ValidationPostfixUtil.applyRequiredMarkers(true, billingRegionSpinner);
        validator.removeRules(billingRegionSpinner);
        validator.put(billingRegionSpinner, new MaterialSpinnerWithPlaceholderSelectRule(resourceId, null));
    }

    /**
     * An invalid position or the placeholder hides both sub-spinners and works out the rules again
     * through the no-argument overload. A real country shows the state or region spinner for its
     * code, then forces the full shipping rule set on.
     */
    private void onShippingCountrySelectionChanged(int position) {
        if (position == AdapterView.INVALID_POSITION) {
            updateShippingAddressValidationRules();

            shippingUsaStateSpinner.setVisibility(GONE);
            shippingRegionSpinner.setVisibility(GONE);

        } else {
            // The position counts the placeholder, so it indexes countriesAdapter.items directly.
            CountryDto countryDto = (CountryDto) countriesAdapter.items.get(position);

            if (countryDto == null || countryDto.getIso3Code() == null) {
                updateShippingAddressValidationRules();
                shippingUsaStateSpinner.setVisibility(GONE);
                shippingRegionSpinner.setVisibility(GONE);
                return;
            }

            switch (countryDto.getIso3Code()) {
                case "IRL":
                case "ROU":
                case "CAN":
                    shippingUsaStateSpinner.setVisibility(GONE);
                    shippingRegionSpinner.setVisibility(VISIBLE);

                    setupShippingRegionSpinner(countryDto.getIso3Code());

                    break;
                case "USA":
                    shippingUsaStateSpinner.setVisibility(VISIBLE);
                    shippingRegionSpinner.setVisibility(GONE);

                    // The state rule is replaced here. The call after the switch removes it and
                    // puts it back again, so it ends as a single rule.
                    validator.removeRules(shippingUsaStateSpinner);
                    validator.put(shippingUsaStateSpinner, new MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_state_required, null));

                    break;
                default:

                    shippingUsaStateSpinner.setVisibility(GONE);
                    shippingRegionSpinner.setVisibility(GONE);

                    break;
            }

            // Runs for every real country, including ones with no state or region, so choosing any
            // country makes the shipping block required.
            updateShippingAddressValidationRules(true);
        }
    }

    /**
     * Only changes which billing state or region spinner is shown and its rule. Billing address
     * rules are set once in onViewCreated and stay as they are.
     */
    private void onBillingCountrySelectionChanged(int position) {
        if (position == AdapterView.INVALID_POSITION) {
            billingUsaStateSpinner.setVisibility(GONE);
            billingRegionSpinner.setVisibility(GONE);
        } else {
            CountryDto countryDto = (CountryDto) countriesAdapter.items.get(position);

            if (countryDto == null || countryDto.getIso3Code() == null) {
                billingUsaStateSpinner.setVisibility(GONE);
                billingRegionSpinner.setVisibility(GONE);
                return;
            }

            switch (countryDto.getIso3Code()) {
                case "IRL":
                case "ROU":
                case "CAN":

                    billingUsaStateSpinner.setVisibility(GONE);
                    billingRegionSpinner.setVisibility(VISIBLE);

                    setupBillingRegionSpinner(countryDto.getIso3Code());

                    break;
                case "USA":

                    billingUsaStateSpinner.setVisibility(VISIBLE);
                    billingRegionSpinner.setVisibility(GONE);

                    validator.removeRules(billingUsaStateSpinner);
                    validator.put(billingUsaStateSpinner, new MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_state_required, null));

                    break;
                default:

                    billingUsaStateSpinner.setVisibility(GONE);
                    billingRegionSpinner.setVisibility(GONE);

                    break;

            }
        }
    }

    /**
     * Chooses the toast message from the spinner's tag. "USA" gives state, "CAN" gives province,
     * "ROU" and "IRL" give county, and any other tag gives the generic region message.
     */
    public void showRegionValidationError(final MaterialSpinnerView region) {
        String tag = (String) region.getTag();
        int resourceId;
        switch (tag) {
            case "USA":
                resourceId = R.string.validation_state_required;
                break;
            case "CAN":
                resourceId = R.string.validation_province_required;
                break;
            case "ROU":
            case "IRL":
                resourceId = R.string.validation_county_required;
                break;
            default:
                resourceId = R.string.validation_region_required;
                break;
        }
        String text = getString(resourceId);

        ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(text);
    }

    /**
     * Checks visible spinners in order: billing state, billing region, shipping region, shipping
     * state. Shipping spinners are skipped when the switch is checked. The first failure shows one
     * toast and returns false, so only one region problem is reported at a time.
     */
    public boolean validateRegionSpinners() {
        boolean result;

        if (billingUsaStateSpinner.getVisibility() == VISIBLE && billingUsaStateSpinner.validate(" ") == false) {
            showRegionValidationError(billingUsaStateSpinner);
            return false;
        }

        if (billingRegionSpinner.getVisibility() == VISIBLE && billingRegionSpinner.validate(" ") == false) {
            showRegionValidationError(billingRegionSpinner);
            return false;
        }

        result = true;

        if (shippingAddressSame.isChecked() == false) {
            if (shippingRegionSpinner.getVisibility() == VISIBLE && shippingRegionSpinner.validate(" ") == false) {
                showRegionValidationError(shippingRegionSpinner);
                return false;
            }

            if (shippingUsaStateSpinner.getVisibility() == VISIBLE && shippingUsaStateSpinner.validate(" ") == false) {
                showRegionValidationError(shippingUsaStateSpinner);
                return false;
            }
        }

        return result;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && applicationServiceLocator != null && billingCountrySpinner != null) {
            preselectCountry();
        }
    }

    /**
     * With more than one country, position 1 is the first real country after the placeholder. The
     * billing text comes from generated test data, and checking the switch hides the shipping
     * block through onShippingSameChanged.
     */
    private void fillFormsWithTestData(List<CountryDto> countriesDtos) {

        if (countriesDtos.size() != 1) {
            billingCountrySpinner.setSelection(1);
        }

        CustomerDetailDto input = DevTestDataFactory.createTestCustomerDetail();
        billingAddressText.setText(input.getBillingAddressAddress1());
        billingCityText.setText(input.getBillingAddressCity());
        billingZipCodeText.setText(input.getBillingAddressZipCode());

        shippingAddressSame.setChecked(true);
    }

}
