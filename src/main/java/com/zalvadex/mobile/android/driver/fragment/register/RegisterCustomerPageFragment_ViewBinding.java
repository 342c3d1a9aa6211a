/*
 * Fills the view fields of a RegisterCustomerPageFragment from an inflated registration form:
 * personal details, passwords, consent check boxes, gender and locale spinners, a coupon, and
 * business and B2B tax sections with their containers. The constructor looks each view up by id
 * under source, checks its class and writes it straight into the target's field, top to bottom.
 * Every lookup is required, so the first missing id or wrong type throws IllegalStateException
 * part-way through. The fields above that line are then set and those below it are not.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Direct writes such as target.scrollView compile only while those fragment fields are not private
 * and stay in this package. Renaming or hiding a field in the fragment therefore means editing its
 * line here.
 */
public class RegisterCustomerPageFragment_ViewBinding implements Unbinder {
  /**
   * findRequiredView searches the whole subtree of source, so views from included layouts, like
   * the b2b_ ones below, are found too; if an id appears twice, the first match in the traversal
   * is the one returned.
   */
  public RegisterCustomerPageFragment_ViewBinding(RegisterCustomerPageFragment target,
      View source) {
    // This binding runs first, so if root_scroll is missing the exception leaves the constructor
    // before any other field is assigned.
    target.scrollView = (ScrollView) Utils.findRequiredViewAsType(source, R.id.root_scroll, "field 'scrollView'", ScrollView.class);
    // The cast accepts MaterialCheckBox or any subclass of it; a plain CheckBox tag in the XML
    // makes this line throw, and the message names agreementCheckBox.
    target.agreementCheckBox = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_agreement, "field 'agreementCheckBox'"), R.id.fragment_register_customer_agreement, "field 'agreementCheckBox'", MaterialCheckBox.class);
    target.agreementText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_agreement_text, "field 'agreementText'"), R.id.fragment_register_customer_agreement_text, "field 'agreementText'", TextView.class);
    // First name, last name and email all expect the same custom input type, so switching any of
    // them to a stock EditText in the layout fails the cast here.
    target.firstNameText = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_first_name_text, "field 'firstNameText'"), R.id.fragment_register_customer_first_name_text, "field 'firstNameText'", Material3InputEditText.class);
    target.lastNameText = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_last_name_text, "field 'lastNameText'"), R.id.fragment_register_customer_last_name_text, "field 'lastNameText'", Material3InputEditText.class);
    target.emailText = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_email_text, "field 'emailText'"), R.id.fragment_register_customer_email_text, "field 'emailText'", Material3InputEditText.class);
    // This container is typed as LinearLayout rather than ViewGroup, so it must stay a
    // LinearLayout or a subclass. Changing it to a FrameLayout throws here, while the
    // ViewGroup-typed containers further down would accept that change.
    target.externalIdContainer = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_external_id_container, "field 'externalIdContainer'"), R.id.fragment_register_customer_external_id_container, "field 'externalIdContainer'", LinearLayout.class);
    // The edit text and its container are bound separately, so both ids must exist even when the
    // section is hidden. A view that is merely GONE is still found, but a view absent from the
    // layout throws.
    target.externalIdText = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_external_id, "field 'externalIdText'"), R.id.fragment_register_customer_external_id, "field 'externalIdText'", Material3InputEditText.class);
    target.mobilePhoneText = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_mobile_phone_text, "field 'mobilePhoneText'"), R.id.fragment_register_customer_mobile_phone_text, "field 'mobilePhoneText'", Material3InputEditText.class);
    // The two password fields are bound independently, and this class never compares their
    // contents.
    target.passwordText = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_password_text, "field 'passwordText'"), R.id.fragment_register_customer_password_text, "field 'passwordText'", Material3InputEditText.class);
    target.retypePasswordText = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_retype_password_text, "field 'retypePasswordText'"), R.id.fragment_register_customer_retype_password_text, "field 'retypePasswordText'", Material3InputEditText.class);
    target.subscribeToEmailUpdates = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_subscribe_to_email_updates, "field 'subscribeToEmailUpdates'"), R.id.fragment_reg_customer_subscribe_to_email_updates, "field 'subscribeToEmailUpdates'", MaterialCheckBox.class);
    target.genderContainer = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_gender_container, "field 'genderContainer'"), R.id.fragment_register_customer_gender_container, "field 'genderContainer'", LinearLayout.class);
    // Unlike its neighbours, this id carries an activity_profile_ prefix. The lookup only needs a
    // view with that id somewhere under source.
    target.genderSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_gender_spinner, "field 'genderSpinner'"), R.id.activity_profile_gender_spinner, "field 'genderSpinner'", MaterialSpinnerView.class);
    // The quoted field strings only feed error messages. What must match the fragment is the
    // assignment target, spelled subribeToEmailTitle there.
    target.subribeToEmailTitle = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_subscribe_to_email_updates_title, "field 'subribeToEmailTitle'"), R.id.fragment_reg_customer_subscribe_to_email_updates_title, "field 'subribeToEmailTitle'", TextView.class);
    // Containers typed as ViewGroup accept any layout class, so their XML can be restructured
    // freely as long as the id stays.
    target.agreementExplanationContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_agreement_button_explanation_container, "field 'agreementExplanationContainer'"), R.id.fragment_register_customer_agreement_button_explanation_container, "field 'agreementExplanationContainer'", ViewGroup.class);
    target.agreementExplanation = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_agreement_button_explanation, "field 'agreementExplanation'"), R.id.fragment_register_customer_agreement_button_explanation, "field 'agreementExplanation'", TextView.class);
    target.companyContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(source, R.id.register_page_company_container, "field 'companyContainer'"), R.id.register_page_company_container, "field 'companyContainer'", ViewGroup.class);
    target.companyName = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.register_page_company_name, "field 'companyName'"), R.id.register_page_company_name, "field 'companyName'", TextView.class);
    // isBusiness is looked up together with businessContainer, businessName and businessTaxNumber
    // after it, whether or not that section is visible; all four ids must be present.
    target.isBusiness = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_business, "field 'isBusiness'"), R.id.fragment_register_customer_business, "field 'isBusiness'", MaterialCheckBox.class);
    target.businessContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_business_container, "field 'businessContainer'"), R.id.fragment_register_customer_business_container, "field 'businessContainer'", ViewGroup.class);
    target.businessName = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_business_company_name, "field 'businessName'"), R.id.fragment_register_customer_business_company_name, "field 'businessName'", Material3InputEditText.class);
    target.businessTaxNumber = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_business_tax, "field 'businessTaxNumber'"), R.id.fragment_register_customer_business_tax, "field 'businessTaxNumber'", Material3InputEditText.class);
    // The profiling container, check box and text form one trio, and the extra-confirmation lines
    // below follow the same pattern. Each of the three views needs its own id.
    target.profilingContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_profiling_container, "field 'profilingContainer'"), R.id.fragment_reg_customer_profiling_container, "field 'profilingContainer'", ViewGroup.class);
    target.profiling = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_profiling, "field 'profiling'"), R.id.fragment_reg_customer_profiling, "field 'profiling'", MaterialCheckBox.class);
    target.profilingText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_profiling_text, "field 'profilingText'"), R.id.fragment_reg_customer_profiling_text, "field 'profilingText'", TextView.class);
    target.extraConfirmContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_extra_confirmation_container, "field 'extraConfirmContainer'"), R.id.fragment_register_customer_extra_confirmation_container, "field 'extraConfirmContainer'", ViewGroup.class);
    target.extraConfirm = (MaterialCheckBox) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_extra_confirmation, "field 'extraConfirm'"), R.id.fragment_register_customer_extra_confirmation, "field 'extraConfirm'", MaterialCheckBox.class);
    target.extraConfirmText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_extra_confirmation_text, "field 'extraConfirmText'"), R.id.fragment_register_customer_extra_confirmation_text, "field 'extraConfirmText'", TextView.class);
    // As with the other typed lookups, the XML tag must be CouponCheckBox or a subclass of it, or
    // this line throws.
    target.coupon = (CouponCheckBox) Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_coupon, "field 'coupon'"), R.id.fragment_reg_customer_coupon, "field 'coupon'", CouponCheckBox.class);
    // The B2B section's container comes first, followed by its inputs, which use
    // b2b_country_selection_ ids and may sit in an included layout under this container.
    target.b2bCountrySelectionContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'"), R.id.fragment_register_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'", ViewGroup.class);
    target.b2bCustomerName = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'"), R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'", Material3InputEditText.class);
    // Both B2B selectors are MaterialSpinnerView, the same type as the gender and locale spinners,
    // so a different spinner widget in the layout fails here.
    target.b2bCountryTaxNoSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'"), R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'", MaterialSpinnerView.class);
    target.b2bTaxOfficeSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'"), R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'", MaterialSpinnerView.class);
    target.b2bProfession = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_profession, "field 'b2bProfession'"), R.id.b2b_country_selection_profession, "field 'b2bProfession'", Material3InputEditText.class);
    target.b2bTaxIdNumber = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'"), R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'", Material3InputEditText.class);
    target.b2bVatRegNo = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'"), R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'", Material3InputEditText.class);
    target.b2bRegistrationNo = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'"), R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'", Material3InputEditText.class);
    // This is the last lookup; it runs only after all 38 lines above it succeed. A missing locale
    // spinner therefore throws with every other field already assigned.
    target.localeSpinner = (MaterialSpinnerView) Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_locale_spinner, "field 'localeSpinner'"), R.id.fragment_register_customer_locale_spinner, "field 'localeSpinner'", MaterialSpinnerView.class);
  }

  /**
   * The empty body means calling unbind leaves every field set above unchanged, and repeated calls
   * do nothing either.
   */
  @Override
  public void unbind() {
  }
}
