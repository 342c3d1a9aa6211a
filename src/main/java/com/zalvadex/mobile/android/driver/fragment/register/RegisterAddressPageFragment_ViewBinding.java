/*
 * Binds the views of the register address page into RegisterAddressPageFragment's fields through
 * ButterKnife helpers. The constructor looks up each view by id under the given root, casts it to
 * the field's type and assigns it. This covers the billing section, the shipping section, the
 * same-address switch and the shipping container. The shipping zip code view also gets an editor
 * action listener that forwards to the fragment, and that view is kept in a field. All binding
 * happens inside the constructor, so the fragment's fields are set once it returns.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3EditTextLiveVerification;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Holds no reference to the fragment; the only state it keeps is the shipping zip code view.
 */
public class RegisterAddressPageFragment_ViewBinding implements Unbinder {


    /**
     * The same view object that became shippingZipCodeText and received the editor action
     * listener.
     */
    public final View shippingZipCodeView;

    /**
     * The fragment parameter is final so the anonymous listener below can call back into it.
     */
    public RegisterAddressPageFragment_ViewBinding(final RegisterAddressPageFragment fragmentRegister, View view) {
        // findRequiredViewAsType does the lookup and the cast in one step; the quoted description
        // is used only in the exception message when the id is absent or the view has another
        // type.
        fragmentRegister.scrollView = (ScrollView) Utils.findRequiredViewAsType(view, R.id.root_scroll, "field 'scrollView'", ScrollView.class);
        // This two-step form finds the view first and then casts it, reporting the same field
        // description on failure; the billing spinners cover country, region and US state.
        fragmentRegister.billingCountrySpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_country, "field 'billingCountrySpinner'"), R.id.fragment_register_payment_country, "field 'billingCountrySpinner'", MaterialSpinnerView.class);
        fragmentRegister.billingRegionSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_region, "field 'billingRegionSpinner'"), R.id.fragment_register_payment_region, "field 'billingRegionSpinner'", MaterialSpinnerView.class);
        fragmentRegister.billingUsaStateSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_usa_state, "field 'billingUsaStateSpinner'"), R.id.fragment_register_payment_usa_state, "field 'billingUsaStateSpinner'", MaterialSpinnerView.class);
        // Billing text inputs use the live-verification edit text type, except the zip code below,
        // which is a plain Material3InputEditText.
        fragmentRegister.billingAddressText = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_address, "field 'billingAddressText'"), R.id.fragment_register_payment_address, "field 'billingAddressText'", Material3EditTextLiveVerification.class);
        fragmentRegister.billingAddressLine2Text = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_address_line_2, "field 'billingAddressLine2Text'"), R.id.fragment_register_payment_address_line_2, "field 'billingAddressLine2Text'", Material3EditTextLiveVerification.class);
        fragmentRegister.billingHouseNumber = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_billing_house_number, "field 'billingHouseNumber'"), R.id.fragment_register_billing_house_number, "field 'billingHouseNumber'", Material3EditTextLiveVerification.class);
        fragmentRegister.billingCityText = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_city, "field 'billingCityText'"), R.id.fragment_register_payment_city, "field 'billingCityText'", Material3EditTextLiveVerification.class);
        fragmentRegister.billingMunicipalityText = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_municipality, "field 'billingMunicipalityText'"), R.id.fragment_register_payment_municipality, "field 'billingMunicipalityText'", Material3EditTextLiveVerification.class);
        fragmentRegister.billingZipCodeText = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_zipcode, "field 'billingZipCodeText'"), R.id.fragment_register_payment_zipcode, "field 'billingZipCodeText'", Material3InputEditText.class);
        // The shipping fields mirror the billing ones and use separate ids under the shipping
        // address prefix.
        fragmentRegister.shippingCountrySpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_address_country, "field 'shippingCountrySpinner'"), R.id.fragment_register_shipping_address_country, "field 'shippingCountrySpinner'", MaterialSpinnerView.class);
        fragmentRegister.shippingUsaStateSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_address_usa_state, "field 'shippingUsaStateSpinner'"), R.id.fragment_register_shipping_address_usa_state, "field 'shippingUsaStateSpinner'", MaterialSpinnerView.class);
        fragmentRegister.shippingRegionSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_address_region, "field 'shippingRegionSpinner'"), R.id.fragment_register_shipping_address_region, "field 'shippingRegionSpinner'", MaterialSpinnerView.class);
        fragmentRegister.shippingAddressTextLine1 = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_address_address_line_1, "field 'shippingAddressTextLine1'"), R.id.fragment_register_shipping_address_address_line_1, "field 'shippingAddressTextLine1'", Material3EditTextLiveVerification.class);
        fragmentRegister.shippingAddressTextLine2 = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_address_address_line_2, "field 'shippingAddressTextLine2'"), R.id.fragment_register_shipping_address_address_line_2, "field 'shippingAddressTextLine2'", Material3EditTextLiveVerification.class);
        fragmentRegister.shippingHouseNumber = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_house_number, "field 'shippingHouseNumber'"), R.id.fragment_register_shipping_house_number, "field 'shippingHouseNumber'", Material3EditTextLiveVerification.class);
        fragmentRegister.shippingCityText = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_address_city, "field 'shippingCityText'"), R.id.fragment_register_shipping_address_city, "field 'shippingCityText'", Material3EditTextLiveVerification.class);
        fragmentRegister.shippingMunicipalityText = (Material3EditTextLiveVerification) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_address_municipality, "field 'shippingMunicipalityText'"), R.id.fragment_register_shipping_address_municipality, "field 'shippingMunicipalityText'", Material3EditTextLiveVerification.class);

        // Looked up once because the same view serves both the field and the listener; the
        // description names both uses, so a failure message mentions each of them.
        View shippingZipCodeView = Utils.findRequiredView(view, R.id.fragment_register_shipping_address_zipcode, "field 'shippingZipCodeText' and method 'onEditorAction'");
        fragmentRegister.shippingZipCodeText = (Material3InputEditText) Utils.castView(shippingZipCodeView, R.id.fragment_register_shipping_address_zipcode, "field 'shippingZipCodeText'", Material3InputEditText.class);

        this.shippingZipCodeView = shippingZipCodeView;
        ((TextView) shippingZipCodeView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only actionId is forwarded and the TextView and KeyEvent are dropped; the
                // fragment's boolean result tells the platform whether the action was consumed.
                return fragmentRegister.onEditorAction(actionId);
            }
        });

        // The same-address switch and the shipping container are bound last, and both are required
        // like every other view here.
        fragmentRegister.shippingAddressSame = (MaterialSwitch) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_payment_shipping_address_same, "field 'shippingAddressSame'"), R.id.fragment_register_payment_shipping_address_same, "field 'shippingAddressSame'", MaterialSwitch.class);
        fragmentRegister.shippingAddressContainer = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.fragment_register_shipping_address_container, "field 'shippingAddressContainer'"), R.id.fragment_register_shipping_address_container, "field 'shippingAddressContainer'", LinearLayout.class);
    }

    /**
     * Clears nothing: the fragment fields and the editor listener remain set after unbind()
     * returns.
     */
    public void unbind() {
    }
}
