/*
 * Copies views from an inflated layout into fields of an OtpAddressDialog, looking each one up by
 * resource id and checking it against the field's declared type. All work happens once, in the
 * constructor, so the target's fields are usable as soon as this binding exists. The zip code
 * field is also wired so its keyboard action is forwarded to the dialog's onEditorAction.
 * Unbinding does nothing, so fields and the listener stay attached after unbind.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3EditTextLiveVerification;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;

public class OtpAddressDialog_ViewBinding implements Unbinder {
    /**
     * Each lookup is a required one: a layout lacking one of these ids, or holding a view of
     * another type, fails here instead of leaving a null field. The quoted strings only name the
     * field in that failure message.
     */
    public OtpAddressDialog_ViewBinding(OtpAddressDialog target, View source) {
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.root_scroll, "field 'scrollView'", ScrollView.class);
        target.billingCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_country, "field 'billingCountrySpinner'"), R.id.fragment_register_payment_country, "field 'billingCountrySpinner'", MaterialSpinnerView.class);
        target.billingRegionSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_region, "field 'billingRegionSpinner'"), R.id.fragment_register_payment_region, "field 'billingRegionSpinner'", MaterialSpinnerView.class);
        target.billingUsaStateSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_usa_state, "field 'billingUsaStateSpinner'"), R.id.fragment_register_payment_usa_state, "field 'billingUsaStateSpinner'", MaterialSpinnerView.class);
        target.billingAddressText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_address, "field 'billingAddressText'"), R.id.fragment_register_payment_address, "field 'billingAddressText'", Material3EditTextLiveVerification.class);
        target.billingAddress2Text = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_address_line_2, "field 'billingAddress2Text'"), R.id.fragment_register_payment_address_line_2, "field 'billingAddress2Text'", Material3EditTextLiveVerification.class);
        target.billingHouseNumber = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_billing_house_number, "field 'billingHouseNumber'"), R.id.fragment_register_billing_house_number, "field 'billingHouseNumber'", Material3EditTextLiveVerification.class);
        target.billingCityText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_city, "field 'billingCityText'"), R.id.fragment_register_payment_city, "field 'billingCityText'", Material3EditTextLiveVerification.class);
        target.billingMunicipalityText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_municipality, "field 'billingMunicipalityText'"), R.id.fragment_register_payment_municipality, "field 'billingMunicipalityText'", Material3EditTextLiveVerification.class);
        // The zip code view is looked up once and used twice: cast into the dialog field and kept
        // for the editor-action listener.
        View view = Utils.findRequiredView(source, R.id.fragment_register_payment_zipcode, "field 'billingZipCodeText' and method 'onEditorAction'");
        target.billingZipCodeText = Utils.castView(view, R.id.fragment_register_payment_zipcode, "field 'billingZipCodeText'", Material3InputEditText.class);
        // Kept in a field so the listener's view is still reachable from the binding after the
        // constructor returns.
        zipCodeView = view;
        ((TextView) zipCodeView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Ignores the view and key event and passes only the action id; the dialog's return
            // value decides whether the action counts as handled.
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return target.onEditorAction(actionId);
            }
        });
        // Stored as a plain View with no cast, so any view type with this id is accepted.
        target.btnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * Final and assigned only in the constructor, after the cast above succeeds.
     */
    public final View zipCodeView;

  /**
   * Empty: fields and the zip code listener are left in place.
   */
  @Override
  public void unbind() {
  }
}
