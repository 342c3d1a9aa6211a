/*
 * Wires the OTP person dialog's widget fields to views inside an inflated layout: the constructor
 * looks up each view by resource id under the given root, checks its type, and assigns it straight
 * onto the dialog's fields. The root must already contain every listed id when the constructor
 * runs, because each lookup is required and a missing or wrongly typed view aborts binding. The
 * dialog's fields must stay non-private for these direct assignments to compile. The unbind method
 * makes no changes.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Implements Butter Knife's Unbinder so callers can keep one handle per binding and call unbind
 * when the dialog's view goes away.
 */
public class OTPPersonDialog_ViewBinding implements Unbinder {
    /**
     * Assigns fields top to bottom, so if one lookup throws, the fields before it are set and
     * every field after it stays unassigned. The view argument is the root searched, normally the
     * dialog's inflated content view.
     */
    public OTPPersonDialog_ViewBinding(OTPPersonDialog dialog, View view) {
        // findRequiredViewAsType does the lookup and type check in one call, with the same result
        // as the findRequiredView and castView pairs below. The quoted "field 'description'" text
        // only labels the error message if the id is absent.
        dialog.description = (TextView) Utils.findRequiredViewAsType(view, R.id.dialog_otp_desc, "field 'description'", TextView.class);
        // findRequiredView throws IllegalStateException when the id is missing; castView throws if
        // the found view is not the expected class. For example, if
        // dialog_otp_person_name_container were a TextView, binding would fail here rather than
        // later at first use.
        dialog.nameContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_person_name_container, "field 'nameContainer'"), R.id.dialog_otp_person_name_container, "field 'nameContainer'", ViewGroup.class);
        dialog.firstName = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_person_first_name, "field 'firstName'"), R.id.dialog_otp_person_first_name, "field 'firstName'", Material3InputEditText.class);
        dialog.lastName = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_person_last_name, "field 'lastName'"), R.id.dialog_otp_person_last_name, "field 'lastName'", Material3InputEditText.class);
        dialog.tcAgree = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_tc_agree, "field 'tcAgree'"), R.id.dialog_otp_tc_agree, "field 'tcAgree'", MaterialCheckBox.class);
        dialog.tcAgreeText = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_tc_agree_text, "field 'tcAgreeText'"), R.id.dialog_otp_tc_agree_text, "field 'tcAgreeText'", TextView.class);
        dialog.gdprText = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_gdpr, "field 'gdprText'"), R.id.dialog_otp_gdpr, "field 'gdprText'", TextView.class);
        dialog.marketing = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_marketing, "field 'marketing'"), R.id.dialog_otp_marketing, "field 'marketing'", MaterialCheckBox.class);
        dialog.marketingText = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_marketing_text, "field 'marketingText'"), R.id.dialog_otp_marketing_text, "field 'marketingText'", TextView.class);
        dialog.saveLayout = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_save_layout, "field 'saveLayout'"), R.id.dialog_otp_save_layout, "field 'saveLayout'", ViewGroup.class);
        dialog.save = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_save, "field 'save'"), R.id.dialog_otp_save, "field 'save'", MaterialCheckBox.class);
        dialog.email = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_person_email, "field 'email'"), R.id.dialog_otp_person_email, "field 'email'", Material3InputEditText.class);
        dialog.phone = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_person_phone, "field 'phone'"), R.id.dialog_otp_person_phone, "field 'phone'", Material3InputEditText.class);
        // Binds the project's own CouponCheckBox type, so the layout must declare that exact
        // widget, or a subclass, under this id; a plain checkbox would fail the cast.
        dialog.offerCouponCheckBox = (CouponCheckBox) Utils.castView(Utils.findRequiredView(view, R.id.cb_dialog_otp_offer_coupons, "field 'offerCouponCheckBox'"), R.id.cb_dialog_otp_offer_coupons, "field 'offerCouponCheckBox'", CouponCheckBox.class);
        dialog.b2bCheckbox = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_b2b_checkbox, "field 'b2bCheckbox'"), R.id.dialog_otp_b2b_checkbox, "field 'b2bCheckbox'", MaterialCheckBox.class);
        dialog.b2bContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_b2b_container, "field 'b2bContainer'"), R.id.dialog_otp_b2b_container, "field 'b2bContainer'", ViewGroup.class);
        dialog.b2bName = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_b2b_name, "field 'b2bName'"), R.id.dialog_otp_b2b_name, "field 'b2bName'", Material3InputEditText.class);
        dialog.b2bTax = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_b2b_tax, "field 'b2bTax'"), R.id.dialog_otp_b2b_tax, "field 'b2bTax'", Material3InputEditText.class);
        // The fields from here to b2bProfession read ids with a b2b_country_selection prefix, so
        // the searched root must include that country selection layout, for example through an
        // include, or binding stops at the first absent id.
        dialog.b2bCountrySelectionContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.dialog_otp_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'"), R.id.dialog_otp_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'", ViewGroup.class);
        dialog.b2bCustomerName = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'"), R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'", Material3InputEditText.class);
        // The tax number spinner and the tax office spinner at the later line are both cast to
        // MaterialSpinnerView, so those layout entries must use that view type.
        dialog.b2bCountryTaxNoSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(view, R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'"), R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'", MaterialSpinnerView.class);
        dialog.b2bTaxIdNumber = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'"), R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'", Material3InputEditText.class);
        dialog.b2bVatRegNo = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'"), R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'", Material3InputEditText.class);
        dialog.b2bRegistrationNo = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'"), R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'", Material3InputEditText.class);
        dialog.b2bTaxOfficeSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(view, R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'"), R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'", MaterialSpinnerView.class);
        dialog.b2bProfession = (Material3InputEditText) Utils.castView(Utils.findRequiredView(view, R.id.b2b_country_selection_profession, "field 'b2bProfession'"), R.id.b2b_country_selection_profession, "field 'b2bProfession'", Material3InputEditText.class);
        // The next button is kept as a plain View with no cast, so any view type under btn_next
        // binds, and callers get only View methods without casting it themselves.
        dialog.btnNext = Utils.findRequiredView(view, R.id.btn_next, "field 'btnNext'");
        // Uses the shared toolbar id rather than a dialog-prefixed one, so a root holding several
        // views with that id yields the first match found by the search.
        dialog.toolbar = (Toolbar) Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

  /**
   * Satisfies the Unbinder contract; the body is empty, so calling it clears none of the fields
   * set above.
   */
  @Override
  public void unbind() {
  }
}
