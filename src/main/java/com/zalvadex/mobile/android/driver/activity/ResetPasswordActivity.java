/*
 * Lets a user set a new password using a reset token taken from the intent or from saved state.
 * Tapping the reset button, or pressing GO on the confirm field, runs the Saripaar validator over
 * the annotated fields. On success the password field's own regex rule is checked too, a BEGIN
 * event is published and the password request is enqueued. onResetPasswordEvent then turns BEGIN,
 * ERROR, SUCCESS and END events into a progress view, toasts, or finishing with RESULT_OK, and the
 * reset button's enabled state follows network connectivity.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.view.ToastView;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.core.client.UsersApi;
import com.zalvadex.mobile.core.event.ResetPasswordEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SetPasswordForUserWhichForgotPasswordCallback;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.List;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class ResetPasswordActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {
    public static final int DEFAULT_VALUE = 0;

    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    public AndroidSystemServiceLocator androidServiceLocator;

    /**
     * Created in onCreate with this activity as its listener; it reports back through
     * onValidationSucceeded or onValidationFailed.
     */
    public Validator validator;

    /**
     * The reset token sent along with the new password; it is kept across recreation through the
     * "token" bundle key.
     */
    public String token;

    @Password(messageResId = R.string.validation_password_rule)
    @BindView( R.id.activity_reset_password_password ) Material3InputEditText etPassword;
    @BindView( R.id.activity_reset_password_password_confirm )
    @NotEmpty(messageResId = R.string.validation_password_confirm_required)
    @ConfirmPassword(messageResId = R.string.validation_password_confirm_not_match)
    Material3InputEditText etPasswordConfirm;
    @BindView( R.id.activity_reset_password_btn_reset ) Button btnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getAllowed()) {
            return;
        }
        ApplicationComponentHolder.getComponent().inject(this);

        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.activity_reset_password));

        validator = new Validator(this);
        validator.setValidationListener(this);

        // The token is read from the intent if it is there, otherwise from saved state. With
        // neither, an unexpected-error toast is shown and finish() is called, but onCreate keeps
        // running through the lines below.
        if (getIntent() == null || !getIntent().hasExtra("token")) {
            if (savedInstanceState == null || !savedInstanceState.containsKey("token"))  {
                ((AndroidApplicationDisplayFactory) androidServiceLocator.applicationDisplayFactory).showLongToast(EnumUtil.getLocalizedName(this, ErrorType.UNEXPECTED_ERROR));
                finish();
            } else {
                token = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, "token");
            }
        } else {
            token = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, "token");
        }
        // set validators after validator
        int minPasswordLength = applicationServiceLocator.configurationManager.getMinPasswordLength();
        // The same hint text serves as the regex rule's error message and as the field's helper
        // text, so the rule and its description share one minimum length.
        String hint = RegexPatternKt.makePasswordHint(getString(R.string.validation_password_rule), minPasswordLength);
        // This rule lives on the field itself, not in Saripaar, so it is checked separately by
        // etPassword.validate().
        etPassword.validators.add(new RegexpValidator(hint, RegexPatternKt.getPasswordRule(minPasswordLength)));
        etPassword.setHelperText(hint);
    }

    @OnClick(R.id.activity_reset_password_btn_reset)
    public void onResetClick() {
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.reset_password_reset_button_click);

        // The outcome arrives in one of the two ValidationListener methods below.
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // Passing the Saripaar annotations isn't enough: the field's regex rule added in onCreate
        // must pass too, or nothing is sent.
        if (!etPassword.validate()) {
            return;
        }
        String password = etPassword.getText().toString();
        AuthenticationService authenticationService = androidServiceLocator.authenticationService;
        // BEGIN is published before the request is enqueued, so the handler below shows progress
        // first; the callback is built on the same authentication service and its event bus.
        authenticationService.eventBus.publish(new ResetPasswordEvent(ResetPasswordEvent.Type.BEGIN));
        SetPasswordForUserWhichForgotPasswordCallback callback = new SetPasswordForUserWhichForgotPasswordCallback(authenticationService);
        UsersApi usersApi = authenticationService.getUsersApi();
        usersApi.enqueue(usersApi.usersService.setPasswordForUserWhichForgotPassword(token, password), callback);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(this, androidServiceLocator, errors);
        // The field's regex rule is also run on failure, so its message can show alongside the
        // Saripaar errors.
        etPassword.validate();
    }

    /**
     * Receives ResetPasswordEvent instances from the event bus, with AliveObjectFilter applied to
     * delivery.
     */
    @Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onResetPasswordEvent(ResetPasswordEvent event) {
        ApplicationDisplayFactory displayFactory = androidServiceLocator.applicationDisplayFactory;

        // BEGIN swaps in a progress view, ERROR shows the localized error as a long toast, SUCCESS
        // shows a success toast and finishes with RESULT_OK, and END dismisses the progress view.
        switch (event.type) {
            // The progress view is replaced here. END is the case that removes
            // it.
            case BEGIN:
                getString(R.string.loader_sending);
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
                break;
            case ERROR:
                ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(EnumUtil.getLocalizedName(this, event.error));
                break;
            case SUCCESS:
                String message = getString(R.string.activity_reset_password_success_message);
                AndroidApplicationDisplayFactory factory = (AndroidApplicationDisplayFactory) displayFactory;
                ToastView toastView = new ToastView(factory.context);
                toastView.showSuccessText(message);
                factory.displayToast(toastView, Toast.LENGTH_LONG);
                setResult(RESULT_OK);
                finish();
                break;
            case END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate recover the token when the intent no longer carries it.
        outState.putString("token", token);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow triggers back, and the item is then still passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnEditorAction( R.id.activity_reset_password_password_confirm )
    public boolean onEditorAction( int id ){
        // GO on the confirm field acts like tapping reset and consumes the action; any other
        // action returns false, so default handling continues.
        if (id == EditorInfo.IME_ACTION_GO) {
            onResetClick();
            return true;
        }
        return false;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void updateConnectivity(boolean isNetworkAvailable) {
        // The button is disabled while offline, but the GO key path through onEditorAction isn't
        // gated by this.
        btnConfirm.setEnabled( isNetworkAvailable );
    }
}
