/*
 * Binds the widgets of a profile screen to fields of a ProfilePageActivity. The constructor looks
 * up each widget by resource ID inside the given source view, checks its type and writes it
 * straight into the matching field of the target. Lookups run one at a time in a fixed order, and
 * the first ID that is absent or has the wrong widget type throws, so every field after it stays
 * unset. One view, the manage-cards control, also gets a debounced click listener that calls back
 * into the target, and that same view is kept in manageMyCardsView.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3EditTextLiveVerification;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * The only state kept after binding is the manage-cards view. The target is not stored as a field;
 * only the click listener captures it.
 */
public class ProfilePageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the same View object found for the manage-cards ID, kept uncast as a View. It is
   * assigned once in the constructor and is the view that carries the click listener.
   */
  public final View manageMyCardsView;

  /**
   * target receives every binding and its fields are assigned directly, so they must be visible to
   * this package. source is the root whose subtree is searched for each ID, so every listed ID
   * must exist beneath it, including the fragment_profile_ and b2b_ ones. A null source fails with
   * a NullPointerException on the first lookup.
   */
  public ProfilePageActivity_ViewBinding(final ProfilePageActivity target, View source) {
    // findRequiredViewAsType does the lookup and the cast in one call. It throws
    // IllegalStateException naming field 'scrollView' if the ID is missing or if the view is not a
    // ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_profile_scroll, "field 'scrollView'", ScrollView.class);
    // From here on, lookup and cast are split into findRequiredView followed by castView, which
    // has the same effect. The quoted description text only feeds the exception message, so
    // renaming a field means updating that text as well if errors are to name the right field.
    target.companyContainer = Utils.castView(Utils.findRequiredView(source, R.id.register_page_company_container, "field 'companyContainer'"), R.id.register_page_company_container, "field 'companyContainer'", ViewGroup.class);
    target.companyName = Utils.castView(Utils.findRequiredView(source, R.id.register_page_company_name, "field 'companyName'"), R.id.register_page_company_name, "field 'companyName'", TextView.class);
    // The cast class sets the widget's required type: a Material3InputEditText or any subclass of
    // it passes, and anything else throws. Changing a widget in the layout therefore means
    // changing the class here and the field type in the activity together.
    target.firstNameText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_first_name_text, "field 'firstNameText'"), R.id.activity_profile_first_name_text, "field 'firstNameText'", Material3InputEditText.class);
    target.lastNameText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_last_name_text, "field 'lastNameText'"), R.id.activity_profile_last_name_text, "field 'lastNameText'", Material3InputEditText.class);
    // Spinners such as gender and user locale are bound as MaterialSpinnerView. No listener or
    // adapter is attached to them here.
    target.genderSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_gender_spinner, "field 'genderSpinner'"), R.id.activity_profile_gender_spinner, "field 'genderSpinner'", MaterialSpinnerView.class);
    target.emailText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_email_text, "field 'emailText'"), R.id.activity_profile_email_text, "field 'emailText'", Material3InputEditText.class);
    target.phoneText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_phone_text, "field 'phoneText'"), R.id.activity_profile_phone_text, "field 'phoneText'", Material3InputEditText.class);
    target.mobilePhoneText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_mobile_phone_text, "field 'mobilePhoneText'"), R.id.activity_profile_mobile_phone_text, "field 'mobilePhoneText'", Material3InputEditText.class);
    target.userLocaleSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_user_locale_spinner, "field 'userLocaleSpinner'"), R.id.activity_profile_user_locale_spinner, "field 'userLocaleSpinner'", MaterialSpinnerView.class);
    // The billing block binds the country layout and spinner, then a container-and-spinner pair
    // for a US state and another for a region. Each container and the spinner inside it are
    // separate fields, so both IDs of every pair must be present in the layout.
    target.billingCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_country_layout, "field 'billingCountryLayout'"), R.id.activity_profile_billing_country_layout, "field 'billingCountryLayout'", ViewGroup.class);
    target.billingCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_country_spinner, "field 'billingCountrySpinner'"), R.id.activity_profile_billing_country_spinner, "field 'billingCountrySpinner'", MaterialSpinnerView.class);
    target.billingUsaStateSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_usa_state_spinner_container, "field 'billingUsaStateSpinnerContainer'"), R.id.activity_profile_billing_usa_state_spinner_container, "field 'billingUsaStateSpinnerContainer'", LinearLayout.class);
    target.billingUsaStateSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_usa_state_spinner, "field 'billingUsaStateSpinner'"), R.id.activity_profile_billing_usa_state_spinner, "field 'billingUsaStateSpinner'", MaterialSpinnerView.class);
    target.billingRegionSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_region_spinner_container, "field 'billingRegionSpinnerContainer'"), R.id.activity_profile_billing_region_spinner_container, "field 'billingRegionSpinnerContainer'", LinearLayout.class);
    target.billingRegionSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_region_spinner, "field 'billingRegionSpinner'"), R.id.activity_profile_billing_region_spinner, "field 'billingRegionSpinner'", MaterialSpinnerView.class);
    // Address, house number, city and municipality use Material3EditTextLiveVerification, while
    // the zip code below uses Material3InputEditText. The two kinds of field cannot be swapped in
    // the layout without also changing the cast class here.
    target.billingAddress1Text = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_address_1_text, "field 'billingAddress1Text'"), R.id.activity_profile_billing_address_1_text, "field 'billingAddress1Text'", Material3EditTextLiveVerification.class);
    target.billingAddress2Field = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_address_2_field, "field 'billingAddress2Field'"), R.id.activity_profile_billing_address_2_field, "field 'billingAddress2Field'", LinearLayout.class);
    target.billingAddress2Text = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_address_2_text, "field 'billingAddress2Text'"), R.id.activity_profile_billing_address_2_text, "field 'billingAddress2Text'", Material3EditTextLiveVerification.class);
    target.billingHouseNumberText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_house_number_text, "field 'billingHouseNumberText'"), R.id.activity_profile_billing_house_number_text, "field 'billingHouseNumberText'", Material3EditTextLiveVerification.class);
    target.billingCityText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_city_text, "field 'billingCityText'"), R.id.activity_profile_billing_city_text, "field 'billingCityText'", Material3EditTextLiveVerification.class);
    target.billingMunicipalityContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_municipality_container, "field 'billingMunicipalityContainer'"), R.id.activity_profile_billing_municipality_container, "field 'billingMunicipalityContainer'", LinearLayout.class);
    target.billingMunicipalityText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_municipality_text, "field 'billingMunicipalityText'"), R.id.activity_profile_billing_municipality_text, "field 'billingMunicipalityText'", Material3EditTextLiveVerification.class);
    target.billingZipcodeText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_zip_code_text, "field 'billingZipcodeText'"), R.id.activity_profile_billing_zip_code_text, "field 'billingZipcodeText'", Material3InputEditText.class);
    // The shipping block mirrors billing field for field with its own IDs. For example,
    // activity_profile_billing_city_text has the twin activity_profile_shipping_city_text, so the
    // two sets must be kept in step when a field is added.
    target.shippingCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_country_layout, "field 'shippingCountryLayout'"), R.id.activity_profile_shipping_country_layout, "field 'shippingCountryLayout'", ViewGroup.class);
    target.shippingCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_country_spinner, "field 'shippingCountrySpinner'"), R.id.activity_profile_shipping_country_spinner, "field 'shippingCountrySpinner'", MaterialSpinnerView.class);
    target.shippingUsaStateSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_usa_state_spinner_container, "field 'shippingUsaStateSpinnerContainer'"), R.id.activity_profile_shipping_usa_state_spinner_container, "field 'shippingUsaStateSpinnerContainer'", LinearLayout.class);
    target.shippingUsaStateSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_usa_state_spinner, "field 'shippingUsaStateSpinner'"), R.id.activity_profile_shipping_usa_state_spinner, "field 'shippingUsaStateSpinner'", MaterialSpinnerView.class);
    target.shippingRegionSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_region_spinner_container, "field 'shippingRegionSpinnerContainer'"), R.id.activity_profile_shipping_region_spinner_container, "field 'shippingRegionSpinnerContainer'", LinearLayout.class);
    target.shippingRegionSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_region_spinner, "field 'shippingRegionSpinner'"), R.id.activity_profile_shipping_region_spinner, "field 'shippingRegionSpinner'", MaterialSpinnerView.class);
    target.shippingAddress1Text = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_address_1_text, "field 'shippingAddress1Text'"), R.id.activity_profile_shipping_address_1_text, "field 'shippingAddress1Text'", Material3EditTextLiveVerification.class);
    target.shippingAddress2Field = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_address_2_field, "field 'shippingAddress2Field'"), R.id.activity_profile_shipping_address_2_field, "field 'shippingAddress2Field'", LinearLayout.class);
    target.shippingAddress2Text = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_address_2_text, "field 'shippingAddress2Text'"), R.id.activity_profile_shipping_address_2_text, "field 'shippingAddress2Text'", Material3EditTextLiveVerification.class);
    target.shippingHouseNumberText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_house_number_text, "field 'shippingHouseNumberText'"), R.id.activity_profile_shipping_house_number_text, "field 'shippingHouseNumberText'", Material3EditTextLiveVerification.class);
    target.shippingCityText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_city_text, "field 'shippingCityText'"), R.id.activity_profile_shipping_city_text, "field 'shippingCityText'", Material3EditTextLiveVerification.class);
    target.shippingMunicipalityContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_municipality_container, "field 'shippingMunicipalityContainer'"), R.id.activity_profile_shipping_municipality_container, "field 'shippingMunicipalityContainer'", LinearLayout.class);
    target.shippingMunicipalityText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_municipality_text, "field 'shippingMunicipalityText'"), R.id.activity_profile_shipping_municipality_text, "field 'shippingMunicipalityText'", Material3EditTextLiveVerification.class);
    target.shippingZipcodeText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_zip_code_text, "field 'shippingZipcodeText'"), R.id.activity_profile_shipping_zip_code_text, "field 'shippingZipcodeText'", Material3InputEditText.class);
    // These three IDs carry the fragment_profile_ prefix yet are searched in the same source as
    // the activity_profile_ ones. The switch and the two address containers are plain bindings
    // with no listener attached here.
    target.shippingAddressSameSwitch = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_shipping_address_same, "field 'shippingAddressSameSwitch'"), R.id.fragment_profile_shipping_address_same, "field 'shippingAddressSameSwitch'", MaterialSwitch.class);
    target.billingAddressContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_billing_address_container, "field 'billingAddressContainer'"), R.id.fragment_profile_billing_address_container, "field 'billingAddressContainer'", LinearLayout.class);
    target.shippingAddressContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_shipping_address_container, "field 'shippingAddressContainer'"), R.id.fragment_profile_shipping_address_container, "field 'shippingAddressContainer'", LinearLayout.class);
    // The three password inputs are bound as separate fields with no link between them at this
    // point.
    target.currentPasswordText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_current_password_text, "field 'currentPasswordText'"), R.id.activity_profile_current_password_text, "field 'currentPasswordText'", Material3InputEditText.class);
    target.passwordText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_password_text, "field 'passwordText'"), R.id.activity_profile_password_text, "field 'passwordText'", Material3InputEditText.class);
    target.confirmPasswordText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_password_confirm_text, "field 'confirmPasswordText'"), R.id.activity_profile_password_confirm_text, "field 'confirmPasswordText'", Material3InputEditText.class);
    // view is a local because this one ID is used twice: once cast for the field, and once uncast
    // for the listener and the stored handle.
    View view;
    // The description names both the field and onManageCardsLinkClick, so a missing ID produces an
    // error that mentions both.
    view = Utils.findRequiredView(source, R.id.activity_profile_manage_my_cards_container, "field 'manageMyCardsContainer' and method 'onManageCardsLinkClick'");
    // The view must be a MaterialButton despite the container name. castView throws otherwise,
    // after the lookup itself has already succeeded.
    target.manageMyCardsContainer = Utils.castView(view, R.id.activity_profile_manage_my_cards_container, "field 'manageMyCardsContainer'", MaterialButton.class);
    // This is stored before the listener is attached; the stored reference and the view that gets
    // the listener are the same object.
    this.manageMyCardsView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread. A fast double tap therefore reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // target is the final constructor parameter captured by the anonymous class, so the
        // listener holds a reference to the activity for as long as the view holds the listener.
        // onManageCardsLinkClick takes no arguments, and the clicked view p0 is not passed on.
        target.onManageCardsLinkClick();
      }
    });
    // Bindings resume after the listener is set. A failure from here on leaves the click listener
    // already attached while every later field stays unset.
    target.isBusiness = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_business, "field 'isBusiness'"), R.id.activity_profile_business, "field 'isBusiness'", MaterialCheckBox.class);
    target.businessContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_business_container, "field 'businessContainer'"), R.id.activity_profile_business_container, "field 'businessContainer'", ViewGroup.class);
    target.businessName = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_business_name, "field 'businessName'"), R.id.activity_profile_business_name, "field 'businessName'", Material3InputEditText.class);
    target.businessTaxNumber = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_business_tax, "field 'businessTaxNumber'"), R.id.activity_profile_business_tax, "field 'businessTaxNumber'", Material3InputEditText.class);
    // Agreement, profiling and marketing are each bound as a container or checkbox with its own
    // TextView. The checkbox and its text are separate fields under separate IDs.
    target.agreementContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_agreement_container, "field 'agreementContainer'"), R.id.fragment_profile_agreement_container, "field 'agreementContainer'", ViewGroup.class);
    target.agreementText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_agreement_text, "field 'agreementText'"), R.id.fragment_profile_agreement_text, "field 'agreementText'", TextView.class);
    target.profilingContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_profiling_container, "field 'profilingContainer'"), R.id.fragment_profile_profiling_container, "field 'profilingContainer'", ViewGroup.class);
    target.profiling = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_profiling, "field 'profiling'"), R.id.fragment_profile_profiling, "field 'profiling'", MaterialCheckBox.class);
    target.profilingText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_profiling_txt, "field 'profilingText'"), R.id.fragment_profile_profiling_txt, "field 'profilingText'", TextView.class);
    target.marketingUpdates = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_marketing_updates, "field 'marketingUpdates'"), R.id.fragment_profile_marketing_updates, "field 'marketingUpdates'", MaterialCheckBox.class);
    target.marketingUpdatesText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_marketing_updates_text, "field 'marketingUpdatesText'"), R.id.fragment_profile_marketing_updates_text, "field 'marketingUpdatesText'", TextView.class);
    // In the B2B block, customer name, tax ID, VAT number, registration number and profession are
    // text inputs, while country tax number and tax office are spinners. Each cast class must
    // match the widget declared for its ID.
    target.b2bCountrySelectionContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'"), R.id.activity_profile_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'", ViewGroup.class);
    target.b2bCustomerName = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'"), R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'", Material3InputEditText.class);
    target.b2bCountryTaxNoSpinner = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'"), R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'", MaterialSpinnerView.class);
    target.b2bTaxIdNumber = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'"), R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'", Material3InputEditText.class);
    target.b2bVatRegNo = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'"), R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'", Material3InputEditText.class);
    target.b2bRegistrationNo = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'"), R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'", Material3InputEditText.class);
    target.b2bTaxOfficeSpinner = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'"), R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'", MaterialSpinnerView.class);
    target.b2bProfession = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_profession, "field 'b2bProfession'"), R.id.b2b_country_selection_profession, "field 'b2bProfession'", Material3InputEditText.class);
    // This is the last binding. Button is a broad type, so any Button subclass in the layout
    // passes, MaterialButton included; once it returns, every field assigned above holds its
    // widget.
    target.deleteMyAccountButton = Utils.castView(Utils.findRequiredView(source, R.id.btn_delete_my_account, "field 'deleteMyAccountButton'"), R.id.btn_delete_my_account, "field 'deleteMyAccountButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
