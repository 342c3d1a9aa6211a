/*
 * Handles the buttons of the card page's confirmation dialogs: action 0 suspends the current card,
 * and any other action deletes it. Deletion goes through a SimpleApiCallback that shows the common
 * loading message and hands success to CardActionListener, which shows a toast and leaves the
 * page.
 */
package app.zalvadex.ui;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.CardService;

public final class CardDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CardPageActivity activity;

    public CardDeleteDialogListener(CardPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // In either action, any button other than positive closes the dialog without sending a
        // request.
        switch (action) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Suspension passes both the customer detail id and the card id, and no
                    // callback is attached.
                    activity.serviceLocator.cardService.suspendCard(activity.card.getCustomerDetailId(), activity.card.getId());
                }
                return;
            default:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    CardService cardService = activity.serviceLocator.cardService;
                    Long id = activity.card.getId();
                    SimpleApiCallback callback = new SimpleApiCallback<>(activity);
                    callback.waitMessageId = R.string.common_loading;
                    callback.onSuccessListener = new CardActionListener(activity);
                    // Deletion needs only the card id.
                    cardService.deleteCard(id, callback);
                }
                return;
        }
    }
}
