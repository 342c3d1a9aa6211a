/*
 * Binds four views of RegisterPaymentPageFragment from the given root: the name-on-card input, the
 * credit card container, the Stripe CardInputWidget and the external payment button. Every lookup
 * is required, so ButterKnife throws if an id has no view or the view has another type.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.google.android.material.button.MaterialButton;
import com.stripe.android.view.CardInputWidget;

public class RegisterPaymentPageFragment_ViewBinding implements Unbinder {
  public RegisterPaymentPageFragment_ViewBinding(RegisterPaymentPageFragment target, View source) {
    target.nameOnCardText = Utils.findRequiredViewAsType(source, R.id.fragment_register_payment_nameoncard_text, "field 'nameOnCardText'", Material3InputEditText.class);
    // findRequiredView followed by castView has the same effect as the findRequiredViewAsType call
    // above. The id is passed again so that castView can name it in its error message.
    target.creditCardFormContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_credit_card_container, "field 'creditCardFormContainer'"), R.id.fragment_register_payment_credit_card_container, "field 'creditCardFormContainer'", LinearLayout.class);
    target.creditCardWidget = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_credit_card_form, "field 'creditCardWidget'"), R.id.fragment_register_payment_credit_card_form, "field 'creditCardWidget'", CardInputWidget.class);
    target.addExternalPaymentButton = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_add_external_button, "field 'addExternalPaymentButton'"), R.id.fragment_register_payment_add_external_button, "field 'addExternalPaymentButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    // Returns without clearing any of the four bound fields.
    return;
  }
}
