/*
 * A registration wizard step that collects the driver's vehicle (manufacturer, model, year and
 * licence plate) and writes it into the shared registration form. On view creation it cancels the
 * wizard if no billing plan is set. Otherwise it binds the views and fills the spinners from
 * cached manufacturers, or starts a fetch whose bus events fill them later, and registers the
 * validation rules. Choosing a manufacturer repopulates the model spinner. A successful validation
 * replaces the form's car list with one entry and publishes REGISTRATION_VEHICLE_SET. The skip
 * button instead sets the always-valid flag, so the step completes without saving a car.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.factory.VehicleYearsListFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidCarModelManufacturerService;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule;
import com.zalvadex.mobile.android.validation.MaterialSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.user.CarModelDto;
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CarModelManufacturerServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class RegisterVehiclePageFragment extends ValidationWizardStep {

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    @Inject
    protected AndroidSystemServiceLocator systemServiceLocator;
    @BindView(R.id.vehicle_manufacturer_spinner)
    public MaterialSpinnerView carManufacturerSpinner;
    @BindView(R.id.vehicle_model_spinner)
    public MaterialSpinnerView carModelSpinner;

    /**
     * Holds the sorted manufacturers with a null placeholder at index 0. It is created in
     * initWithCarModels and stays null until manufacturers are available, which refreshCarModels
     * checks.
     */
    private MaterialSpinnerAdapter<CarModelManufacturerDto> carModelManufacturersAdapter;
    /**
     * Models of the chosen manufacturer, with a null placeholder first whenever there is more than
     * one model to choose from.
     */
    private MaterialSpinnerAdapter<CarModelDto> carModelsAdapter;
    @BindView(R.id.vehicle_license_plate_edit_text)
    @Pattern(regex = ".*", messageResId = R.string.empty_text)
    public Material3InputEditText licensePlate;
    @BindView(R.id.register_vehicle_page_description)
    TextView descriptionText;
    @BindView(R.id.vehicle_year_spinner)
    MaterialSpinnerView carYearSpinner;
    @BindView(R.id.reg_vehicle_btn_skip)
    Button skipBtn;
    /**
     * Year choices from VehicleYearsListFactory, with a null placeholder at index 0.
     */
    private MaterialSpinnerAdapter<String> vehicleYearAdapter;

    // "Other" always sorts after the named manufacturers
    static int compareManufacturers(CarModelManufacturerDto mau, CarModelManufacturerDto mbu) {
        // Example: comparing "Other" with "Audi" gives 1, and "Audi" with "Other" gives -1, so
        // Other ends up after Audi. Two named makers such as "bmw" and "Audi" fall through to
        // compareToIgnoreCase and sort alphabetically regardless of case.
        int hasOther = (mau.getName().equals("Other") || mbu.getName().equals("Other")) ? 1 : 0;
        int otherOrder = mau.getName().equals("Other") ? 1 : -1;
        return (hasOther == 0) ? mau.getName().compareToIgnoreCase(mbu.getName()) : otherOrder;
    }

    /**
     * Turns off parent enabled state, focus and clicks together so the spinner cannot be opened.
     * enable restores all three.
     */
    private void disable(MaterialSpinnerView spinnerView) {
        spinnerView.setParentEnabled(false);
        spinnerView.setFocusable(false);
        spinnerView.setClickable(false);
    }

    private void enable(MaterialSpinnerView spinnerView) {
        spinnerView.setParentEnabled(true);
        spinnerView.setFocusable(true);
        spinnerView.setClickable(true);
    }

    private void initLicensePlateVisibility(boolean requireLicenseNumber) {
        // When this configuration flag is true the plate field is hidden and no validation rule is
        // registered for it at all.
        boolean hideLicensePlate = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideLicensePlateInVehicles", false);
        if (hideLicensePlate) {
            licensePlate.setVisibility(View.GONE);
        } else {
            // Both branches apply a 5 to 12 character rule. The required variant adds its own
            // required message, while the other is built with a false flag and calls
            // applyRequiredMarkers with false on the field.
            if (requireLicenseNumber) {
                validator.put(licensePlate, new EditTextWithPatterRule(R.string.vehicle_license_plate_validation, R.string.validation_license_plate_required, RegexPatternKt.getMinMaxLengthRule(5, 12)));
            } else {
                validator.put(licensePlate, new EditTextWithPatterRule(R.string.vehicle_license_plate_validation, RegexPatternKt.getMinMaxLengthRule(5, 12), false));
                ValidationPostfixUtil.applyRequiredMarkers(false, licensePlate);
            }
        }
    }

    /**
     * Rebuilds the model list for the manufacturer at the clicked position. Position 0 is the null
     * placeholder, which reduces the models to a single null and disables the model spinner. A
     * manufacturer with several models gets a null placeholder first so the user must pick one. A
     * manufacturer with one model shows it alone at index 0, so it is already selected.
     */
    void onManufacturerItemClick(AdapterView parent, View view, int position, long id) {
        CarModelManufacturerDto clickedCarManufacturer = carModelManufacturersAdapter.items.get(position);
        // Change notifications stay off while the list is cleared and replaced; only the
        // placeholder branch turns them back on.
        carModelsAdapter.setNotifyOnChange(false);
        if (clickedCarManufacturer != null) {
            ArrayList<CarModelDto> carModelsCopy = new ArrayList<>(clickedCarManufacturer.getCarModelDtos());
            if (carModelsCopy.size() > 1)
                carModelsCopy.add(0, null);
            carModelsAdapter.clear();
            enable(carModelSpinner);
            carModelsAdapter.replaceItems(carModelsCopy);
            carModelSpinner.setSelection(0);
        } else {
            carModelsAdapter.clear();
            carModelsAdapter.setNotifyOnChange(true);
            carModelsAdapter.replaceItems(Collections.singletonList(null));
            carModelSpinner.setSelection(0);
            disable(carModelSpinner);
        }
        // Clears a stale required error once a real model is selected, as happens right away in
        // the single-model case.
        if (carModelSpinner.getSelectedItem() != null)
            carModelSpinner.setError(null);
    }

    /**
     * Publishes a wizard cancel event; used when no billing plan is available for this page.
     */
    private void onCancelClicked() {
        systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
    }

    /**
     * Rebuilds the model list from the manufacturer spinner's current selection after the spinner
     * restores its state. It returns early if manufacturers are not loaded, or if the list holds
     * only the placeholder (size below 2).
     */
    private void refreshCarModels() {
        if (carModelManufacturersAdapter == null) return;
        List<CarModelManufacturerDto> carModelManufacturerDtos = carModelManufacturersAdapter.items;
        if (carModelManufacturerDtos.size() < 2) return;
        ArrayList<CarModelDto> carModelList = new ArrayList<>();
        if (carManufacturerSpinner.getSelectedItem() != null) {
            CarModelManufacturerDto carModelManufacturerDto = (CarModelManufacturerDto) carManufacturerSpinner.getSelectedItem();
            carModelList = new ArrayList<>(carModelManufacturerDto.getCarModelDtos());
            if (carModelList.size() > 1) {
                carModelList.add(0, null);
            }
        } else {
            carModelList.add(0, null);
        }
        carModelsAdapter.clear();
        carModelsAdapter.replaceItems(carModelList);
        // The model spinner is enabled only when there is a real choice. A list of one real model,
        // or of just the placeholder, leaves it disabled.
        if (carModelList.size() > 1) {
            enable(carModelSpinner);
        } else {
            disable(carModelSpinner);
        }
    }

    /**
     * Skip path: setting the always-valid flag before publishing forward makes
     * onValidationSucceeded complete the step without writing a car to the form.
     */
    public void onForwardClicked(View view) {
        setAlwaysValid(true);
        systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
    }

    public void initSpinners() {
        final AndroidCarModelManufacturerService componentService = (AndroidCarModelManufacturerService) applicationServiceLocator.carModelManufacturerServiceOld;
        final ArrayList<CarModelManufacturerDto> carModelDtoList = componentService.manufacturers;
        // Uses the service's cached list when it is non-empty. Otherwise it starts a fetch, and
        // the spinners are built later when onCarModelManufacturerServiceEvent receives
        // FETCH_SUCCESS.
        if (carModelDtoList != null && !carModelDtoList.isEmpty()) {
            initWithCarModels(carModelDtoList);
        } else {
            componentService.fetchManufacturers();
        }
        // Each of the three spinners gets a select rule with its own required message, registered
        // regardless of whether manufacturers are loaded yet.
        validator.put(carManufacturerSpinner, new MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_car_manufacturer_required, null));
        validator.put(carModelSpinner, new MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_car_model_required, null));
        validator.put(carYearSpinner, new MaterialSpinnerWithPlaceholderSelectRule(R.string.validation_car_year_required, null));

        carManufacturerSpinner.setRequired(true);
        carModelSpinner.setRequired(true);
        carYearSpinner.setRequired(true);
    }

    public void initWithCarModels(List<CarModelManufacturerDto> carModelManufacturerDtos) {
        // Collections.sort reorders the passed list in place, so the service's own manufacturers
        // list is reordered as well before it is copied.
        Collections.sort(carModelManufacturerDtos, RegisterVehiclePageFragment::compareManufacturers);
        final ArrayList<CarModelManufacturerDto> carModelsWithNullBellow = new ArrayList<>(carModelManufacturerDtos);
        // The null at index 0 is the "nothing chosen" entry, so real manufacturers start at
        // position 1.
        carModelsWithNullBellow.add(0, null);
        carModelManufacturersAdapter = new MaterialSpinnerAdapter<CarModelManufacturerDto>(getContext(), carModelsWithNullBellow) {
            @Override
            public String itemToString(CarModelManufacturerDto item) {
                return item.getName();
            }
        };
        carModelManufacturersAdapter.attachToSpinner(carManufacturerSpinner);

        final ArrayList<CarModelDto> carModelsBellow = new ArrayList<>();
        // The model adapter starts with only the placeholder until a manufacturer is chosen.
        carModelsBellow.add(0, null);
        carModelsAdapter = new MaterialSpinnerAdapter<CarModelDto>(requireContext(), carModelsBellow) {
            @Override
            public String itemToString(CarModelDto item) {
                return item.getName();
            }
        };
        carModelsAdapter.attachToSpinner(carModelSpinner);

        // Manufacturer clicks drive the model list through onManufacturerItemClick.
        carManufacturerSpinner.setOnItemClickListener((parent, view, position, id) -> onManufacturerItemClick(parent, view, position, id));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the first attach, injection has not yet run (it happens in onCreate), so the locator
        // may be null here and subscribing is left to onCreate.
        if (systemServiceLocator != null) {
            systemServiceLocator.eventBus.subscribe(this);
        }
    }

    /**
     * The AliveObjectFilter decides whether each event reaches this fragment. BEGIN and END show
     * and dismiss a progress indicator, SUCCESS builds the spinners from the service's now-filled
     * list, and ERROR shows a long toast.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCarModelManufacturerServiceEvent(final CarModelManufacturerServiceEvent event) {
        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.applicationDisplayFactory;
        switch (event.type) {
            case FETCH_BEGIN:
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showProgress(getContext());
                break;
            case FETCH_END:
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).dismissProgress();
                break;
            case FETCH_SUCCESS:
                final AndroidCarModelManufacturerService carModelManufacturerService = (AndroidCarModelManufacturerService) applicationServiceLocator.carModelManufacturerServiceOld;
                initWithCarModels(carModelManufacturerService.manufacturers);
                break;
            case FETCH_ERROR:
                final String msg = getString(R.string.register_vehicle_page_fetch_error);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(msg);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        // Injection must come before subscribing, because systemServiceLocator is null until
        // inject runs.
        ApplicationComponentHolder.getComponent().inject(this);
        systemServiceLocator.eventBus.subscribe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_vehicle_page, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the subscribe calls in onCreate and onAttach, so bus events stop once the
        // fragment is detached.
        systemServiceLocator.eventBus.unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_vehicle_page_show);
    }

    @Override
    public void onValidationFailed(List<ValidationError> error) {
        // Marks the step incomplete and makes the model spinner show its required message. The
        // collected errors are then shown without scrolling the page.
        notifyIncomplete();
        carModelSpinner.validate(getString(R.string.validation_car_model_required));
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(getContext(), systemServiceLocator, error);
    }

    @Override
    public void onValidationSucceeded() {
        // Skip path from onForwardClicked: the flag is cleared first, so the next validation goes
        // through the normal checks.
        if (isAlwaysValid()) {
            setAlwaysValid(false);
            notifyCompleted();
            callIsValidCallbackOnce();
            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_vehicle_submitted);
            return;
        }

        // Runs the plate field's own validation and stops quietly if it fails, so the step is not
        // completed.
        if (!licensePlate.validate()) {
            return;
        }
        final AndroidCustomerRegistrationService customerRegistrationService = (AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService;
        final CustomerRegistrationFormDto registrationFormDto = customerRegistrationService.registrationForm;
        List<CustomerCarDto> customerCars = registrationFormDto.getCustomerDetailDto().getCustomerCars();
        // Creates and attaches a list when the form has none, so the car added below is stored in
        // the form itself.
        if (customerCars == null) {
            customerCars = new ArrayList<>();
            registrationFormDto.getCustomerDetailDto().setCustomerCars(customerCars);
        }
        final CustomerCarDto mobileCarDto = new CustomerCarDto();
        CarModelManufacturerDto carModelManufacturerDto = (CarModelManufacturerDto) carManufacturerSpinner.getSelectedItem();
        // The null placeholder is still selected, so the method returns without saving or
        // completing the step.
        if (carModelManufacturerDto == null)
            return;
        mobileCarDto.setCarModelManufacturerId(carModelManufacturerDto.getId());
        mobileCarDto.setCarModelId(((CarModelDto) carModelSpinner.getSelectedItem()).getId());
        mobileCarDto.setLicensePlateNumber(licensePlate.getText().toString());
        mobileCarDto.setYear((String) carYearSpinner.getSelectedItem());
        mobileCarDto.setMine(true);
        // Clearing before adding keeps exactly one car in the form, replacing any earlier entry
        // when the step is submitted again.
        customerCars.clear();
        customerCars.add(mobileCarDto);
        systemServiceLocator.eventBus.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_VEHICLE_SET));

        notifyCompleted();
        callIsValidCallbackOnce();
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_vehicle_submitted);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (applicationServiceLocator != null) {
            // Without a billing plan the page cannot be set up. Cancel is posted to the view's
            // queue so it runs after view creation finishes, and binding and setup are skipped.
            if (((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan == null) {
                if (view != null) {
                    view.post(() -> {
                        onCancelClicked();
                    });
                }
                return;
            }
        }
        ButterKnife.bind(this, view);
        // After a state restore, the model list is rebuilt from the restored manufacturer
        // selection.
        carManufacturerSpinner.setInstanceRestoredListener(() -> refreshCarModels());
        initSpinners();

        ValidationPostfixUtil.applyRequiredMarkers(true, carManufacturerSpinner, carModelSpinner, carYearSpinner, licensePlate);
        // The model spinner starts disabled on a fresh creation, or when no model was restored.
        if (savedInstanceState == null || carModelSpinner.getSelectedItem() == null)
            disable(carModelSpinner);

        skipBtn.setOnClickListener(v -> {
            onForwardClicked(v);
        });

        boolean existVehicleRequired = ObjUtil.isTrue(((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan.getExistingVehicleInputIsRequired());
        // The skip button is hidden when the billing plan says vehicle input is required.
        skipBtn.setVisibility(existVehicleRequired ? View.GONE : View.VISIBLE);

        final List<String> vehicleYears = VehicleYearsListFactory.buildVehicleYears(applicationServiceLocator.configurationManager);
        // The null at index 0 is the year placeholder the select rule checks.
        vehicleYears.add(0, null);
        vehicleYearAdapter = new MaterialSpinnerAdapter<String>(getContext(), vehicleYears) {
            @Override
            public String itemToString(String item) {
                return item;
            }
        };
        vehicleYearAdapter.attachToSpinner(carYearSpinner);
        BillingPlanDto plan = ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan;
        final String licenseLabelSuffix = plan.getLicenseNumberLabelKeySuffix();
        boolean requireLicenseNumber = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "requireLicenseNumberOnVehicleRequired", false);
        initLicensePlateVisibility(requireLicenseNumber);
        int licenseResId;

        // The label is chosen from the plan's suffix. "registrationNumber" uses the registration
        // number text, any other non-empty suffix uses the taxi licence plate text, and a null or
        // empty suffix uses the plain licence plate text.
        if (licenseLabelSuffix != null && !licenseLabelSuffix.isEmpty()) {

            if ("registrationNumber".equals(licenseLabelSuffix))
                licenseResId = R.string.vehicle_registration_number;
            else
                licenseResId = R.string.vehicle_taxi_license_plate;
        } else
            licenseResId = R.string.vehicle_license_plate;
        // Example: with the plain label and requireLicenseNumber true, the hint is that label
        // followed by " *". When the plate is not required, a space and the optional postfix are
        // appended instead.
        final String requiredOrOptional = requireLicenseNumber ? " *" : " " + getString(R.string.common_optional_postfix);
        licensePlate.setHint(getString(licenseResId) + requiredOrOptional);
        // The explanatory description is used when the plan requires vehicle input, the standard
        // one otherwise.
        int desctiptionResId = ObjUtil.isTrue(plan.getExistingVehicleInputIsRequired()) ? R.string.register_vehicle_page_description_explanation : R.string.register_vehicle_page_description;
        descriptionText.setText(desctiptionResId);

    }
}
