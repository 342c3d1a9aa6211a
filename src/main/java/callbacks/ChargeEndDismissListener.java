package callbacks;

import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog;

/**
 * Told when the charge-end dialog closes, whether after a sent rating or by the close button.
 */
public interface ChargeEndDismissListener {
    void onDismiss(ChargeEndDialog dialog);
}
