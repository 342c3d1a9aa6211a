/*
 * Assigns every @BindView field of DriverConsentUpdateActivity from the given root view. These are
 * the container, text and check box for each of profiling, agreement and marketing, plus the agree
 * button. Each lookup fails fast with the quoted field name if the id is absent or the view has
 * another type.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * unbind is empty, so the activity keeps its view references after unbinding.
 */
public class DriverConsentUpdateActivity_ViewBinding implements Unbinder {
    public DriverConsentUpdateActivity_ViewBinding(DriverConsentUpdateActivity activity, View view) {
        // Assigning fields directly needs the activity's fields to be non-private, as they are.
        activity.profilingContainer = Utils.findRequiredViewAsType(view, R.id.driver_consent_profiling_container, "field 'profilingContainer'", ViewGroup.class);
        // findRequiredView plus castView makes the same check as findRequiredViewAsType above: it
        // throws if the id is missing or the view is not a MaterialCheckBox.
        activity.profiling = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_profiling, "field 'profiling'"), R.id.driver_consent_profiling, "field 'profiling'", MaterialCheckBox.class);
        activity.profilingText = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_profiling_text, "field 'profilingText'"), R.id.driver_consent_profiling_text, "field 'profilingText'", TextView.class);

        // Each lookup is independent, so their order does not matter.
        activity.agreementContainer = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_agreement_container, "field 'agreementContainer'"), R.id.driver_consent_agreement_container, "field 'agreementContainer'", ViewGroup.class);
        activity.agreementText = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_agreement_text, "field 'agreementText'"), R.id.driver_consent_agreement_text, "field 'agreementText'", TextView.class);
        activity.agreement = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_agreement, "field 'agreement'"), R.id.driver_consent_agreement, "field 'agreement'", MaterialCheckBox.class);

        activity.marketingContainer = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_marketing_container, "field 'marketingContainer'"), R.id.driver_consent_marketing_container, "field 'marketingContainer'", ViewGroup.class);
        activity.marketingText = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_marketing_text, "field 'marketingText'"), R.id.driver_consent_marketing_text, "field 'marketingText'", TextView.class);
        activity.marketing = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_marketing, "field 'marketing'"), R.id.driver_consent_marketing, "field 'marketing'", MaterialCheckBox.class);

        // The agree button is a TextView, and DriverConsentValidationListener toggles its enabled
        // state.
        activity.agreeButton = Utils.castView(Utils.findRequiredView(view, R.id.driver_consent_agree_button, "field 'agreeButton'"), R.id.driver_consent_agree_button, "field 'agreeButton'", TextView.class);
    }

    @Override
    public void unbind() {
    }

}
