/*
 * The tests run the card tokenization flow against a local Backend: setUp starts it and swaps the
 * ApiClient singleton for one whose TerminalApi targets the backend's /apiServer/nets/. startForm
 * obtains a transaction from the backend and launches PiaActivity through
 * CardProcessActivityResultContract. submitCard fills and clicks the CardFormFragment. awaitResult
 * pumps the main looper until the activity finishes and parses its result into the result field.
 * The fields written by startForm (transaction, redirect URL, contract, controller, activity,
 * form) are read by the later steps, so startForm must run first for each form.
 */
package eu.nets.pia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import app.network.ApiClient;
import app.network.TerminalApi;
import backend.Backend;
import cardform.CardFormFragment;
import eu.nets.pia.card.CardProcess;
import eu.nets.pia.card.CardProcessActivityResultContract;
import eu.nets.pia.card.CardTokenizationRegistration;
import eu.nets.pia.ui.main.PiaActivity;
import eu.nets.pia.wallets.PaymentProcess;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The in-tree Nets card process: the card form posts the card to the terminal for the app's transaction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardTokenizationTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // the terminal's host is the provider's: the stand-in terminal takes its place
        ApiClient client = new ApiClient();
        // getField only finds public fields, so the field is public. The new Retrofit interface
        // then replaces the one the client built for itself.
        java.lang.reflect.Field api = ApiClient.class.getField("api");
        api.setAccessible(true);
        // Redirects are not followed, so the terminal's redirect reaches the SDK as a response
        // instead of being fetched.
        api.set(client, new Retrofit.Builder().baseUrl("http://" + backend.hostPort() + "/apiServer/nets/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(new OkHttpClient.Builder().followRedirects(false).build()).build().create(TerminalApi.class));
        ApiClient.instance = client;
    }

    @After
    public void tearDown() {
        // Clearing the singleton keeps later tests from reaching a backend that has already
        // stopped.
        ApiClient.instance = null;
        backend.stop();
    }

    @Test
    public void cardFormTokenizesAValidCardAndReportsARefusedOne() throws Exception {
        // Java evaluates the left argument first, so saveCard has set result by the time it is
        // read. The expected value is a Success for the transaction just saved.
        assertEquals(new ProcessResult.Success(saveCard("4111111111111111", "12/30")), result);
        // The form shows the 16 entered digits in groups of four.
        assertEquals("4111 1111 1111 1111", form.numberInput.getText().toString());

        saveCard("4111111111111111", "12/20");
        assertTrue("an expired card is refused by the terminal", result instanceof ProcessResult.Failure);

        // The earlier form has finished, so a new one is started; the refused number is never
        // submitted, only checked against the button.
        startForm();
        form.numberInput.setText("4111111111111112");
        form.expiryInput.setText("12/30");
        assertFalse("a number that fails the Luhn check is refused by the form", form.submitButton.isEnabled());
    }

    @Test
    public void cardFormSavesTheCardWhenTheDriverComesBackAfterTheServerAnsweredWhileAway() throws Exception {
        // away holds the registration's answer until the activity has been stopped. answered tells
        // the test that the callback has returned.
        CountDownLatch away = new CountDownLatch(1), answered = new CountDownLatch(1);
        // This registration blocks until the driver has left the screen, then hands back the
        // backend's transaction, so the answer arrives while the activity is stopped.
        startForm(callback -> {
            try {
                away.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            callback.successWithTransactionIDAndRedirectURL(transactionId, redirectUrl);
            answered.countDown();
        });
        submitCard("4111111111111111", "12/30");
        controller.pause().stop();
        away.countDown();
        answered.await();
        controller.restart().resume();
        // Restarting and resuming must deliver the earlier answer and still finish the form with a
        // Success for the same transaction.
        assertEquals(new ProcessResult.Success(awaitResult()), result);
    }

    private PiaActivity activity;
    private CardFormFragment form;
    private ProcessResult<?> result;
    private String transactionId;
    private Uri redirectUrl;
    private ActivityController<PiaActivity> controller;

    private void startForm() throws Exception {
        // The default registration answers at once with the transaction and redirect URL the
        // backend issued.
        startForm(callback -> callback.successWithTransactionIDAndRedirectURL(transactionId, redirectUrl));
    }

    /** Starts the card form for a transaction that the backend registered, as the app's gateway does. */
    private void startForm(CardTokenizationRegistration registration) throws Exception {
        // Asks the backend, as a customer paying in EUR, for a transaction. The JSON answer
        // carries the transactionId, redirectUrl and merchantId used below.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + backend.hostPort() + "/apiServer/clearingHouse/NETS_NETAXEPT/paymentMethods")
                .post(new FormBody.Builder().add("entityType", "CUSTOMER").add("currency", "EUR").build()).build())
                .execute().body().string();
        JSONObject transaction = new JSONObject(body);
        transactionId = transaction.getString("transactionId");
        redirectUrl = Uri.parse(transaction.getString("redirectUrl"));
        // A card tokenization process for the backend's merchant in the SDK's TEST environment,
        // with an empty set as its second argument and the given registration.
        CardProcess process = PaymentProcess.cardTokenization(Pair.create(transaction.getString("merchantId"), PiaSDK.Environment.TEST),
                Collections.emptySet(), registration);
        // Kept in a field because awaitResult must parse the activity's result with the same
        // contract that built its intent.
        contract = new CardProcessActivityResultContract();
        // setup drives the activity through create, start and resume, so the form fragment is
        // attached before it is looked up.
        controller = Robolectric.buildActivity(PiaActivity.class, contract.createIntent(ApplicationProvider.getApplicationContext(), process)).setup();
        activity = controller.get();
        form = (CardFormFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_CARD_FORM_FRAGMENT");
    }

    private CardProcessActivityResultContract contract;

    /** Saves the card through the form and returns the transaction it was saved for; the outcome is in result. */
    private String saveCard(String number, String expiry) throws Exception {
        startForm();
        submitCard(number, expiry);
        return awaitResult();
    }

    private void submitCard(String number, String expiry) {
        form.numberInput.setText(number);
        form.expiryInput.setText(expiry);
        form.cvcInput.setText("123");
        // Fails here if the form rejects the input, so a submit can never silently do nothing.
        assertTrue(form.submitButton.isEnabled());
        form.submitButton.performClick();
    }

    /** Waits for the card form to end; returns the transaction it was for, the outcome is in result. */
    private String awaitResult() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // Gives the form at most 10 seconds, running posted main-looper tasks every 20 ms until
        // the activity finishes.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the card form ends", activity.isFinishing());
        // Even a refused card finishes with RESULT_OK; success or failure shows only in the parsed
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        result = contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // Returns the transaction id from the latest startForm, so callers can compare it with the
        // one inside a Success.
        return transactionId;
    }
}
