/*
 * Handles clicks on the card page's buttons. Each button gets its own listener instance, and the
 * action code given to the constructor picks the branch in onClick. Most branches log an analytics
 * event first. They then open a Material dialog whose buttons are handled by another listener
 * (DialogClickListener, DialogActionListener or CardDeleteDialogListener), start the report page,
 * or call CardService directly. The activity's service locator, spinners and current card are read
 * at click time, so they must be set up before a click arrives.
 */
package app.zalvadex.ui;

import android.content.Intent;
import android.view.View;


import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.android.driver.activity.CardReportActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.widget.DialogActionListener;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.service.CardService;
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto;
import com.zalvadex.mobile.libraries.model.api.enums.FormFactor;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

public final class CardPageClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 reassigns, 1 orders, 2 activates, 3 reactivates, 4 reports and
     * 5 suspends. Any other value deletes.
     */
    public final int action;
    public final CardPageActivity activity;

    public CardPageClickListener(CardPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CardPageActivity activity = this.activity;
        switch (action) {
            case 0: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_edit_resign_button_click);
                // The other members of this customer detail are copied into a list. A dialog row's
                // position can then be mapped back to a member, and the same list is given to the
                // choice listener.
                ArrayList members = new ArrayList<>(activity.serviceLocator.customerDetailService.getOtherMembers(activity.customerDetailId));
                CharSequence[] names = new CharSequence[members.size()];
                for (CustomerDetailDto member : (ArrayList<CustomerDetailDto>) members) {
                    // Each name is placed at the index indexOf returns for its member, so dialog
                    // row i shows the member at position i of the list that the choice listener
                    // receives.
                    names[members.indexOf(member)] = member.getFirstName() + " " + member.getLastName();
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setTitle(R.string.activity_card_dialog_reassign_title);
                // DialogClickListener action 3 gets the members list and resolves the tapped row
                // index against it.
                DialogClickListener choiceListener = new DialogClickListener(3, activity, members);
                builder.setItems(names, choiceListener);
                builder.setNegativeButton(R.string.common_cancel, new DialogActionListener(3));
                builder.show();
                break;
            }
            case 1: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_order_order_button_click);
                CardService cardService = activity.serviceLocator.cardService;
                // The order's arguments come from the three spinners' current selections. The
                // casts expect the contract, assignee and form-factor spinners to hold
                // BillingCustomerContractDto, CustomerDetailDto and FormFactor items respectively.
                PersistentEntityDto assignee = (CustomerDetailDto) activity.asigneeSpinner.getSelectedItem();
                cardService.orderCard(((BillingCustomerContractDto) activity.contractSpinner.getSelectedItem()).getId(),
                        assignee.getId(), (FormFactor) activity.formFactorSpinner.getSelectedItem());
                break;
            }
            // Activation and reactivation open the same dialog; only reactivation logs an
            // analytics event.
            case 2:
                activity.showActivateDialog();
                break;
            case 3:
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_edit_reactivate_button_click);
                activity.showActivateDialog();
                break;
            case 4: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_edit_report_button_click);
                CardDto card = activity.card;
                // Two events are logged here: the button click and the report page being shown.
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_report_page_show);
                Intent intent = new Intent(activity.getApplicationContext(), CardReportActivity.class);
                intent.putExtra(CardDto.class.getName(), card);
                // The card travels as an extra keyed by CardDto's class name. Request code 1 tags
                // the report page's result when it comes back to this activity.
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 5: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_edit_suspend_button_click);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setTitle(R.string.activity_card_dialog_report_suspend_title);
                builder.setMessage(R.string.activity_card_dialog_suspend_content);
                builder.setNegativeButton(R.string.common_cancel, null);
                // Confirming suspension goes to CardDeleteDialogListener action 0. The cancel
                // button has a null listener, so it only dismisses the dialog.
                builder.setPositiveButton(R.string.activity_card_dialog_report_suspend_action, new CardDeleteDialogListener(activity, 0));
                builder.show();
                break;
            }
            // Every action code not listed above, not just 6, leads to deletion. Deletion is
            // confirmed in a yes/no dialog whose yes button goes to CardDeleteDialogListener
            // action 1.
            default: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_edit_delete_button_click);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setMessage(R.string.activity_card_dialog_delete_action);
                builder.setNegativeButton(R.string.common_no, null);
                builder.setPositiveButton(R.string.common_yes, new CardDeleteDialogListener(activity, 1));
                builder.show();
                break;
            }
        }
    }
}
