package com.zalvadex.mobile.android.driver.service.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationPropertiesDto;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.lang.ref.WeakReference;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 58, direct tokenisation: the card goes to the gateway the server's configuration names, here GMO's token service
 * (its loopback stand-in, where the configuration's clearingHouseUrl points), and its answer comes back as a token or
 * an error key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentGatewayServiceTest {

    private Backend backend;
    private String success;
    private String failure;

    @Before
    public void start() {
        backend = Backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The service with the configuration the app reads from getInitialServerData. */
    private PaymentGatewayService service(String gateway) throws Exception {
        backend.configure("INTERNAL_BILLING_SERVER", "internalBillingPaymentGateway", gateway);
        backend.configure("INTERNAL_BILLING_SERVER", "clearingHousePaypageId", "shop-1");
        backend.configure("INTERNAL_BILLING_SERVER", "clearingHouseProgramKey", "hash-1");
        Request request = new Request.Builder().url("http://" + backend.hostPort() + "/apiServer/public/getInitialServerData")
                .post(new FormBody.Builder().add("deviceType", "ANDROID").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            JsonNode data = mapper.readTree(response.body().string()).path("data");
            ConfigurationManager configuration = new ConfigurationManager();
            configuration.defaultConfiguration = mapper.treeToValue(data.get("serverConfiguration"), ConfigurationPropertiesDto.class);
            PaymentGatewayService service = new PaymentGatewayService();
            service.configManager = configuration;
            service.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
            return service;
        }
    }

    private static InternalBillingCardDto card(String number) {
        InternalBillingCardDto card = new InternalBillingCardDto();
        card.setNameOnCard("Test Driver");
        card.setCardNumber(number);
        card.setExpMonth(12);
        card.setExpYear(2099);
        card.setCvv("123");
        card.setCurrency(Currency.CZK);
        return card;
    }

    private void pay(PaymentGatewayService service, InternalBillingCardDto card) throws InterruptedException {
        success = null;
        failure = null;
        boolean[] done = {false};
        service.processPayment(card, token -> { success = token; done[0] = true; }, error -> { failure = error; done[0] = true; });
        for (int i = 0; i < 400 && !done[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the gateway answered", done[0]);
    }

    @Test
    public void gmoTokenisesAValidCardAndRefusesABadNumber() throws Exception {
        PaymentGatewayService service = service("GMO");

        pay(service, card("4111 1111 1111 1111"));
        assertNull(failure);
        assertTrue(success, success.startsWith("gmo_"));

        pay(service, card("4111 1111 1111 1112"));
        assertNull(success);
        assertEquals("INVALID_CREDIT_CARD_NUMBER", failure);
    }

    @Test
    public void dummyGatewayAnswersATokenAtOnce() throws Exception {
        pay(service("DUMMY"), card("4111111111111111"));
        assertNull(failure);
        assertEquals(36, success.length());
    }
}
