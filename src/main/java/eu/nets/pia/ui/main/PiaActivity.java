package eu.nets.pia.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zalvadex.mobile.android.cez.driver.R;

import app.pia.ui.PiaLifecycleController;
import app.ui.progress.ProgressDialogCompatFragment;
import cardform.CardFormFragment;
import eu.nets.pia.PiaSDK;
import eu.nets.pia.card.CardProcess;
import eu.nets.pia.data.model.MerchantInfo;
import payment.CardPaymentClient;
import payment.CardPaymentPresenter;
import payment.PaymentView;

/**
 * The card form screen of a card process. Submitting registers the payment through the process, posts the
 * card to the terminal for that transaction and, when the terminal asks for it, opens its 3-D Secure page;
 * the process's result is returned to the caller.
 */
public final class PiaActivity extends app.pia.ui.PiaBaseActivity implements PaymentView {
    public MerchantInfo merchant;
    public CardProcess process;
    public CardPaymentClient paymentClient;
    public CardPaymentPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        process = (CardProcess) registrationResponse;
        merchant = process.merchant;
        paymentClient = new CardPaymentClient();
        presenter = new CardPaymentPresenter(this, paymentClient, process);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.pia_card_form_container);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pia_card_form_container, new CardFormFragment(), "TAG_CARD_FORM_FRAGMENT")
                    .commitNow();
        }
    }

    @Override
    public PiaLifecycleController getLifecycleController() {
        return presenter;
    }

    /** Shows progress and registers the payment; the presenter goes on from the transaction it gets. */
    public void submit() {
        handler.delegate = new ProgressDialogCompatFragment();
        handler.delegate.show(getSupportFragmentManager(), "TAG_PROGRESS");
        new Thread(paymentClient.new RegisterPaymentTask(PiaSDK.getInstance().processNow, process)).start();
    }

    /** The 3-D Secure page's result is the process's result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            setResult(resultCode, data);
            finish();
        }
    }
}
