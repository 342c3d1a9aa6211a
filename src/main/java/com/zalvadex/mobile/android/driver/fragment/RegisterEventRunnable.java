/*
 * Carries a register fragment, an event and an integer kind, and applies the event to the fragment
 * when run. Kind 0 treats the event as a wizard navigation event that validates, moves back,
 * cancels or toggles the next button. Any other kind treats it as a customer registration service
 * event, which drives the progress indicator, the success redirect to the main screen and error
 * feedback. Error feedback goes through ordered checks: a page jump for some error types, a
 * backend message for invalid request data, then a localized error name with a generic fallback.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.core.wizard.Wizard;
import com.zalvadex.mobile.android.core.wizard.WizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

public final class RegisterEventRunnable implements Runnable {
    /**
     * Chooses how run casts the event: 0 expects a RegisterPageFragmentEvent and every other value
     * a CustomerRegistrationServiceEvent; a mismatched pair fails with ClassCastException when
     * run.
     */
    public final int kind;

    public final RegisterPageFragment fragment;
    public final Event event;


    public RegisterEventRunnable(RegisterPageFragment fragment, Event event, int kind){
        this.kind = kind;
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {

                // Event types without a case below leave the fragment untouched.
                switch (((RegisterPageFragmentEvent) event).eventType) {
                    // Forward does not advance directly: the current step, which must be a
                    // ValidationWizardStep, validates itself and reports to a
                    // RegisterStepValidCallback for this fragment; nothing happens once the
                    // fragment has no activity.
                    case EVENT_WIZARD_FORWARD: {
                        // validate the current step before moving on
                        if (fragment.getActivity() != null) {
                            ((ValidationWizardStep) fragment.wizard.getCurrentStep()).validate(new RegisterStepValidCallback(fragment));
                        }
                        return;
                    }
                    case EVENT_WIZARD_BACKWARD: {
                        fragment.goBack();
                        return;
                    }
                    case EVENT_WIZARD_CANCEL: {
                        // Cancel goes through the activity's back handling, so leaving the wizard
                        // takes the same path as the system back key.
                        fragment.getActivity().onBackPressed();
                        return;
                    }
                    case EVENT_WIZARD_HIDE_NEXT: {
                        // INVISIBLE rather than GONE keeps the button's layout space, so nearby
                        // views do not move when it is shown again.
                        fragment.nextButton.setVisibility(View.INVISIBLE);
                        return;
                    }
                    case EVENT_WIZARD_SHOW_NEXT: {
                        fragment.nextButton.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            }
            default: {
                ApplicationDisplayFactory af = fragment.systemServiceLocator.applicationDisplayFactory;
                CustomerRegistrationServiceEvent event = (CustomerRegistrationServiceEvent) this.event;

                switch (event.type) {
                    // Begin and end bracket the registration request; the end event dismisses the
                    // progress shown here.
                    case REGISTRATION_BEGIN: {
                        ((AndroidApplicationDisplayFactory) af).showProgress(fragment.getContext());
                        return;
                    }
                    case REGISTRATION_END: {
                        ((AndroidApplicationDisplayFactory) af).dismissProgress();
                        return;
                    }
                    case REGISTRATION_SUCCESS: {
                        // Show a toast
                        ((AndroidApplicationDisplayFactory) af).showShortToast(fragment.getString(R.string.register_success));

                        // Redirect to the main activity
                        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task has
                        // the activities above it cleared and receives this intent instead of
                        // being created again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        ConfigurationManager configurationManager = fragment.driverServiceLocator.configurationManager;
                        // The extra is added when the server setting is off or missing, since the
                        // default passed here is false.
                        if (!configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "automaticDriverActivationOnRegistration", false)) {
                            intent.putExtra("activation_needed", true);
                        }
                        // The registration activity is finished before the main screen starts, so
                        // back from the main screen does not return to registration.
                        fragment.getActivity().finish();
                        fragment.startActivity(intent);
                        return;
                    }
                    case REGISTRATION_ERROR: {
                        ControllerResponse<?> response = event.response;
                        // Without a response only a generic message is shown; no page jump or step
                        // reload happens.
                        if (response == null) {
                            ((AndroidApplicationDisplayFactory) af).showLongToast(fragment.getString(R.string.register_unknown_error));
                        } else {
                            if (response.getErrorType() != null) {
                                // Duplicate identity errors send the wizard to page index 1 and
                                // plan errors to index 0, jumping without animation and then
                                // refreshing the navigation buttons; both break out, so a message
                                // is still shown below.
                                switch(response.getErrorType()){
                                    case EMAIL_ADDRESS_IS_ALREADY_BEING_USED:
                                    case USER_NAME_IS_ALREADY_BEING_USED:
                                    case PHONE_NUMBER_IS_ALREADY_IN_USE:
                                    case CUSTOMER_ALREADY_EXIST: {
                                        fragment.wizard.viewPager.setCurrentItem(1, false);
                                        fragment.updateNavigation();
                                        break;
                                    }
                                    case NO_PLAN_WAS_FOUND:
                                    case MISMATCH_BETWEEN_ACCESS_PLAN_BALANCE_TYPE_AND_CONTRACT_BALANCE_TYPE: {
                                        fragment.wizard.viewPager.setCurrentItem(0, false);
                                        fragment.updateNavigation();
                                        break;
                                    }
                                    // The message names the external id with a label chosen by
                                    // configuration, and the return skips the generic message and
                                    // the payment step reload.
                                    case EXTERNAL_REGISTRATION_ID_INVALID: {
                                        String labelKey = fragment.driverServiceLocator.configurationManager.getString(ConfigurationParamType.DRIVER_PORTAL, "externalIdRegLabelKey");
                                        String externalId = fragment.getString(R.string.fragment_reg_customer_external_id);
                                        // "SSN" and "FC" select alternative label strings; any
                                        // other value or null keeps the default label.
                                        if (labelKey != null && labelKey.equals("SSN")) {
                                            externalId = fragment.getString(R.string.fragment_reg_customer_external_id_ssn);
                                        } else if (labelKey != null && labelKey.equals("FC")) {
                                            externalId = fragment.getString(R.string.fragment_reg_customer_business_external_id_fc);
                                        }
                                        ((AndroidApplicationDisplayFactory) af).showLongToast(fragment.getString(R.string.error_type_EXTERNAL_REGISTRATION_ID_INVALID, externalId));
                                        return;
                                    }
                                    default:
                                        break;
                                }

                                // message sent by the backend after the "Message:" marker
                                if (response.getErrorType() != null
                                        && response.getErrorType() == ErrorType.INVALID_REQUEST_DATA
                                        && response.getErrors().get(0) != null
                                        && response.getErrors().get(0).getMessageKey() != null) {
                                    // Text after the marker is shown as is, e.g. "key Message:
                                    // Invalid plate" splits into "key " and " Invalid plate", and
                                    // the second part, with its leading space, becomes the toast.
                                    // Without the marker the split has one part, the message is
                                    // empty and the localized name is used instead.
                                    String[] messageParts = response.getErrors().get(0).getMessageKey().split("Message:");
                                    String reponseMessage = messageParts.length > 1 ? messageParts[1] : "";
                                    if (!reponseMessage.isEmpty()) {
                                        ((AndroidApplicationDisplayFactory) af).showLongToast(reponseMessage);
                                        return;
                                    }
                                }

                                // A result that is null or equal to the constant's own name counts
                                // as untranslated, e.g. "NO_PLAN_WAS_FOUND" returned unchanged
                                // shows the generic unknown error.
                                String enumMessage = EnumUtil.getLocalizedName(fragment.getContext(), response.getErrorType());

                                if ((enumMessage == null) || enumMessage.equals(response.getErrorType().name())) {
                                    ((AndroidApplicationDisplayFactory) af).showLongToast(fragment.getString(R.string.register_unknown_error));
                                } else {
                                    ((AndroidApplicationDisplayFactory) af).showLongToast(enumMessage);
                                }
                            } else {
                                // Without an error type the first error's message key is shown
                                // directly; an empty or null error list falls back to the generic
                                // message.
                                if (response.getErrors() != null && response.getErrors().size() > 0) {
                                    ((AndroidApplicationDisplayFactory) af).showLongToast(response.getErrors().get(0).getMessageKey());
                                } else {
                                    ((AndroidApplicationDisplayFactory) af).showLongToast(fragment.getString(R.string.register_unknown_error));
                                }
                            }
                            // After each error with a response, except the external id case that
                            // returned early, a payment page step that is current is reloaded.
                            Wizard wizard = fragment.wizard;
                            if (wizard != null) {
                                WizardStep step = wizard.getCurrentStep();
                                if (step instanceof RegisterMonerisPaymentPageFragment) {
                                    ((RegisterMonerisPaymentPageFragment) step).reload();
                                }
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }
}
