/*
 * Shows the consent screen where a signed-in driver reviews profiling, terms and marketing
 * choices. onCreate injects dependencies, keeps the wrapped "orig_intent", binds the views and
 * starts a fetch of the logged-in customer's consent data; a successful fetch is handed to
 * ConsentUpdateCallback. DriverConsentPresets turns that customer record into plain boolean flags.
 * The profiling and agreement boxes carry Saripaar @Checked rules, and
 * DriverConsentValidationListener enables the agree button only while validation passes.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.core.client.UsersApi;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.FetchLoggedInCustomerDetailConsentCallback;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;

import app.zalvadex.ui.ConsentUpdateCallback;

import java.io.Serializable;

public class DriverConsentUpdateActivity extends ApiAwareActionBarActivity {

    public static final int defaultCode = 0;

    @BindView(R.id.driver_consent_profiling_container)
    ViewGroup profilingContainer;
    @BindView(R.id.driver_consent_profiling)
    @Checked
    MaterialCheckBox profiling;
    @BindView(R.id.driver_consent_profiling_text)
    TextView profilingText;

    @BindView(R.id.driver_consent_agreement_container)
    ViewGroup agreementContainer;
    @BindView(R.id.driver_consent_agreement_text)
    TextView agreementText;
    /**
     * The same rule applies to the agreement box; marketing has no rule and stays optional.
     */
    @BindView(R.id.driver_consent_agreement)
    @Checked
    MaterialCheckBox agreement;

    @BindView(R.id.driver_consent_marketing_container)
    ViewGroup marketingContainer;
    @BindView(R.id.driver_consent_marketing_text)
    TextView marketingText;
    @BindView(R.id.driver_consent_marketing)
    MaterialCheckBox marketing;

    @BindView(R.id.driver_consent_agree_button)
    TextView agreeButton;

    /**
     * A Parcelable read from the "orig_intent" extra; it is null if the launcher did not supply
     * one.
     */
    public Intent originalIntent;

    public DriverConsentPresets consentPresets;

    public BillingCustomerContractDto billingContractDto = null;

    public ConfigurationManager configurationManager;

    /**
     * Used by the fetch in onCreate, so it must be set by the inject call before then.
     */
    public AuthenticationService authenticationService;

    public CustomerBillingAccountService billingAccountService;

    public Validator validator;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.driver_consent_title);

        // Injection comes first because authenticationService is used further down.
        ApplicationComponentHolder.getComponent().inject(this);

        originalIntent = getIntent().getParcelableExtra("orig_intent");

        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_driver_consent_update);
        ButterKnife.bind(this);

        SimpleApiCallback<CustomerDetailDto> callback = new SimpleApiCallback<>(this);
        callback.onSuccessListener = new ConsentUpdateCallback(this, 0);
        // The outer callback is started by hand; the request itself is enqueued with the wrapper
        // that holds it.
        callback.onStart();
        // Wraps the simple callback together with authenticationService, and the enqueued request
        // reports to this wrapper.
        FetchLoggedInCustomerDetailConsentCallback requestCallback =
                new FetchLoggedInCustomerDetailConsentCallback(callback, authenticationService);
        UsersApi usersApi = authenticationService.getUsersApi();
        usersApi.enqueue(usersApi.usersService.getLoggedInCustomerDetailConsentData(), requestCallback);
    }

    @Override
    public final boolean requiresAuth() {
        // The fetch asks for the logged-in customer's data, so this screen requires a signed-in
        // user.
        return true;
    }

    @Override
    public final void updateConnectivity(boolean isConnected) {
    }

    /**
     * A Serializable snapshot of the consent flags, so it can be stored in an Intent or a Bundle.
     */
    public static class DriverConsentPresets implements Serializable {
        public final boolean profilingNeedsConsent;
        public final boolean acceptedProfiling;
        public final boolean profilingRequired;
        public final boolean termsNeedConsent;
        public final boolean termsRequired;
        public final boolean showMarketingPreference;
        public final boolean subscribedToEmailUpdates;

        public DriverConsentPresets(CustomerDetailDto customerDto) {
            // Profiling needs consent when either the expired flag or the required flag is TRUE,
            // and a null flag counts as false. For example, expired null and required TRUE gives
            // true, while both null gives false.
            Boolean[] consentFlags = new Boolean[]{customerDto.getUserAcceptedProfilingExpired(), customerDto.getUserAcceptedProfilingRequired()};
            boolean needsConsent = false;

            // The bound of 2 is the array's length, and the loop stops at the first TRUE.
            for (int i = 0; i < 2; ++i) {
                Boolean b = consentFlags[i];
                if (b != null && b) {
                    needsConsent = true;
                    break;
                }
            }
            profilingNeedsConsent = needsConsent;

            acceptedProfiling = ObjUtil.isTrue(customerDto.getUserAcceptedProfiling());
            profilingRequired = ObjUtil.isTrue(customerDto.getUserAcceptedProfilingRequired());
            // The terms flags get the same any-TRUE check, reusing the array and the needsConsent
            // variable.
            consentFlags = new Boolean[]{customerDto.getUserAcceptedTermsAndConditionsExpired(), customerDto.getUserAcceptedTermsAndConditionsRequired()};
            needsConsent = false;

            for (int i = 0; i < 2; ++i) {
                Boolean b = consentFlags[i];
                if (b != null && b) {
                    needsConsent = true;
                    break;
                }
            }
            termsNeedConsent = needsConsent;

            termsRequired = ObjUtil.isTrue(customerDto.getUserAcceptedTermsAndConditionsRequired());
            // The marketing flags are copied through ObjUtil.isTrue without being combined.
            showMarketingPreference = ObjUtil.isTrue(customerDto.getShowMarketingPreference());
            subscribedToEmailUpdates = ObjUtil.isTrue(customerDto.getSubscribeToEmailUpdates());
        }
    }
}
