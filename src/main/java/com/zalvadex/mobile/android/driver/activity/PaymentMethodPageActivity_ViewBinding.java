/*
 * Binds the payment-method page's views into fields of PaymentMethodPageActivity by looking up
 * each id in the inflated layout. The views cover card entry, a stored-card summary, the action
 * buttons and the edit inputs. Every lookup is required, so a layout that lacks any of these ids,
 * or holds a view of another type under one of them, makes the constructor throw.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardInputWidget;

public class PaymentMethodPageActivity_ViewBinding implements Unbinder {

    /**
     * Fields are assigned in the order written, and the first failed lookup throws and stops the
     * rest.
     */
    public PaymentMethodPageActivity_ViewBinding(final PaymentMethodPageActivity target, View source) {
        // findRequiredViewAsType does the lookup and the type check in one call; the lines below
        // do the same in two steps with findRequiredView and castView.
        target.nameOnCardText = (Material3InputEditText) Utils.findRequiredViewAsType(source, R.id.activity_payment_method_nameoncard_text, "field 'nameOnCardText'", Material3InputEditText.class);
        target.nameOnCardContainer = (TextInputLayout) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_nameoncard_container, "field 'nameOnCardContainer'"), R.id.activity_payment_method_nameoncard_container, "field 'nameOnCardContainer'", TextInputLayout.class);
        target.creditCardFormContainer = (LinearLayout) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_card_container, "field 'creditCardFormContainer'"), R.id.activity_payment_method_card_container, "field 'creditCardFormContainer'", LinearLayout.class);
        // The card entry widget is the Stripe Android library's CardInputWidget, so the layout
        // must declare that class under this id.
        target.creditCardWidget = (CardInputWidget) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_credit_card_widget, "field 'creditCardWidget'"), R.id.activity_payment_method_credit_card_widget, "field 'creditCardWidget'", CardInputWidget.class);
        // There is no cast here, so cardViewContainer receives the plain View; the same holds for
        // expiredTextView and labelContainer.
        target.cardViewContainer = Utils.findRequiredView(source, R.id.activity_payment_method_card_view_container, "field 'cardViewContainer'");
        // The billing_card_item ids are looked up in the same source view as the page's own ids,
        // so the page layout must contain them for the stored-card summary.
        target.cardViewTypeImage = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.billing_card_item_type, "field 'cardViewTypeImage'"), R.id.billing_card_item_type, "field 'cardViewTypeImage'", ImageView.class);
        target.cardViewNumber = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.billing_card_item_number, "field 'cardViewNumber'"), R.id.billing_card_item_number, "field 'cardViewNumber'", TextView.class);
        target.cardViewDate = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.billing_card_item_expiration, "field 'cardViewDate'"), R.id.billing_card_item_expiration, "field 'cardViewDate'", TextView.class);
        target.cardViewDefault = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.billing_card_item_default_text, "field 'cardViewDefault'"), R.id.billing_card_item_default_text, "field 'cardViewDefault'", TextView.class);
        target.expiredTextView = Utils.findRequiredView(source, R.id.billing_card_item_expired_text, "field 'expiredTextView'");
        target.labelContainer = Utils.findRequiredView(source, R.id.label_container, "field 'labelContainer'");
        target.cardViewName = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.billing_card_item_name, "field 'cardViewName'"), R.id.billing_card_item_name, "field 'cardViewName'", TextView.class);
        // Both action buttons must be Material Components buttons.
        target.deletePaymentButton = (MaterialButton) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_delete, "field 'deletePaymentButton'"), R.id.activity_payment_method_delete, "field 'deletePaymentButton'", MaterialButton.class);
        target.defaultPaymentButton = (MaterialButton) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_default, "field 'defaultPaymentButton'"), R.id.activity_payment_method_default, "field 'defaultPaymentButton'", MaterialButton.class);
        target.editMessage = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_edit_message, "field 'editMessage'"), R.id.activity_payment_method_edit_message, "field 'editMessage'", TextView.class);
        target.editFieldsContainer = (ViewGroup) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_edit_fields_container, "field 'editFieldsContainer'"), R.id.activity_payment_method_edit_fields_container, "field 'editFieldsContainer'", ViewGroup.class);
        // The expiration date and CVV use the same Material3InputEditText type as the name-on-card
        // field.
        target.expirationDate = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_expiration_date, "field 'expirationDate'"), R.id.activity_payment_method_expiration_date, "field 'expirationDate'", Material3InputEditText.class);
        target.cvv = (Material3InputEditText) Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_method_cvv, "field 'cvv'"), R.id.activity_payment_method_cvv, "field 'cvv'", Material3InputEditText.class);
    }

    @Override
    public void unbind() {

    }
}
