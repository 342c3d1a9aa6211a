/*
 * Applies loaded data to a ProfilePageActivity. Kind 0 receives a map of tax offices, builds the
 * B2B tax office spinner from it and preselects the customer's current office. Any other kind
 * ignores the result. It then uses the first billing contract, and whether the user is a
 * non-paying customer, to decide which agreement text and marketing label to show.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StringUtil;
import com.zalvadex.mobile.android.driver.fragment.register.SwitchComparator;

import java.util.ArrayList;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;

public final class ProfileDataCallback implements SimpleApiCallback.OnSuccess {

    public final int kind;
    public final ProfilePageActivity activity;

    public ProfileDataCallback(ProfilePageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0:
                // The result is cast unchecked to a map from tax office key to displayed name.
                Map<String, String> taxOffices = (Map<String, String>) result;
                // Nothing is done once the activity is finishing.
                if (!activity.isFinishing()) {
                    if (taxOffices != null && !taxOffices.isEmpty()) {
                        List<Map.Entry<String, String>> values = new ArrayList<>(taxOffices.entrySet());
                        Collections.sort(values, new SwitchComparator(4));
                        // The null entry is inserted after sorting, so the comparator never sees
                        // it, and the spinner's first row is an empty placeholder.
                        values.add(0, null);
                        activity.b2bTaxOfficeAdapter = (MaterialSpinnerAdapter) new MapEntryValueSpinnerAdapter(activity, values);
                        activity.b2bTaxOfficeAdapter.attachToSpinner(activity.b2bTaxOfficeSpinner);
                        if (activity.getCustomerDetail().getTaxOffice() != null && !activity.getCustomerDetail().getTaxOffice().isEmpty()) {
                            // ImmutablePair implements Map.Entry and compares key and value as map
                            // entries do, so indexOf can find the matching entry taken from the
                            // map. The index found already counts the placeholder row.
                            ImmutablePair<String, String> currentTaxOffice = new ImmutablePair<>(
                                    activity.getCustomerDetail().getTaxOffice(),
                                    taxOffices.get(activity.getCustomerDetail().getTaxOffice()));
                            int taxOfficeIndex = activity.b2bTaxOfficeAdapter.items.indexOf(currentTaxOffice);
                            activity.b2bTaxOfficeSpinner.setSelection(taxOfficeIndex);
                        }
                    } else {
                        // A null or empty map still yields an adapter holding just the
                        // placeholder, so the spinner is always attached.
                        List<Map.Entry<String, String>> values =
                                new ArrayList<>();
                        values.add(0, null);
                        activity.b2bTaxOfficeAdapter = (MaterialSpinnerAdapter) new MapEntryValueSpinnerAdapter(activity, values);
                        activity.b2bTaxOfficeAdapter.attachToSpinner(activity.b2bTaxOfficeSpinner);
                    }
                }

                break;
            default:
                List<BillingCustomerContractDto> contractDtos = activity.customerBillingAccountService.getContracts();
                if (contractDtos != null && !contractDtos.isEmpty()) {
                    BillingCustomerContractDto dto = contractDtos.get(0);

                    boolean userContractCandidate = activity.authenticationService.isNonPayingCustomer();

                    // Only non-paying customers see the agreement. The contract's terms text is
                    // used, with a required asterisk, when it is not empty; otherwise
                    // showAgreementText supplies the default.
                    if (userContractCandidate) {
                        String termsText = StringUtil.linkifyTermsAndConditions(dto.getTermsAgreementText(),
                                dto.getExternalTermsAndConditionsURL() ,
                                dto.getExternalTermsOfServiceURL());
                        if (ObjUtil.isNotEmpty(termsText)) {
                            termsText = ValidationPostfixUtil.toggleAsterisk(termsText, true);
                            activity.agreementText.setText(Html.fromHtml(termsText));
                            activity.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                            activity.agreementContainer.setVisibility(View.VISIBLE);
                        } else {
                            activity.showAgreementText();
                        }
                    } else {
                        activity.agreementContainer.setVisibility(View.GONE);
                    }

                    // The marketing label follows the contract's opt-in text for every customer
                    // and keeps its current text when that text is empty.
                    String marketingOptInText = dto.getMarketingOptInText();
                    if (ObjUtil.isNotEmpty(marketingOptInText)) {
                        activity.marketingUpdatesText.setText(marketingOptInText);
                    }
                } else {
                    // With no contracts, the same customer check decides between the default
                    // agreement text and hiding the container.
                    if(activity.authenticationService.isNonPayingCustomer()) {
                        activity.showAgreementText();
                    } else {
                        activity.agreementContainer.setVisibility(View.GONE);
                    }
                }
        }
    }
}
