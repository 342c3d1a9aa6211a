/*
 * For each legacy Api wrapper the flow is the same. init points the wrapper at a MockWebServer on
 * loopback. A canned response is queued. A service call is enqueued with the matching callback
 * class wrapping a VMApiCallback whose lambdas record into AtomicReferences. The test then checks
 * the recorded request's method, path and body on the server side. After that it pumps the main
 * looper until the callback has fired and checks what reached the view model. A fresh server is
 * started and shut down around every test.
 */
package com.zalvadex.mobile.driver.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto;
import com.zalvadex.mobile.core.model.api.user.IssueDto;
import com.zalvadex.mobile.core.service.VMApiCallback;
import com.zalvadex.mobile.core.client.BaseApi;
import com.zalvadex.mobile.core.client.CarModelManufacturersApi;
import com.zalvadex.mobile.core.client.CustomerDetailsApi;
import com.zalvadex.mobile.core.client.IssuesApi;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy *Api wrappers against a loopback server: each call the services make reaches its
 * endpoint under /apiServer/, and the first commit's callbacks hand the answer to the view model's
 * VMApiCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegacyApiWrappersTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Ignores unknown properties, so response fields that the DTOs don't declare are skipped
     * rather than failing deserialization.
     */
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final OkHttpClient client = new OkHttpClient();
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Retrofit delivers on the main looper, so it is run until the answer arrived. */
    private static void awaitMain(AtomicReference<?> ref) throws InterruptedException {
        // Deadline of 5 seconds. Each pass runs every task posted to the main looper, then sleeps
        // 10 ms so the HTTP thread can post its result.
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test once the deadline passes without the reference being set.
        assertNotNull("no answer from the loopback server", ref.get());
    }

    @Test
    public void reportedIssueIsPostedAndTheSavedIssueReachesTheViewModel() throws Exception {
        IssuesApi api = new IssuesApi();
        api.init(baseUrl, mapper, client);
        // Canned answer in the server's wrapper shape: a success flag plus the saved issue under
        // data.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"id\":12,\"title\":\"Broken cable\"}}"));
        AtomicReference<Object> saved = new AtomicReference<>();
        VMApiCallback<Object> callback = new VMApiCallback<>();
        callback.onSuccess = data -> { saved.set(data); return Unit.INSTANCE; };
        IssueDto issue = new IssueDto();
        issue.setTitle("Broken cable");

        // The service builds the call; enqueueing it through the wrapper lets SaveIssueCallback
        // unwrap the answer and pass data to onSuccess.
        api.enqueue(api.issuesApiService.saveIssue(issue), new SaveIssueCallback(callback));

        // Waits up to 5 seconds and yields null on timeout, in which case the next line fails with
        // a NullPointerException instead of an assertion message.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/apiServer/public/saveIssueDto", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"title\":\"Broken cable\""));
        awaitMain(saved);
        // The id 12 from the canned JSON arrives as a Long on the IssueDto handed to onSuccess.
        assertEquals(Long.valueOf(12), ((IssueDto) saved.get()).getId());
    }

    @Test
    public void carMakersComeFromTheirEndpointWhichIsRegisteredForRetries() throws Exception {
        CarModelManufacturersApi api = new CarModelManufacturersApi();
        api.init(baseUrl, mapper, client);
        // init already put this endpoint's path into BaseApi.retryCounts, before any call was
        // made.
        assertTrue(BaseApi.retryCounts.containsKey("/apiServer/public/findAllCarModelManufacturers"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[{\"id\":3,\"name\":\"Volta\"}]}"));
        AtomicReference<Object> makers = new AtomicReference<>();
        VMApiCallback<Object> callback = new VMApiCallback<>();
        callback.onSuccess = data -> { makers.set(data); return Unit.INSTANCE; };

        // Raw cast so the service's call type can be passed to enqueue together with this
        // callback.
        api.enqueue((Call) api.carModelManufacturersApiService.findAllCarModelManufacturers(), new CarModelManufacturersFindAllCallback(callback));

        assertEquals("/apiServer/public/findAllCarModelManufacturers", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        awaitMain(makers);
        assertEquals(Long.valueOf(3), ((List<CarModelManufacturerDto>) makers.get()).get(0).getId());
    }

    @Test
    public void serverErrorOnMemberInvitationEndsInTheErrorCallback() throws Exception {
        CustomerDetailsApi api = new CustomerDetailsApi();
        api.init(baseUrl, mapper, client);
        // An empty 500 response. The wrapper is expected to map it to ErrorType.UNEXPECTED_ERROR.
        server.enqueue(new MockResponse().setResponseCode(500));
        AtomicReference<ErrorType> error = new AtomicReference<>();
        AtomicReference<Boolean> completed = new AtomicReference<>();
        VMApiCallback<Object> callback = new VMApiCallback<>();
        callback.onError = (type, tag) -> { error.set(type); return Unit.INSTANCE; };
        callback.onComplete = () -> { completed.set(true); return Unit.INSTANCE; };

        api.enqueue(api.service.resendMemberInvitation(9L), new InviteMemberCallback(callback));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/apiServer/secured/resendMemberInvitation", request.getPath());
        // The invitation id goes out form-encoded in the body, not in the path.
        assertEquals("customerDetailId=9", request.getBody().readUtf8());
        // Waits only for onComplete, so the assertion below holds only if onError has already run
        // by the time completion is reported.
        awaitMain(completed);
        assertEquals(ErrorType.UNEXPECTED_ERROR, error.get());
    }
}
