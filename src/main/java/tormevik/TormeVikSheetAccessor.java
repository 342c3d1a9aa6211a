/*
 * Gives access to the activity hosting a TormeVikBottomSheetDialog, or dismisses it, with variant
 * choosing the action on each invoke: 0 returns the host as a controller, 1 returns its
 * tormeVikData, and any other value dismisses the dialog and returns Unit.
 */
package tormevik;

import androidx.fragment.app.FragmentActivity;

import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikBottomSheetDialog;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TormeVikSheetAccessor implements Function0 {
    public final int variant;
    public final TormeVikBottomSheetDialog dialog;

    public TormeVikSheetAccessor(TormeVikBottomSheetDialog tormeVikBottomSheetDialog, int variant) {
        this.variant = variant;
        this.dialog = tormeVikBottomSheetDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // requireActivity throws IllegalStateException when the dialog is not attached to
                // an activity.
                FragmentActivity requireActivity = this.dialog.requireActivity();
                // Returns null when the host activity does not implement TormeVikController.
                TormeVikController tormeVikController = requireActivity instanceof TormeVikController ? (TormeVikController) requireActivity : null;
                return tormeVikController;
            case 1:
                // Unlike variant 0 this casts directly, so a host that is not a
                // TormeVikController, or not a StationSocketPageActivity, throws
                // ClassCastException instead of yielding null.
                TormeVikController controller = (TormeVikController) this.dialog.requireActivity();
                if (controller != null) {
                    return ((StationSocketPageActivity) controller).tormeVikData;
                }
                return null;
            default:
                this.dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
