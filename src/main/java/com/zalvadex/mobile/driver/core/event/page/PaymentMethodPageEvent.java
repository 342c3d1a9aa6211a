/*
 * Page event carrying a payment method id, null by default, and a default flag that starts false.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class PaymentMethodPageEvent extends PageEvent<Object> {

    public Long paymentMethodId;
    public boolean isDefault;

    public PaymentMethodPageEvent() {
    }
}
