/*
 * Shows a promotional text page in the registration wizard. The page is one TextView built in code
 * and styled with padding, the primary text colour, a 16sp size and the Lato font. Its text is
 * HTML read from the APP_SERVER configuration key promoTextBeforeSignup. The step is marked always
 * valid, validation errors are ignored, and a successful validation only reports completion to the
 * wizard.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

import javax.inject.Inject;

public class RegisterPromoPage extends ValidationWizardStep {

    /**
     * Injected in onCreate, before onCreateView reads the configuration manager from it.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    public RegisterPromoPage() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalvadexApplication.getApplicationComponent(getContext()).inject(this);
        this.setAlwaysValid(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView promoTextView = new TextView(inflater.getContext());
        // 16dp is converted to pixels with the screen density and then truncated by the cast: at
        // density 2.0 this gives 32px and a top padding of twice that, 64px; at 1.33 it gives
        // 21px.
        final int padding16dp =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        promoTextView.setPadding(padding16dp, padding16dp * 2, padding16dp, padding16dp);
        promoTextView.setTextColor(inflater.getContext().getResources().getColor(R.color.text_primary));
        promoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        promoTextView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.lato));
        String promoText = applicationServiceLocator.configurationManager.getString(ConfigurationParamType.APP_SERVER, "promoTextBeforeSignup");
        // A missing configuration value becomes an empty string, so the page shows blank text
        // instead of passing null to Html.fromHtml.
        if(promoText == null){
            promoText = "";
        }

        promoTextView.setText(Html.fromHtml(promoText));

        return promoTextView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.signup_promotion_page_show);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
    }

    @Override
    public void onValidationSucceeded() {
        notifyCompleted();
        this.callIsValidCallbackOnce();
    }
}
