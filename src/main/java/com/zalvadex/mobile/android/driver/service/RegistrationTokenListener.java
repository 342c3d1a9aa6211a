/*
 * Completes customer registration once a device token arrives. A non-null token is written into
 * the form with a shortened device name and the ANDROID device type, then the form is sent with
 * RegisterWithTokenCallback. A null token still sends the registration, with the form's device
 * fields left unchanged.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.CustomerRegistrationApi;
import com.zalvadex.mobile.core.model.api.enums.DeviceType;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.service.TokenService;
import com.jaredrummler.android.device.DeviceName;

public final class RegistrationTokenListener implements TokenService.OnTokenReceivedListener {

  public final AndroidCustomerRegistrationService service;
  public final CustomerRegistrationFormDto form;

  public RegistrationTokenListener(final AndroidCustomerRegistrationService service, final CustomerRegistrationFormDto form) {
    this.service = service;
    this.form = form;
  }

  @Override
  public final void onTokenReceived(final String deviceToken) {
    if (deviceToken != null) {
      String deviceName = DeviceName.getDeviceName();
      // names over 50 characters are cut back to their last space within 50 characters, or to 50 characters
      int cut = deviceName.lastIndexOf(" ", 50);
      // Example: a 60-character name whose last space at or before index 50 sits at 42 becomes its
      // first 42 characters; with no space there, cut is -1 and the first 50 are kept.
      String shortName = deviceName.length() > 50 ? deviceName.substring(0, cut > 0 ? cut : 50) : deviceName;
      form.setDeviceTokenId(deviceToken);
      form.setDeviceName(shortName);
      form.setDeviceType(DeviceType.ANDROID);
    }
    RegisterWithTokenCallback callback = new RegisterWithTokenCallback(service, form);
    CustomerRegistrationApi registrationApi = service.registrationApi;
    registrationApi.enqueue(registrationApi.customerRegistrationApiService.registerCustomer(form), callback);
  }
}
