/*
 * Serves the card page in two roles. As the listener of a text-input dialog, it submits the typed
 * value to activate the current card. As a success callback, it confirms a finished request with a
 * short toast and leaves the page.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.widget.TextInputDialog;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

public final class CardActionListener implements TextInputDialog.OnInputActionListener, SimpleApiCallback.OnSuccess<Void> {
    public final CardPageActivity activity;

    public CardActionListener(CardPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputAction(Material3InputEditText input, boolean positive) {
        // Only the positive button acts, and a negative answer does nothing. An empty field is not
        // sent to the card service; instead a long toast asks for the number.
        if (positive) {
            if (input.length() > 0) activity.serviceLocator.cardService.activateCard(activity.card.getCustomerDetailId(), activity.card.getId(), input.getText().toString());
            else ((AndroidApplicationDisplayFactory) activity.getApplicationDisplayFactory()).showLongToast(activity.getString(R.string.activity_card_dialog_activate_number_required));
        }
    }

    @Override
    public void onSuccess(Object result) {
        ((AndroidApplicationDisplayFactory) activity.getApplicationDisplayFactory()).showShortToast(activity.getString(R.string.activity_card_success_delete));
        // Leaving through onBackPressed closes the card page once its request has succeeded, so
        // the page does not stay on the card it just acted on.
        activity.onBackPressed();
    }
}
