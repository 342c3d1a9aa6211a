package com.zalvadex.mobile.driver.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvadex.mobile.core.client.StatementsApi;
import com.zalvadex.mobile.driver.core.event.service.StatementServiceEvent;
import com.zalvadex.mobile.driver.core.model.StatementServiceEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 77, monthly statements: a signed-in driver's statements come from the server through StatementService, which
 * reports them on the event bus between BEGIN and END; the current month's statement counts the charge just made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatementServiceTest {

    private Backend backend;
    private final List<StatementServiceEvent> events = new ArrayList<>();

    @Before
    public void start() {
        backend = Backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Handler
    public void onStatementServiceEvent(StatementServiceEvent event) {
        events.add(event);
    }

    private void awaitEnd(StatementServiceEventType end) throws InterruptedException {
        for (int i = 0; i < 400 && (events.isEmpty() || events.get(events.size() - 1).type != end); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(end, events.get(events.size() - 1).type);
    }

    @Test
    public void currentStatementCountsTheChargeOfTheSignedInDriver() throws Exception {
        backend.seedCustomer("driver@example.com", "secret-1");
        backend.seedCharge("driver@example.com", 30);
        Map<String, List<Cookie>> jar = new HashMap<>();
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                jar.put(url.host(), cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return jar.getOrDefault(url.host(), new ArrayList<>());
            }
        }).build();
        String base = "http://" + backend.hostPort();
        client.newCall(new Request.Builder().url(base + "/apiServer/j_spring_security_check_driver")
                .post(new FormBody.Builder().add("j_username", "driver@example.com").add("j_password", "secret-1").build()).build()).execute().close();

        StatementService service = new StatementService();
        service.api = new StatementsApi();
        service.api.init(base, new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false), client);
        service.eventBus = new MBassador();
        service.eventBus.subscribe(this);
        service.statements = new ArrayList<>();

        service.loadStatements();
        awaitEnd(StatementServiceEventType.FIND_AVAILABLE_END);
        assertEquals(StatementServiceEventType.FIND_AVAILABLE_BEGIN, events.get(0).type);
        assertEquals(StatementServiceEventType.FIND_AVAILABLE_SUCCESS, events.get(1).type);

        events.clear();
        service.requestStatement(-1L);
        awaitEnd(StatementServiceEventType.FIND_END);
        StatementServiceEvent found = events.get(1);
        assertEquals(StatementServiceEventType.FIND_SUCCESS, found.type);
        assertNull(found.error);
        assertEquals(Integer.valueOf(1), found.statement.getChargeSessionsStatistics());
        assertTrue(found.statement.getAffectedBillingTransactions().size() >= 1);
    }
}
