/*
 * Implements the card number step of the registration wizard. After Dagger injection in onCreate,
 * the fragment listens on the event bus. onViewCreated either defers to RegisterCardPageTask while
 * no billing plan is loaded, or configures length, pattern and match checks on the two card
 * fields. When validation succeeds, the visible card number goes into the registration form and
 * billing plans are loaded. Card validation events from the bus drive the progress indicator,
 * error toasts and the UI-thread task, and the skip button and keyboard action move the wizard
 * forward by publishing events.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import app.ui.callbacks.ClickHandler;

import butterknife.BindView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.widget.filter.PatternInputFilter;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.ValidationPattern;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class RegisterCardPageFragment extends ValidationWizardStep {


	@BindView(R.id.reg_card_number)
	@NotEmpty(messageResId = R.string.register_card_number_is_required)
	Material3InputEditText etCardNumber;

	@BindView(R.id.reg_card_number_confirm)
	@NotEmpty(messageResId = R.string.register_card_number_confirmation_is_required)
	Material3InputEditText etConfirmCardNumber;

	@BindView(R.id.reg_card_btn_skip)
	Button skipBtn;

	/**
	 * Filled in onCreate; the event bus and display factory used throughout come from it, so any
	 * handler reached before onCreate would find it null.
	 */
	@Inject
	protected AndroidSystemServiceLocator systemServiceLocator;

	@Inject
	public AndroidDriverApplicationServiceLocator applicationServiceLocator;

	// Entry points used by the callback dispatch classes
	public static void dispatchCompleteValidation(RegisterCardPageFragment fragment) {
		fragment.completeValidation();
	}

	public static void dispatchCancelWizard(RegisterCardPageFragment fragment) {
		fragment.cancelWizard();
	}

	public static boolean dispatchEditorAction(RegisterCardPageFragment fragment, TextView textView, int actionId, KeyEvent keyEvent) {
		return fragment.onEditorAction(textView, actionId, keyEvent);
	}

	public static void dispatchSkipClick(RegisterCardPageFragment fragment, View view) {
		fragment.onSkipClick(view);
	}

	private void completeValidation() {
		notifyCompleted();
		callIsValidCallbackOnce();
	}

	private void cancelWizard() {
		systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
	}

	private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Accepts the custom sign-in action, IME_ACTION_GO and IME_NULL, which is the id reported
		// for a hardware Enter key.
		boolean accept = actionId == R.id.ime_action_signin || actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_NULL;
		if (accept) {

			// The keyboard is hidden before the forward event, so it is closed by the time the
			// wizard moves on.
			KeyboardUtils.hideKeyboard(getActivity(), etConfirmCardNumber);

			systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
		}
		// Returning false for any other action leaves it to the default editor handling.
		return accept;
	}

	/**
	 * Clears any stored card number and sets the always-valid flag, so the next
	 * onValidationSucceeded completes the step without checking the fields.
	 */
	public void onSkipClick(View view) {
		((AndroidCustomerRegistrationService)applicationServiceLocator.customerRegistrationService).registrationForm.setVisibleCardNumber(null);
		setAlwaysValid(true);
		systemServiceLocator.eventBus.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// onAttach runs before onCreate, so on the first attach the locator is still null and the
		// subscription waits for onCreate; on a later attach the injected locator is already
		// present.
		if (systemServiceLocator != null) {
			systemServiceLocator.eventBus.subscribe(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection needs the application component, so it must run here before any use of
		// systemServiceLocator or applicationServiceLocator.
		final ZalvadexApplication application = (ZalvadexApplication) getContext().getApplicationContext();
		ZalvadexApplication.getApplicationComponent(application).inject(this);

		systemServiceLocator.eventBus.subscribe(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register_card_page, viewGroup, false);
	}

	/**
	 * AliveObjectFilter decides whether an event is delivered to this instance.
	 */
	@Handler(filters = {@Filter(AliveObjectFilter.class)})
	public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent event) {

		ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.applicationDisplayFactory;

		switch (event.type) {
			case CARD_VALIDATION_BEGIN: {
				Context context = getContext();
				((AndroidApplicationDisplayFactory) applicationDisplayFactory).isActivityFinishing(context);
				break;
			}
			case CARD_VALIDATION_END:
				((AndroidApplicationDisplayFactory) applicationDisplayFactory).dismissProgress();
				break;
			// When the card checks pass, RegisterCardPageTask with code 0 goes through
			// runOnUiThread, which runs it at once on the UI thread and posts it from any other
			// thread.
			case CARD_VALIDATION_SUCCESS:
				//Async Call
				getActivity().runOnUiThread(
						new RegisterCardPageTask(this, 0)
				);
				break;
			case CARD_VALIDATION_ERROR: {
				// The step is marked incomplete first. The toast then shows a generic message when
				// no response came back, and otherwise the localized name of the response's error
				// type.
				notifyIncomplete();
				ControllerResponse controllerResponse = event.response;
				String errorMessage;
				if (controllerResponse == null) {
					errorMessage = getString(R.string.fragment_register_customer_unknown_error);
					((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(errorMessage);
				} else {
					errorMessage = EnumUtil.getLocalizedName(getActivity(), controllerResponse.getErrorType());
					((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(errorMessage);
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Relies on onCreate having run, since systemServiceLocator is injected only there.
		systemServiceLocator.eventBus.unsubscribe(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_card_page_show);
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		notifyIncomplete();
		ValidatorErrorUtil.showValidationErrorsWithoutScroll(getContext(), systemServiceLocator, errors);
	}

	@Override
	public void onValidationSucceeded() {

		//skipBtn was clicked
		if (isAlwaysValid()) {
			// The flag is reset first, so a later validation pass checks the fields again.
			setAlwaysValid(false);
			notifyCompleted();
			callIsValidCallbackOnce();
			return;
		}

		// Runs the confirm field's validators, including the match check added in onViewCreated;
		// on a mismatch the method returns without marking the step complete or incomplete.
		if (!etConfirmCardNumber.validate()) {
			return;
		}

		CustomerRegistrationService customerRegistrationService = applicationServiceLocator.customerRegistrationService;
		String cardNumber = etCardNumber.getText().toString();
		((AndroidCustomerRegistrationService) customerRegistrationService).registrationForm.setVisibleCardNumber(cardNumber);
		// Stores the typed number, not the confirmation, before requesting billing plans.
		customerRegistrationService.loadBillingPlans();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Without a billing plan the setup below cannot read its card requirement.
		// RegisterCardPageTask with code 1 is therefore posted to the view, and the method returns
		// before any field is configured.
		if (applicationServiceLocator != null
				&& ((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan == null) {
			if (view != null) {
				//Async Call
				view.post(
						new RegisterCardPageTask(this, 1)
				);
			}
			return;
		}

		// mark all fields that are required
		ValidationPostfixUtil.applyRequiredMarkers(true, etCardNumber, etConfirmCardNumber);

		ArrayList<InputFilter> filters = new ArrayList<>();

		ConfigurationManager configurationManager = applicationServiceLocator.configurationManager;

		//set max length if exists
		Integer maxCharacters = configurationManager.getIntValue(ConfigurationParamType.APP_SERVER, "maxCardVisibleNumberLength", 0);
		if (maxCharacters != null && maxCharacters > 0) {
			etCardNumber.setMaxCharacters(maxCharacters);
			etConfirmCardNumber.setMaxCharacters(maxCharacters);
			filters.add(new InputFilter.LengthFilter(maxCharacters));
		}

		final ValidationPattern validationPattern = applicationServiceLocator.configurationManager.getCardVisibleNumberPattern();
		if(validationPattern != null) {
			boolean isNumeric = validationPattern == ValidationPattern.NUMERIC;
			// A NUMERIC pattern gets a number keyboard with the decimal flag; any other pattern
			// gets text input in the visible-password variation.
			int inputType = isNumeric ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			filters.add(new PatternInputFilter(validationPattern.getPatternAsString()));

			etCardNumber.setInputType(inputType);
			// setInputType can switch password variations to a monospace face, so the default face
			// is set again afterwards.
			etCardNumber.setTypeface(Typeface.DEFAULT);
			etConfirmCardNumber.setInputType(inputType);
			etConfirmCardNumber.setTypeface(Typeface.DEFAULT);
		}

		// setFilters replaces the existing filters, so it is called only when there is something
		// to apply; both fields share the same array.
		if (!filters.isEmpty()) {
			InputFilter[] inputFilters = filters.toArray(new InputFilter[0]);
			etCardNumber.setFilters(inputFilters);
			etConfirmCardNumber.setFilters(inputFilters);
		}

		String errorString = getString(R.string.validation_card_confirm_not_match);
		etConfirmCardNumber.validators.add(new METValidator(errorString) {
			@Override
			public boolean isValid(CharSequence text, boolean isEmpty) {
				// Uses an exact string comparison with no trimming, so "1234" against "1234 "
				// fails.
				return text.toString().equals(etCardNumber.getText().toString());
			}
		});

		// The editor listener and the skip click handler are installed only on this path, after a
		// billing plan exists.
		etConfirmCardNumber.setOnEditorActionListener(
				new EditorActionDispatcher(
						this,
						1
				));
		skipBtn.setOnClickListener(
				new ClickHandler(
						this,
						2));

		// The skip button is hidden when the billing plan marks card input as required, and shown
		// otherwise.
		boolean cardIsRequired = ObjUtil.isTrue(((AndroidCustomerRegistrationService) applicationServiceLocator.customerRegistrationService).billingPlan.getExistingCardInputIsRequired());
		skipBtn.setVisibility(cardIsRequired ? View.GONE : View.VISIBLE);
	}
}
