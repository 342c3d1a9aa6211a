/*
 * Registration form for an invited member, identified by a token taken from the intent or from
 * saved state. onCreate shows progress and fetches the member through InvitedMemberCallback, which
 * prefills the form and stores the returned detail; without a token the screen backs out. The save
 * item runs the Saripaar Validator. On success, onValidationSucceeded re-checks the password
 * field's own validators, copies the edited names and password into the stored detail and submits
 * it with the token. Registration service events then drive the progress dialog, the toasts and
 * the move to the login screen.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditTextKt;
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule;
import com.zalvadex.mobile.core.client.CustomerRegistrationApi;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class RegisterInvitedMemberPageActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    @NotEmpty(messageResId = R.string.validation_password_required)
    @Password(messageResId = R.string.validation_password_invalid_short)
    @BindView(R.id.activity_register_invited_member_password)
    public Material3InputEditText passwordText;

    @NotEmpty(messageResId = R.string.validation_password_confirm_required)
    @ConfirmPassword(messageResId = R.string.validation_password_confirm_not_match)
    @BindView(R.id.activity_register_invited_member_confirm_password)
    public Material3InputEditText retypePasswordText;

    @BindView(R.id.activity_register_invited_member_first_name)
    public Material3InputEditText firstNameText;

    @BindView(R.id.activity_register_invited_member_last_name)
    public Material3InputEditText lastNameText;

    @BindView(R.id.activity_register_invited_member_email)
    public Material3InputEditText emailText;

    /**
     * Set by InvitedMemberCallback on a successful lookup and edited in place by
     * onValidationSucceeded, which needs it to be non-null.
     */
    public CustomerDetailDto customerDetail;

    // to handle saved instance
    public String token;

    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    @Inject
    public AndroidDriverApplicationServiceLocator driverServiceLocator;

    /**
     * Created in onCreate with this activity as both target and listener. validate() reports back
     * through onValidationSucceeded or onValidationFailed.
     */
    public Validator validator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getAllowed()) return;

        ApplicationComponentHolder.getComponent().inject(this);

        setContentView(R.layout.activity_register_invited_member_page);
        ButterKnife.bind(this);

        ValidationPostfixUtil.applyRequiredMarkers(true, firstNameText, lastNameText, emailText, passwordText, retypePasswordText);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The toolbar installed just above supplies this action bar. Its up arrow is handled as
        // back in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        setTitle(getString(R.string.activity_register_invited_title));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The Validator must exist before the email rule and the name validations below are
        // registered on it.
        validator = new Validator(this);
        validator.setValidationListener(this);

        final ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;
        getString(R.string.common_loading);
        getString(R.string.activity_register_invited_loading_message);
        ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
        // Looked up from both the intent and the saved state, using the key that
        // onSaveInstanceState writes.
        this.token = ActivityUtil.getStringExtra(this.getIntent(), savedInstanceState, "com.zalvadex.mobile.android.driver.token");
        if (this.token != null) {
            final CustomerRegistrationApi registrationCustomerService = systemServiceLocator.apiService.customerRegistrationApi;
            registrationCustomerService.enqueue(
                    registrationCustomerService.customerRegistrationApiService.findInvitedMemberByToken(this.token),
                    new InvitedMemberCallback(this, displayFactory));
        } else {
            // With no token there is nothing to look up, so the screen backs out. onCreate still
            // continues to configure the fields after this call.
            this.onBackPressed();
        }

        final PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();

        validator.put(emailText, new EditTextWithPatterRule(
                R.string.validation_email_invalid,
                "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
        );

        passwordText.setTransformationMethod(passwordTransformationMethod);
        retypePasswordText.setTransformationMethod(passwordTransformationMethod);

        Material3InputEditTextKt.addFirstNameValidation(this.firstNameText, driverServiceLocator.configurationManager, this.validator);
        Material3InputEditTextKt.addLastNameValidation(this.lastNameText, driverServiceLocator.configurationManager, this.validator);

        // The configured minimum length feeds both the hint text and the regex, so the helper text
        // and the rule stay consistent.
        final int minimumPasswordStrength = driverServiceLocator.configurationManager.getMinPasswordLength();
        final String passwordRuleString = RegexPatternKt.makePasswordHint(getString(R.string.validation_password_rule), minimumPasswordStrength);
        final String passwordRegex = RegexPatternKt.getPasswordRule(minimumPasswordStrength);

        // RegexpValidator uses passwordRuleString as its error message, so the same hint appears
        // as helper text and as the failure message.
        passwordText.validators.add(new RegexpValidator(passwordRuleString, passwordRegex));
        passwordText.setHelperText(passwordRuleString);

        retypePasswordText.validators.add(new PasswordConfirmValidator(this, getString(R.string.validation_password_confirm_equal)));
        // The Next key on this last field hides the keyboard through EditorActionListener.
        retypePasswordText.setOnEditorActionListener(new EditorActionListener(this));
    }

    @Override
    public final boolean requiresAuth() {
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Clearing first keeps the save item from being added twice when the menu is rebuilt.
        menu.clear();
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void updateConnectivity(boolean connected) {
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.save_menu_button:
                // The event is logged before validation, so it counts every save attempt,
                // including ones that fail.
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_member_submitted);
                validator.validate();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onValidationSucceeded() {
        final ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;
        final CustomerRegistrationService customerRegistrationService = driverServiceLocator.customerRegistrationService;

        // Saripaar's rules have passed here, but the regex validator added to passwordText in
        // onCreate is checked separately and can still reject the password.
        if (!passwordText.validate()) {
            ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(getString(R.string.validation_password_invalid_short));
        } else {
            // Names are trimmed, but the password is stored as typed. The email field is not
            // copied back, so the detail keeps the email returned by the lookup.
            customerDetail.setFirstName(firstNameText.getText().toString().trim());
            customerDetail.setLastName(lastNameText.getText().toString().trim());
            customerDetail.setUserPassword(passwordText.getText().toString());
            // Terms are marked accepted on every submit that reaches this point.
            customerDetail.setUserAcceptedTerms(true);
            // Prefers the stored token and falls back to the intent extra under the same key.
            final String token = this.token != null ? this.token : this.getIntent().getStringExtra("com.zalvadex.mobile.android.driver.token");
            customerRegistrationService.saveCustomerDetails(customerDetail, token);
        }
    }

    @Override
    public final void onValidationFailed(List<ValidationError> errors) {
        // Errors are shown without scrolling. passwordText.validate() also runs the field's own
        // validators, so their message appears even when Saripaar failed on another field.
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(this, systemServiceLocator, errors);
        passwordText.validate();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, so coming back to the screen counts as another page view.
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_member_page_show);
    }

    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent event) {
        final ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;

        switch (event.type) {
            case MEMBER_REGISTRATION_SUCCESS:
                final String registrationSuccessMessage = getString(R.string.activity_register_invited_register_success);
                ((AndroidApplicationDisplayFactory) displayFactory).showShortToast(registrationSuccessMessage);
                // Finishing after starting login takes this form off the back stack, so going back
                // from login does not return here.
                LoginPageActivity.Companion.start(this);
                finish();
                break;
            case MEMBER_REGISTRATION_ERROR:
                // EnumUtil maps the response's error type to a localized name. When the event
                // carries no response, the generic registration error is shown instead.
                if (event.response != null) {
                    final String error = EnumUtil.getLocalizedName(this, event.response.getErrorType());
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(error);
                } else {
                    final String registrationErrorMessage = getString(R.string.activity_register_invited_register_error);
                    ((AndroidApplicationDisplayFactory) displayFactory).showShortToast(registrationErrorMessage);
                }
                break;
            case MEMBER_REGISTRATION_BEGIN:
                getString(R.string.activity_register_invited_registering);
                getString(R.string.activity_register_invited_registering_message);
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
                break;
            case MEMBER_REGISTRATION_END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads, so a recreated activity repeats the
        // lookup with the token instead of backing out.
        outState.putString("com.zalvadex.mobile.android.driver.token", this.token);
    }
}
