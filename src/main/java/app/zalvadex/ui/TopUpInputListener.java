/*
 * Handles the top-up amount dialog on the account page. When the input action succeeds, it parses
 * the text into a double and, if checkRange is set, checks it against an inclusive range. It then
 * asks the user to confirm the amount in a MaterialAlertDialog, formatted with the billing
 * account's currency. Confirming hands the amount as a BigDecimal to a DialogClickListener in mode
 * 1; cancelling only closes the dialog. Invalid numbers, out-of-range amounts and a finishing
 * activity all end without any feedback.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.widget.TextInputDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.math.BigDecimal;

public final class TopUpInputListener
implements TextInputDialog.OnInputActionListener {
    public final AccountPageActivity activity;
    public final boolean checkRange;
    /**
     * Unboxed during the range check, so it must be non-null whenever checkRange is true.
     */
    public final Double maxRange;
    public final Double minRange;

    public TopUpInputListener(AccountPageActivity accountPageActivity, boolean checkRange, Double maxRange, Double minRange) {
        this.activity = accountPageActivity;
        this.checkRange = checkRange;
        this.maxRange = maxRange;
        this.minRange = minRange;
    }

    @Override
    public final void onInputAction(Material3InputEditText edittext, boolean success) {
        double d;
        AccountPageActivity accountPageActivity = this.activity;
        // When success is false the input is ignored.
        if (success) {
            // Empty input counts as 0.0. A comma is read as the decimal separator, and text that
            // is not a number is ignored.
            try {
                d = edittext.getText() != null && edittext.getText().length() > 0 ? Double.parseDouble(edittext.getText().toString().replace(',', '.')) : 0.0;
            } catch (NumberFormatException e) {
                return;
            }
            // Bounds are inclusive. With minRange 5.0 and maxRange 100.0, "12,5" parses to 12.5
            // and passes, 100 passes, and 150 is dropped silently. Empty input becomes 0.0 and
            // fails any minimum above zero.
            if (!this.checkRange || d <= this.maxRange && d >= this.minRange) {
                // valueOf goes through Double.toString, so 12.5 becomes exactly 12.5 rather than
                // the binary expansion that new BigDecimal(double) would give.
                BigDecimal bigDecimal = BigDecimal.valueOf(d);
                if (!accountPageActivity.isFinishing()) {
                    String message = accountPageActivity.getString(R.string.activity_account_dialog_top_up_confirm_message,
                            CurrencyUtils.formatPrice(accountPageActivity, bigDecimal, accountPageActivity.serviceLocator.customerBillingAccountService.getCurrency(), false));
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(accountPageActivity, 0);
                    String title = accountPageActivity.getString(R.string.activity_account_dialog_top_up_confirm_title);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setNegativeButton(R.string.common_cancel, null);
                    builder.setPositiveButton(R.string.activity_account_dialog_top_up_confirm_action, new DialogClickListener(1, accountPageActivity, bigDecimal));
                    builder.show();
                }
            }
        }
    }
}
