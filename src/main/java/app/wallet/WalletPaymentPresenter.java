/*
 * Presenter that hands a payment off to an external wallet app once two things are present: a
 * transaction with its wallet URL and an attached view. resume and onTransactionInfo each store
 * their part and call openWallet if the other part is already there, so whichever arrives last
 * starts it. openWallet dismisses any progress dialog, then either opens the URL or finishes the
 * activity with a failure. The view must be both a PiaBaseActivity and a WalletPaymentActivity.
 */
package app.wallet;

import android.content.Intent;
import android.net.Uri;

import app.pia.ui.PiaBaseActivity;
import app.pia.ui.PiaLifecycleController;
import ui.PiaView;
import core.PiaMode;
import app.ui.progress.ProgressDialogCompatFragment;
import payment.PaymentResultListener;
import payment.CardPaymentClient;

import eu.nets.pia.PiaSDK;
import eu.nets.pia.data.exception.PiaError;
import eu.nets.pia.data.exception.PiaErrorCode;
import eu.nets.pia.data.model.PiaResult;
import eu.nets.pia.data.model.TransactionInfo;
import eu.nets.pia.network.model.PostCardDataResponse;
import eu.nets.pia.ui.wallet.WalletPaymentActivity;

/**
 * Handle wallet payments such as Swish and Vipps
 */
@Deprecated
public final class WalletPaymentPresenter implements PiaLifecycleController, PaymentResultListener {
    public CardPaymentClient paymentClient;
    public WalletPaymentView view;
    /**
     * Set by onTransactionInfo and kept across stop, so a later resume opens the wallet again with
     * the same info.
     */
    public TransactionInfo transactionInfo;

    @Override
    public void resume(PiaView view) {
        // Keep a reference to the attached view.
        this.view = (WalletPaymentView) view;

        // Without transaction info yet, onTransactionInfo opens the wallet when it arrives.
        if (transactionInfo != null) {
            openWallet();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
        // Remove reference to the PiaView.
        this.view = null;
    }

    //
    // PaymentResultListener methods.
    //

    @Override
    public void onTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
        if (view != null) {
            openWallet();
        }
    }

    @Override
    public void onCardDataPosted(PostCardDataResponse response) {

    }

    public void openWallet() {
        // The progress dialog is dismissed before any outcome, so it does not stay up over the
        // wallet or after the activity finishes.
        ProgressDialogCompatFragment progressDialog = ((PiaBaseActivity) view).handler.delegate;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A transaction without a wallet URL is treated like a missing transaction and ends in an
        // error.
        if (transactionInfo != null && transactionInfo.getWalletUrl() != null) {
            if (PiaSDK.getInstance().getPiaMode() == PiaMode.PAY_WITH_SWISH) {
                WalletPaymentActivity activity = (WalletPaymentActivity) view;
                try {
                    // ACTION_VIEW hands the URL to whatever app is registered for it.
                    // startActivity throws when no such app exists, and the catch reports that as
                    // WALLET_APP_NOT_FOUND.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(transactionInfo.getWalletUrl()));
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    // No app available to open the wallet URL
                    activity.finishWithResult(new PiaResult(false, new PiaError(PiaErrorCode.WALLET_APP_NOT_FOUND)));
                }
            } else {
                WalletPaymentActivity activity = (WalletPaymentActivity) view;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(transactionInfo.getWalletUrl()));
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    // No app available to open the wallet URL
                    activity.finishWithResult(new PiaResult(false, new PiaError(PiaErrorCode.WALLET_APP_NOT_FOUND)));
                }
            }
        } else {
            // The error code follows the SDK mode: SWISH_ERROR in PAY_WITH_SWISH mode and
            // VIPPS_ERROR in any other mode.
            if (PiaSDK.getInstance().getPiaMode() == PiaMode.PAY_WITH_SWISH) {
                ((WalletPaymentActivity) view).finishWithResult(new PiaResult(false, new PiaError(PiaErrorCode.SWISH_ERROR)));
            } else
                ((WalletPaymentActivity) view).finishWithResult(new PiaResult(false, new PiaError(PiaErrorCode.VIPPS_ERROR)));
        }
    }
}
