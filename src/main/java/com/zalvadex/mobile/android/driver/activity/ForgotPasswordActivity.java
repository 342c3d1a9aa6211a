/*
 * Lets a signed-out user request a password reset for an email address. The confirm button runs
 * Saripaar validation over the annotated email field. On success the activity publishes a BEGIN
 * restore event and fetches the Firebase messaging token, passing the token task's completion and
 * failure to callbacks built around the authentication service. Progress, success and error come
 * back as RestorePasswordEvent messages from the event bus, and a successful reset ends the
 * activity once the user confirms its dialog.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callbacks.CallbackAdapter;
import app.map.DispatchingCallback;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.core.event.RestorePasswordEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.List;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class ForgotPasswordActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    @BindView(R.id.forgot_password_email)
    @NotEmpty(messageResId = R.string.validation_email_required)
    @Pattern(messageResId = R.string.validation_email_invalid, regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
    Material3InputEditText etEmail;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.forgot_password_confirm)
    MaterialButton btnConfirm;

    /**
     * Filled by injection in onCreate and null until then, so nothing may use it earlier.
     */
    public AndroidSystemServiceLocator serviceLocator;
    public Validator validator;

    @OnClick(R.id.forgot_password_confirm)
    public void onConfirmClicked() {
        // Logged before validating, so each tap is counted even when the email is then rejected.
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.forgot_password_send_button_click);
        // Reports the outcome through onValidationSucceeded or onValidationFailed, which onCreate
        // registers as the listener.
        validator.validate();
    }

    //<editor-fold desc="android lifecycle">
    @Override
    public final boolean requiresAuth() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() returns true, setup stops after the superclass call and none of the
        // views, fields or subscriptions below are created.
        if (getAllowed())
            return;
        setContentView(R.layout.activity_forgot_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Injection fills serviceLocator, which the subscription at the end of this method needs.
        ApplicationComponentHolder.getComponent().inject(this);
        // Binding needs the layout set above to be inflated already; it fills etEmail, toolbar and
        // btnConfirm.
        ButterKnife.bind(this);
        setTitle(getString(R.string.activity_forgot_password_label));
        // The validator reads the Saripaar annotations on this object's fields, so it is created
        // after ButterKnife has filled them.
        validator = new Validator(this);
        validator.setValidationListener(this);
        // From here on, onRestorePasswordEvent receives events posted on this bus.
        serviceLocator.eventBus.subscribe(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // A home press still falls through to the superclass call below, and that call's
            // result is returned.
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    //</editor-fold>

    //<editor-fold desc="event bus">

    @Override
    public final void updateConnectivity(boolean connected) {
        // Keeps reset requests from being sent while offline.
        btnConfirm.setEnabled(connected);
    }

    /**
     * Delivery is filtered through AliveObjectFilter. BEGIN and END bracket the request with a
     * progress indicator, and event types not listed are ignored.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onRestorePasswordEvent(RestorePasswordEvent event) {
        switch (event.type) {
            case BEGIN:
                ((AndroidApplicationDisplayFactory) serviceLocator.applicationDisplayFactory).showProgress(this);
                break;
            case END:
                ((AndroidApplicationDisplayFactory) serviceLocator.applicationDisplayFactory).dismissProgress();
                break;
            case SUCCESS:
                String message = getString(R.string.activity_forgot_password_success_message);
                ((AndroidApplicationDisplayFactory) serviceLocator.applicationDisplayFactory).showOkDialog(this, message,
                        this::finish);
                break;
            case ERROR:
                ErrorType error = event.error;
                ((AndroidApplicationDisplayFactory) serviceLocator.applicationDisplayFactory).showLongToast(EnumUtil.getLocalizedName(this, error));
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="validations">
    @Override
    public final void onValidationSucceeded() {
        String email = etEmail.getText().toString();
        AuthenticationService authenticationService = serviceLocator.authenticationService;
        // Published before the token is fetched, so the progress indicator shows while Firebase
        // works asynchronously.
        authenticationService.eventBus.publish(new RestorePasswordEvent(RestorePasswordEvent.Type.BEGIN));
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        // The completion listener receives the authentication service and the entered email; both
        // listeners run when the token task finishes.
        token.addOnCompleteListener(new CallbackAdapter<>(17, authenticationService, email));
        token.addOnFailureListener(new DispatchingCallback(authenticationService, 26));
    }

    @Override
    public final void onValidationFailed(List<ValidationError> errors) {
        // Shows the collected errors without scrolling the layout.
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(this, serviceLocator, errors);
    }
    //</editor-fold>
}
