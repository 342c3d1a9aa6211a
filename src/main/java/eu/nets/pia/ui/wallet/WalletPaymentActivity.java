package eu.nets.pia.ui.wallet;

import app.pia.ui.PiaBaseActivity;
import app.pia.ui.PiaLifecycleController;
import app.wallet.WalletPaymentPresenter;
import app.wallet.WalletPaymentView;
import eu.nets.pia.ProcessResult;
import eu.nets.pia.data.model.PiaResult;

/** Pays with a wallet app (Swish, Vipps): its presenter opens the app for the registered transaction. */
public final class WalletPaymentActivity extends PiaBaseActivity implements WalletPaymentView {
    public final WalletPaymentPresenter presenter = new WalletPaymentPresenter();

    @Override
    public PiaLifecycleController getLifecycleController() {
        return presenter;
    }

    /** Ends the wallet payment with its result. */
    public void finishWithResult(PiaResult result) {
        finishWithResult(result.isSuccess() ? new ProcessResult.Success(registrationResponse)
                : new ProcessResult.Cancellation(registrationResponse), result);
    }
}
