/*
 * Shows a full-screen dialog that collects a billing address as one step of a one-time payment
 * flow, between a person step and a card or payment step. onCreate must run first: it gets the
 * service locators by injection, builds the country and USA-state adapters, and creates the empty
 * OtpAdress. onViewCreated binds the views and sets up rules from configuration flags. It then
 * preselects a country and a state, and onBillingCountrySelectionChanged shows either the state
 * spinner or a region spinner to match. The Saripaar Validator reports to onValidationSucceeded or
 * onValidationFailed; success runs further spinner and field checks, fills the address and passes
 * it to the shared OneTimeDialogs, and cancel returns to the person dialog.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.driver.fragment.register.ClickDispatcher;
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
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule;
import com.zalvadex.mobile.android.validation.MaterialSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.otp.OneTimeDialogsCallback;
import app.otp.OtpAddressClickListener;

public class OtpAddressDialog extends DialogFragment implements Validator.ValidationListener {

    /**
     * ButterKnife.bind in onViewCreated fills these view fields, so they are null before the view
     * exists.
     */
    @BindView(R.id.billingCountrySpinner) public MaterialSpinnerView billingCountrySpinner;
    @BindView(R.id.billingAddressText) public Material3EditTextLiveVerification billingAddressText;
    @BindView(R.id.billingAddress2Text) public Material3EditTextLiveVerification billingAddress2Text;
    @BindView(R.id.billingHouseNumber) public Material3EditTextLiveVerification billingHouseNumber;
    @BindView(R.id.billingMunicipalityText) public Material3EditTextLiveVerification billingMunicipalityText;
    @BindView(R.id.billingCityText) public Material3EditTextLiveVerification billingCityText;
    @BindView(R.id.billingUsaStateSpinner) public MaterialSpinnerView billingUsaStateSpinner;
    @BindView(R.id.billingRegionSpinner) public MaterialSpinnerView billingRegionSpinner;
    @BindView(R.id.billingZipCodeText) public Material3InputEditText billingZipCodeText;
    @BindView(R.id.btnNext) public View btnNext;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Nothing here assigns either locator; onCreate reads applicationServiceLocator right after
     * the inject call, so injection has to set both by then.
     */
    public AndroidSystemServiceLocator systemServiceLocator;
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * Created in onCreate; its items are only filled in onViewCreated from the service provider's
     * countries, with a null placeholder first when there is a choice to make.
     */
    public MaterialSpinnerAdapter<CountryDto> countryAdapter;
    public MaterialSpinnerAdapter<UsaStateDto> usaStateAdapter;
    public Validator validator;
    /**
     * One instance per fragment, created in onCreate and overwritten field by field on each
     * successful submit, then handed to the shared dialogs object.
     */
    public OtpAdress address;
    /**
     * Its dialogs object receives the address on success and is dereferenced without a null check,
     * so it must be set before the user submits.
     */
    public OneTimeDialogsCallback submitHolder;
    /**
     * Optional; onCancel only goes back to the person dialog when this is set.
     */
    public OneTimeDialogsCallback cancelHolder;

    public boolean addressRequired;
    /**
     * Boxed and copied from the provider; ObjUtil.isTrue decides the zip rule.
     */
    public Boolean zipCodeRequired;
    /**
     * When not empty, this code wins over the service provider's own country for the preselection.
     */
    public String preselectedIso3Code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_otp_address, container, false);
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // All five fields start marked as required; the branches below remove the markers again
        // when configuration does not require them.
        ValidationPostfixUtil.applyRequiredMarkers(true,
                billingCountrySpinner,
                billingUsaStateSpinner,
                billingAddressText,
                billingCityText,
                billingZipCodeText);

        FocusUtil.setupFocusClearing(getActivity(),
                billingCountrySpinner,
                billingUsaStateSpinner,
                billingAddressText,
                billingCityText,
                billingZipCodeText);

        // Rules are added to this validator with put below; it calls back this class's
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Always hidden, but validateAddressFields still checks it, and it only carries the
        // blacklist rule added at the end.
        billingMunicipalityText.setVisibility(View.GONE);

        final ServiceProviderDto currentServiceProvider = systemServiceLocator.serviceProviderManager.serviceProvider;
        if (currentServiceProvider != null){
            // The provider's countries are copied into a new list, so inserting the placeholder
            // leaves the provider's own list unchanged.
            final List<CountryDto> countriesList = new ArrayList<CountryDto>(currentServiceProvider.getCountryDtos());
            // With exactly one country there is no placeholder and the spinner is disabled. With
            // zero or several countries, a null placeholder goes to position 0, so a list of three
            // becomes four items.
            if (countriesList.size() != 1){
                countriesList.add(0, null);
            } else {
                billingCountrySpinner.setParentEnabled(false);
            }
            countryAdapter.replaceItems(countriesList);
        }

        countryAdapter.attachToSpinner(billingCountrySpinner);
        usaStateAdapter.attachToSpinner(billingUsaStateSpinner);
        // This tag is what onValidationSucceeded switches on for the state spinner, so a failed
        // state check always gives the state message.
        billingUsaStateSpinner.setTag("USA");

        billingCountrySpinner.setOnItemClickListener(new ClickDispatcher(this, 5));
        // Reads the portal flag "requireOTPAddress", false when absent; it also controls the
        // region spinner's required state later in onBillingCountrySelectionChanged.
        addressRequired = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "requireOTPAddress", false);
        zipCodeRequired = currentServiceProvider.getZipcodeIsRequired();
        // Each rule is added twice: once to the Saripaar validator, which gates
        // onValidationSucceeded, and once to the field's own rules list, which the field's
        // validate() uses for live error display.
        if (ObjUtil.isTrue(addressRequired)) {
            billingUsaStateSpinner.setRequired(true);
            billingCountrySpinner.setRequired(true);

            validator.put(billingCountrySpinner, new MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_country_required, null));
            validator.put(billingCityText, new EditTextNotEmptyRule(R.string.validation_city_required, null));
            billingCityText.rules.add(new EditTextNotEmptyRule(R.string.validation_city_required, null));
            validator.put(billingAddressText, new EditTextNotEmptyRule(R.string.validation_address_required, null));
            billingAddressText.rules.add(new EditTextNotEmptyRule(R.string.validation_address_required, null));

            // The zip format check here goes to the MaterialEditText validators list, alongside
            // the pattern rule added just below.
            billingZipCodeText.validators.add(new RegexpValidator(getString(R.string.validation_zip_code_invalid_format), RegexPatternKt.getZipRule()));
        } else {
            ValidationPostfixUtil.applyRequiredMarkers(false,
                    billingCountrySpinner,
                    billingUsaStateSpinner,
                    billingAddressText,
                    billingCityText);
        }

        // Both branches add the same zip pattern rule to the validator and to the field. They
        // differ in the message and in the third constructor flag, which is true only when the
        // provider requires a zip code.
        if (ObjUtil.isTrue(zipCodeRequired)) {
            validator.put(billingZipCodeText, new EditTextWithPatterRule(R.string.validation_zip_code_required, RegexPatternKt.getZipRule(), true, false));
            billingZipCodeText.rules.add(new EditTextWithPatterRule(R.string.validation_zip_code_required, RegexPatternKt.getZipRule(), true, false));
        } else {
            validator.put(billingZipCodeText, new EditTextWithPatterRule(R.string.validation_zip_code_invalid_format, RegexPatternKt.getZipRule(), false, false));
            billingZipCodeText.rules.add(new EditTextWithPatterRule(R.string.validation_zip_code_invalid_format, RegexPatternKt.getZipRule(), false, false));
            ValidationPostfixUtil.applyRequiredMarkers(false, billingZipCodeText);
        }
        btnNext.setOnClickListener(new OtpAddressClickListener(this, 0));

        final TimeZone tz = TimeZone.getDefault();
        // getRawOffset is in milliseconds and leaves out daylight saving, so UTC-5 gives -18000000
        // ms and becomes -300 minutes, which then picks the state.
        final long timeZoneOffsetInMinutes = TimeUnit.MINUTES.convert(tz.getRawOffset(), TimeUnit.MILLISECONDS);

        // -1 means nothing to preselect; both indexes count from the start of the list without its
        // placeholder.
        int countrySelectedIndex = -1;
        int stateSelectedIndex = -1;


        String countryCodeToPreselect;
        if (ObjUtil.isNotEmpty(preselectedIso3Code)){
            countryCodeToPreselect = preselectedIso3Code;
        } else {
            countryCodeToPreselect = systemServiceLocator.serviceProviderManager.serviceProvider.getCountryIso3Code();
        }
        if (countryCodeToPreselect != null && !countryCodeToPreselect.isEmpty()) {
            // The state index is looked up only when the chosen country code is exactly "USA";
            // otherwise it stays -1.
            countrySelectedIndex = systemServiceLocator.serviceProviderManager.indexOfCountryIso3Code(countryCodeToPreselect);
            if (countryCodeToPreselect.equals("USA")) {
                stateSelectedIndex = ((AndroidStateService) applicationServiceLocator.stateService).indexOfStateWithOffset(timeZoneOffsetInMinutes);
            }
        }

        // Fall back to the device locale's country when no country could be preselected
        if (countrySelectedIndex == -1) {
            // Unlike the branch above, the state index is reset to -1 explicitly here for non-USA
            // locales.
            final Locale currentCountryLocale = LanguageUtil.instance.getLocale();
            countrySelectedIndex =  systemServiceLocator.serviceProviderManager.indexOfCountryIso3Code(currentCountryLocale.getISO3Country());
            if (currentCountryLocale.getISO3Country().equals("USA")) {
               stateSelectedIndex = ((AndroidStateService) applicationServiceLocator.stateService).indexOfStateWithOffset(timeZoneOffsetInMinutes);
            } else {
                stateSelectedIndex = -1;
            }
        }

        // Preselection is skipped when the spinner is disabled, which happens when the provider
        // offers a single country.
        if (countrySelectedIndex != -1 && billingCountrySpinner.isEnabled()) {

            // The +1 steps over the null placeholder at position 0. An index of 2 from the
            // provider list selects position 3, the same country in the adapter.
            billingCountrySpinner.setSelection(countrySelectedIndex + 1);

            // Called directly with the same position so the state and region spinners match the
            // preselected country straight away.
            onBillingCountrySelectionChanged(countrySelectedIndex + 1);
        }
        if (stateSelectedIndex != -1) {
            // The states list also starts with a null placeholder from onCreate, so a state index
            // of 4 selects position 5.
            billingUsaStateSpinner.setSelection(stateSelectedIndex + 1);
        }
        // The second address line is shown only when the portal flag "showAddress2InDPAndApp" is
        // true, false when absent; its text is copied on submit either way.
        final boolean showAddress2 = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showAddress2InDPAndApp", false);
        billingAddress2Text.setVisibility(showAddress2 ? View.VISIBLE : View.GONE);

        toolbar.setTitle(R.string.address_billing);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener( new OtpAddressClickListener(this, 1));
        // These hints let the platform autofill service suggest saved address parts; the house
        // number and the second line share one hint.
        billingAddressText.setAutofillHints("streetAddress");
        billingAddress2Text.setAutofillHints("extendedAddress");
        billingHouseNumber.setAutofillHints("extendedAddress");
        billingCityText.setAutofillHints("addressLocality");
        billingZipCodeText.setAutofillHints("postalCode");
        // These blacklist rules go only into each field's own rules list, so validateAddressFields
        // enforces them rather than the Saripaar validator.
        billingAddressText.rules.add(new BlackListCharacterValidationRule());
        billingAddress2Text.rules.add(new BlackListCharacterValidationRule());
        billingMunicipalityText.rules.add(new BlackListCharacterValidationRule());
        billingHouseNumber.rules.add(new BlackListCharacterHouseNumberValidationRule());
        billingCityText.rules.add(new BlackListCharacterValidationRule());
    }



    /**
     * position indexes countryAdapter.items directly, including the null placeholder, so position
     * 0 there hides both spinners just like -1 does.
     */
    public final void onBillingCountrySelectionChanged(int position) {
        if (position != -1) {
            // items holds raw objects, so this cast assumes the country adapter was filled with
            // CountryDto or null, as onViewCreated does.
            CountryDto dto = (CountryDto) countryAdapter.items.get(position);
            if (dto != null && dto.getIso3Code() != null) {
                switch (dto.getIso3Code()) {
                    case "USA":
                        billingUsaStateSpinner.setVisibility(View.VISIBLE);
                        billingRegionSpinner.setVisibility(View.GONE);
                        break;
                    // These three countries share a region spinner whose items, label and
                    // validation message are rebuilt on every selection.
                    case "CAN":
                    case "ROU":
                    case "IRL":

                        billingUsaStateSpinner.setVisibility(View.GONE);
                        billingRegionSpinner.setVisibility(View.VISIBLE);

                        final String isoCode3 = dto.getIso3Code();
                        // Region names come from the provider for this country, copied so the null
                        // placeholder at index 0 does not change the source list.
                        final List regions = new ArrayList<>(systemServiceLocator.serviceProviderManager.getRegionNames(isoCode3));
                        regions.add(0, null);

                        // A new adapter replaces the old one on each selection, so switching from
                        // Canada to Ireland swaps provinces for counties.
                        MaterialSpinnerAdapter<String> regionAdapter = new MaterialSpinnerAdapter<String>(getContext(), regions) {
                            @Override
                            public String itemToString(String item) {
                                return item;
                            }
                        };
                        regionAdapter.attachToSpinner(billingRegionSpinner);

                        // Only the outer case labels reach here, so the inner switch always
                        // replaces this default; it stays as an initial value.
                        int messageRes = R.string.validation_region_required;
                        switch (isoCode3) {
                            case "CAN":
                                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_provinces));
                                billingRegionSpinner.setRequired(addressRequired);
                                messageRes = R.string.validation_province_required;
                                break;
                            case "ROU":
                            case "IRL":
                                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_counties));
                                billingRegionSpinner.setRequired(addressRequired);
                                messageRes = R.string.validation_county_required;
                                break;


                        }

                        // The tag is what onValidationSucceeded switches on to pick the message
                        // for an empty region spinner.
                        billingRegionSpinner.setTag(isoCode3);
                        if (addressRequired) {
                            ValidationPostfixUtil.applyRequiredMarkers(true, billingRegionSpinner);
                        } else {
                            ValidationPostfixUtil.applyRequiredMarkers(false, billingRegionSpinner);
                        }

                        // The old rule is removed first so that changing country several times
                        // leaves exactly one region rule, carrying the current message.
                        validator.removeRules(billingRegionSpinner);
                        validator.put(billingRegionSpinner, new MaterialSpinnerWithPlaceholderSelectRule(messageRes, null));
                        break;
                    // Any other country, such as one with no states or regions, hides both
                    // spinners, so neither state nor region is written on submit.
                    default:
                        billingUsaStateSpinner.setVisibility(View.GONE);
                        billingRegionSpinner.setVisibility(View.GONE);
                        break;
                }
            } else {
                billingUsaStateSpinner.setVisibility(View.GONE);
                billingRegionSpinner.setVisibility(View.GONE);
            }
        } else {
            billingUsaStateSpinner.setVisibility(View.GONE);
            billingRegionSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after every rule put into the validator has passed; the steps below add checks the
     * validator does not cover and return early on the first failure, leaving the dialog open.
     */
    @Override
    public void onValidationSucceeded() {
        if (billingUsaStateSpinner.getVisibility() == View.VISIBLE) {
            // Only a visible spinner is checked, so a hidden state spinner never blocks
            // submission.
            if (!billingUsaStateSpinner.validate(" ")) {
                final String countryCode3 = (String) billingUsaStateSpinner.getTag();
                int messageRes = R.string.validation_region_required;
                switch (countryCode3) {
                    case "USA":
                        messageRes = R.string.validation_state_required;
                        break;
                    case "CAN":
                        messageRes = R.string.validation_province_required;
                        break;
                    case "ROU":
                    case "IRL":
                        messageRes = R.string.validation_county_required;
                        break;
                    default:
                        messageRes = R.string.validation_region_required;
                }
                // The error is shown as a long toast rather than on the field, and nothing is
                // written to the address.
                final String errorMessage = getString(messageRes);
                ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(errorMessage);
                return;
            }
        }
        // Same check as above for the region spinner. Here the tag is the ISO3 code set in
        // onBillingCountrySelectionChanged, so an empty Canadian region gives the province
        // message.
        if (billingRegionSpinner.getVisibility() == View.VISIBLE) {
            if (!billingRegionSpinner.validate(" ")) {
                final String countryCode3 = (String) billingRegionSpinner.getTag();
                int messageRes = R.string.validation_region_required;
                switch (countryCode3) {
                    case "USA":
                        messageRes = R.string.validation_state_required;
                        break;
                    case "CAN":
                        messageRes = R.string.validation_province_required;
                        break;
                    case "ROU":
                    case "IRL":
                        messageRes = R.string.validation_county_required;
                        break;
                    default:
                        messageRes = R.string.validation_region_required;
                }
                final String errorMessage = getString(messageRes);
                ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(errorMessage);
                return;
            }
        }
        // The per-field rules, including the blacklist rules, must also pass before anything is
        // copied.
        final boolean validatedComplete = validateAddressFields();
        if (!validatedComplete) {
            return;
        }

        final CountryDto countryDto = (CountryDto) billingCountrySpinner.getSelectedItem();
        // With no country selected, countryId and countryIso2Code keep their earlier values from a
        // previous submit.
        if (countryDto != null) {
            address.countryId = countryDto.getId();
            address.countryIso2Code = countryDto.getIso2Code();
        }
        // State and region exclude each other: filling one clears the other. With neither shown or
        // selected, all three fields keep their earlier values.
        if (billingUsaStateSpinner.getVisibility() == View.VISIBLE && billingUsaStateSpinner.getSelectedItem() != null) {
            address.regionName = null;

            UsaStateDto usaStateDto = (UsaStateDto) billingUsaStateSpinner.getSelectedItem();
            address.usaStateId = usaStateDto.getId();
            address.usaStateCode = usaStateDto.getCode();
        } else if (billingRegionSpinner.getVisibility() == View.VISIBLE && billingRegionSpinner.getSelectedItem() != null) {
            address.usaStateId = null;
            address.usaStateCode = null;
            address.regionName = (String) billingRegionSpinner.getSelectedItem();
        }

        // Text is copied as shown, with no trimming; hidden fields such as the second line are
        // copied too and may be empty strings.
        address.streetAddress = billingAddressText.getText().toString();
        address.addressLine2 = billingAddress2Text.getText().toString();

        address.houseNumber = billingHouseNumber.getText().toString();

        address.city = billingCityText.getText().toString();
        address.zipCode = billingZipCodeText.getText().toString();

        // The address is handed to the shared flow before the next step starts. A free charge needs
        // no billing card: an empty BillingCardDto is passed on in its place. Otherwise the card
        // step follows (the person step came before the address).
        final OneTimeDialogs dialogs = submitHolder.dialogs;
        dialogs.billingAddress = address;
        if (dialogs.isFreeCharging()) {
            dialogs.submitBillingCard(new BillingCardDto());
        } else {
            dialogs.showPaymentDialog();
        }

        // Dismissing comes after the next step has been triggered, so the flow goes on without
        // this dialog.
        dismiss();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The utility gets the scroll view so it can show errors from the validator's rules; the
        // per-field check then marks the other fields as well, and its result is ignored here.
        ValidatorErrorUtil.showValidationErrors(getContext(), scrollView, systemServiceLocator.applicationDisplayFactory, errors);
        validateAddressFields();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the page-shown event each time the fragment becomes visible to the user.
        if (isVisibleToUser)
            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.otp_address_page_show);
    }

    // Validates every field so each one shows its own error
    public final boolean validateAddressFields() {
        // validate() sits on the left of each && so it runs even after an earlier field has
        // failed. If the street fails, isValid is false, yet the second line is still checked. Zip
        // and spinners are left to the validator and onValidationSucceeded.
        boolean isValid = billingAddressText.validate();
        isValid = billingAddress2Text.validate() && isValid;
        isValid = billingMunicipalityText.validate() && isValid;
        isValid = billingHouseNumber.validate() && isValid;
        isValid = billingCityText.validate() && isValid;
        return isValid;
    }
    /**
     * Bound to the zip field only; it is the last input, so its action just closes the keyboard.
     */
    @OnEditorAction(R.id.billingZipCodeText)
    public boolean onEditorAction(int actionId) {
        switch (actionId) {
            // The custom sign-in action, GO and IME_NULL, which covers a hardware Enter key, are
            // consumed by returning true; any other action returns false and keeps its default
            // handling.
            case R.id.ime_action_signin:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_NULL:
                KeyboardUtils.hideKeyboard(getActivity(), billingZipCodeText);
                return true;
        }
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelHolder != null){
            cancelHolder.dialogs.showPersonDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        // applicationServiceLocator is dereferenced right after, so the injection must have filled
        // it by this point.
        ApplicationComponentHolder.getComponent().inject(this);
        // No frame plus the full-screen style makes the dialog cover the screen; setStyle has to
        // be called in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullScreenStyle);
        StateService stateService = applicationServiceLocator.stateService;
        // Starts empty; onViewCreated fills it with the provider's countries.
        countryAdapter = new MaterialSpinnerAdapter<CountryDto>(getActivity()) {
            @Override
            public String itemToString(CountryDto item) {
                return item.getName();
            }
        };
        // The service's state list is copied and prefixed with a null placeholder, which is why
        // selected indexes are shifted by one in onViewCreated.
        final List states = new ArrayList<>(((AndroidStateService) stateService).states);
        states.add(0, null);

        usaStateAdapter = new MaterialSpinnerAdapter<UsaStateDto>(getActivity(), states) {
            @Override
            public String itemToString(UsaStateDto item) {
                return item.getName();
            }
        };
        // The dialog registers itself with the event bus for every instance created.
        systemServiceLocator.eventBus.subscribe(this);
        address = new OtpAdress();
    }

    /**
     * A plain mutable holder that onValidationSucceeded fills and the shared dialogs read. Either
     * the USA state fields or regionName is set by a submit, never both.
     */
    public static class OtpAdress{
        public Long countryId;
        public String countryIso2Code;
        public String streetAddress;
        public String addressLine2;
        public String city;
        public String zipCode;
        public String regionName;
        public Long usaStateId;
        public String houseNumber;
        public String usaStateCode;
    }
}
