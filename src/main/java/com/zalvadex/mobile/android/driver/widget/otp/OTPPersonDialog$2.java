package com.zalvadex.mobile.android.driver.widget.otp;

import app.callbacks.CallbackAdapter;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;
import java.util.Map;

/**
 * On success, builds the Person and the request DTO and submits them. On failure, shows the errors
 * without scrolling the form.
 */
class OTPPersonDialog$2 implements Validator.ValidationListener {
    public final OTPPersonDialog dialog;

    public OTPPersonDialog$2(OTPPersonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValidationSucceeded() {
        String firstName = null;
        String lastName = null;
        String couponValue;
        if (dialog.nameEnabled) {
            firstName = dialog.firstName.getText().toString();
            lastName = dialog.lastName.getText().toString();
        }
        String email;
        if (dialog.emailEnabled) {
            // An empty email is accepted and sent as an empty string. A non-empty email must pass
            // validate(); otherwise this listener returns without sending a request.
            if (dialog.email.getText().toString().isEmpty() || dialog.email.validate()) {
                email = dialog.email.getText().toString();
            } else {
                // Email was entered but is invalid - do not submit
                return;
            }
        } else {
            email = null;
        }
        String phone;
        if (dialog.phoneEnabled) {
            phone = dialog.phone.getText().toString();
        } else {
            phone = null;
        }
        if (dialog.couponEnabled) {
            couponValue = dialog.offerCouponCheckBox.getCoupon();
        } else {
            couponValue = null;
        }
        // if B2B input is enabled by configuration and the B2B checkbox is checked - send request as B2B
        final ConfigurationManager configurationManager = dialog.driverServiceLocator.configurationManager;
        // B2B needs both the configuration flag and the checkbox. A checked box alone is not
        // enough.
        boolean useB2b = configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showB2BInput", false)
                && dialog.b2bCheckbox.isChecked();
        final OTPPersonDialog.Person person = new OTPPersonDialog.Person(email, firstName, lastName, phone, couponValue);
        // When saving is not allowed by configuration, saveDetails stays false whatever the
        // checkbox shows.
        if (dialog.driverServiceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "allowSaveOTPPersonalDetails", false)) {
            person.saveDetails = dialog.save.isChecked();
        }
        person.marketingOptIn = dialog.marketing.isChecked();
        if (useB2b) {
            person.b2bAccount = true;
            if (dialog.driverServiceLocator.configurationManager.isB2BTaxCountrySelectionShown()) {
                String customerName = dialog.b2bCustomerName.getText().toString();
                String taxNumber = dialog.b2bTaxIdNumber.getText().toString();
                // Requires a selected tax country here. A null item would throw.
                Long taxCountryId = ((B2bTaxCountryDto) dialog.b2bCountryTaxNoSpinner.getSelectedItem()).getTaxCountryId();
                String vatNumber = dialog.b2bVatRegNo.getText().toString();
                String identificationNumber = dialog.b2bRegistrationNo.getText().toString();
                String profession = dialog.b2bProfession.getText().toString();
                // Sent as an empty string when no office is selected. The entry key is stored, not
                // the displayed name.
                String taxOffice = dialog.b2bTaxOfficeSpinner.getSelectedItem() != null
                        ? (String) ((Map.Entry) dialog.b2bTaxOfficeSpinner.getSelectedItem()).getKey() : "";
                person.customerName = customerName;
                person.taxNumber = taxNumber;
                person.taxCountryId = taxCountryId;
                person.vatNumber = vatNumber;
                person.identificationNumber = identificationNumber;
                person.profession = profession;
                person.taxOffice = taxOffice;
            } else {
                String customerName = dialog.b2bName.getText().toString();
                String taxNumber = dialog.b2bTax.getText().toString();

                person.customerName = customerName;
                person.taxNumber = taxNumber;
            }
        }
        // Disabled inputs reach the DTO as null. Coupon, saveDetails and marketingOptIn are not
        // part of the DTO. They travel in the Person handed to the success callback.
        CustomerDetailDto dto = new CustomerDetailDto();
        dto.setEmail(email);
        dto.setB2bAccountType(person.b2bAccount);
        dto.setFirstName(firstName);
        dto.setLastName(lastName);
        dto.setPhone1(phone);
        dto.setCustomerName(person.customerName);
        dto.setTaxNumber(person.taxNumber);
        dto.setTaxCountryId(person.taxCountryId);
        dto.setVatNumber(person.vatNumber);
        dto.setIdentificationNumber(person.identificationNumber);
        dto.setProfession(person.profession);
        dto.setTaxOffice(person.taxOffice);
        SimpleApiCallback callback = new SimpleApiCallback<>(dialog.getContext());
        callback.waitMessageId = R.string.common_loading;
        callback.onSuccessListener = new CallbackAdapter(10, dialog, person);
        dialog.driverServiceLocator.customerDetailService.updateCustomerDetails(dto, callback);
    }

    @Override
    public final void onValidationFailed(List<ValidationError> errors) {
        ValidatorErrorUtil.showValidationErrorsWithoutScroll(dialog.getContext(), dialog.systemServiceLocator, errors);
    }
}
