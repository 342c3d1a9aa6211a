/*
 * Looks up every control of the card detail screen in the given source view and assigns it to the
 * corresponding CardPageActivity field, all inside the constructor. Status, form factor and cost
 * are each bound as a container plus its content, so a section can be handled as a unit apart from
 * its text. Seven MaterialButtons cover the card actions: order, activate, reassign, reactivate,
 * suspend, delete and report. Spinners are bound for form factor, plan and assignee. Each lookup
 * throws if its id is missing or has another type, so the layout and these ids must change
 * together.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

public class CardPageActivity_ViewBinding implements Unbinder {
    public CardPageActivity_ViewBinding(CardPageActivity target, View source) {
        target.cardStatusText = Utils.findRequiredViewAsType(source, R.id.activity_card_card_status_text, "field 'cardStatusText'", TextView.class);
        // The status, form-factor text and cost containers are kept as untyped Views with no cast.
        // Any view class is accepted under these ids, and the activity gets only the View API for
        // them.
        target.cardStatusContainer = Utils.findRequiredView(source, R.id.activity_card_status_container, "field 'cardStatusContainer'");
        // The form factor is bound twice: as a MaterialSpinnerView inside a ViewGroup container,
        // and as a TextView inside its own container. The activity can show the value either as a
        // choice or as plain text.
        target.formFactorSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_form_factor_spinner_container, "field 'formFactorSpinnerContainer'"), R.id.activity_card_form_factor_spinner_container, "field 'formFactorSpinnerContainer'", ViewGroup.class);
        target.formFactorSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_form_factor_spinner, "field 'formFactorSpinner'"), R.id.activity_card_form_factor_spinner, "field 'formFactorSpinner'", MaterialSpinnerView.class);
        target.formFactorTextContainer = Utils.findRequiredView(source, R.id.activity_card_form_factor_text_container, "field 'formFactorTextContainer'");
        target.formFactorText = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_form_factor_text, "field 'formFactorText'"), R.id.activity_card_form_factor_text, "field 'formFactorText'", TextView.class);
        target.cardCostTextContainer = Utils.findRequiredView(source, R.id.activity_card_cost_container, "field 'cardCostTextContainer'");
        target.costText = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_cost_text, "field 'costText'"), R.id.activity_card_cost_text, "field 'costText'", TextView.class);
        target.agreeSwitch = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_agree_switch, "field 'agreeSwitch'"), R.id.activity_card_agree_switch, "field 'agreeSwitch'", MaterialSwitch.class);
        target.orderButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_order_button, "field 'orderButton'"), R.id.activity_card_order_button, "field 'orderButton'", MaterialButton.class);
        target.activateButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_activate_button, "field 'activateButton'"), R.id.activity_card_activate_button, "field 'activateButton'", MaterialButton.class);
        target.reassignButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_reassign_button, "field 'reassignButton'"), R.id.activity_card_reassign_button, "field 'reassignButton'", MaterialButton.class);
        target.reactivateButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_reactivate_button, "field 'reactivateButton'"), R.id.activity_card_reactivate_button, "field 'reactivateButton'", MaterialButton.class);
        target.suspendButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_suspend_button, "field 'suspendButton'"), R.id.activity_card_suspend_button, "field 'suspendButton'", MaterialButton.class);
        target.deleteBtn = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_delete_button, "field 'deleteBtn'"), R.id.activity_card_delete_button, "field 'deleteBtn'", MaterialButton.class);
        target.reportButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_report_button, "field 'reportButton'"), R.id.activity_card_report_button, "field 'reportButton'", MaterialButton.class);
        target.oemMessage = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_oem_message, "field 'oemMessage'"), R.id.activity_card_oem_message, "field 'oemMessage'", TextView.class);
        // The contractSpinner field is filled from the layout's plan spinner id, so renaming
        // either side means editing this line. asigneeSpinner below likewise takes the assigne
        // spinner id exactly as written.
        target.contractSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_plan_spinner, "field 'contractSpinner'"), R.id.activity_card_plan_spinner, "field 'contractSpinner'", MaterialSpinnerView.class);
        target.asigneeSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_card_assigne_spinner, "field 'asigneeSpinner'"), R.id.activity_card_assigne_spinner, "field 'asigneeSpinner'", MaterialSpinnerView.class);
    }
    @Override
    public void unbind() {
    }
}
