/*
 * Application-level OkHttp interceptor. For requests to the configured server it adds the stored
 * session and remember-me cookies and the app headers, sends the request, and turns the HTTP
 * outcome into events on the MBassador bus and into offline events. Paths listed in
 * BaseApi.retryCounts go through retryRequest after a transport failure, a 404 or an
 * UNEXPECTED_ERROR body. Requests that carry a Content-Encoding header take a short path with no
 * added headers. After the status handling, every response from the main path is scanned for a
 * consent demand.
 */
package com.zalvadex.mobile.core.client.http;

import android.text.TextUtils;

import com.zalvadex.mobile.android.driver.event.ApplicationOfflineEvent;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper;
import com.zalvadex.mobile.core.client.BaseApi;
import com.zalvadex.mobile.core.event.HttpResponseEvent;
import com.zalvadex.mobile.core.model.HttpResponseEventType;
import com.zalvadex.mobile.core.model.api.enums.DeviceType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.core.util.DebugRequestLogger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.CookieHandler;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.engio.mbassy.bus.MBassador;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

public class ApplicationRequestInterceptor implements Interceptor {

    public final MBassador eventBus;
    public final SystemPreferencesService preferences;
    public final EventsWrapper eventsWrapper;
    public final ApiService apiService;
    public final MustApproveConsentsHelper consentsHelper;
    /**
     * Shared across all calls. It starts true and is set true again after a transport failure or a
     * final 404. The next response that is not 401, 403, 404 or a session-limit response publishes
     * OK_RESPONSE once and clears it.
     */
    public boolean firstResponsePending = true;
    /**
     * When true, requests with Content-Encoding no longer take the short path and get the full
     * treatment.
     */
    public boolean skipCookieHandling;

    public ApplicationRequestInterceptor(
            EventsWrapper eventsWrapper,
            MBassador eventBus,
            SystemPreferencesService preferences,
            ApiService apiService,
            MustApproveConsentsHelper consentsHelper
    ) {
        this.eventBus = eventBus;
        this.preferences = preferences;
        this.apiService = apiService;
        this.eventsWrapper = eventsWrapper;
        this.consentsHelper = consentsHelper;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        URI originalRequestUri = request.url().uri();
        String requestPath = originalRequestUri.getRawPath();

        Integer retryCount;
        // A non-null retryCount turns on retries for this path, looked up by its raw path. Null
        // means every failure is reported at once.
        if (requestPath != null && BaseApi.retryCounts.containsKey(requestPath)) {
            retryCount = BaseApi.retryCounts.get(requestPath);
        } else {
            retryCount = null;
        }

        // ignore external urls (no api interception)
        boolean appRequest = isServerHost(originalRequestUri);
        String contentEncoding = request.header("Content-Encoding");

        //////////////////////////////////////
        // 1 - if its a zip - no need for headers or cookie manager
        //////////////////////////////////////
        if (contentEncoding != null && !skipCookieHandling) {
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                eventsWrapper.emitEvent(new ApplicationOfflineEvent());
                recordNetworkError(request, null, e);
                throw e;
            }
            if (response.code() == 401 || response.code() == 403 || response.code() == 404) {
                recordNetworkError(request, response, null);
            }
            return response;
        }

        //////////////////////////////////////
        // 2 - add cookie session
        // add headers
        //////////////////////////////////////
        String sessionCookie;
        Request.Builder requestBuilder = request.newBuilder();
        if (appRequest) {
            // The default CookieHandler must have been installed as a JEESessionCookieManager; any
            // other handler makes this cast fail.
            JEESessionCookieManager cm = (JEESessionCookieManager) CookieHandler.getDefault();
            sessionCookie = cm.getSessionCookie();
            String rememberMeCookie = cm.getRememberMeCookie();

            ArrayList<String> cookies = new ArrayList<>();
            if (sessionCookie != null) {
                cookies.add(sessionCookie);
            }
            if (rememberMeCookie != null) {
                cookies.add(rememberMeCookie);
            }
            if (!cookies.isEmpty()) {
                // Session and remember-me values are joined into one header, for example
                // "JSESSIONID=a; SPRING_SECURITY_REMEMBER_ME_COOKIE=b".
                requestBuilder.addHeader("Cookie", TextUtils.join("; ", cookies));
            }

            // The app type and version headers are sent only when the version name is known.
            String applicationVersionName = this.preferences.getApplicationVersionName();
            if (applicationVersionName != null) {
                requestBuilder.addHeader("X-APP-TYPE", DeviceType.ANDROID.name());
                requestBuilder.addHeader("X-APP-VERSION", applicationVersionName);
            }

            requestBuilder.addHeader("X-JSON-TYPES", "None");
        } else {
            // external request
            sessionCookie = null;
        }
        request = requestBuilder.build();

        if (sessionCookie != null) {
            JEESessionCookieManager cm = (JEESessionCookieManager) CookieHandler.getDefault();
        }

        //////////////////////////////////////
        // 3 - proceed with request
        //////////////////////////////////////
        Response response;
        try {
            // A "cutomApiTimeout" header sets the connect and read timeouts in whole seconds for
            // this call. The header stays on the outgoing request, and a non-numeric value throws
            // NumberFormatException, which this catch does not handle.
            String cutomApiTimeout = request.header("cutomApiTimeout");
            if (cutomApiTimeout != null && !cutomApiTimeout.isEmpty()) {
                String cutomApiTimeoutHeader = request.header("cutomApiTimeout");
                Objects.requireNonNull(cutomApiTimeoutHeader);
                int timeout = Integer.parseInt(cutomApiTimeoutHeader);
                chain = chain
                        .withConnectTimeout(timeout, TimeUnit.SECONDS)
                        .withReadTimeout(timeout, TimeUnit.SECONDS);
            }
            response = chain.proceed(request);
        } catch (IOException e) {
            // With retries configured, the failed call is handed to retryRequest. Otherwise the
            // bus gets NOT_FOUND, the offline event fires and the exception is rethrown.
            if (retryCount != null) {
                return retryRequest(chain, request, retryCount);
            }
            eventBus.publish(new HttpResponseEvent(HttpResponseEventType.NOT_FOUND_RESPONSE));
            firstResponsePending = true;
            eventsWrapper.emitEvent(new ApplicationOfflineEvent());
            recordNetworkError(request, null, e);
            throw e;
        }

        // bodyContains buffers the whole body. The response is closed before the retry, so only
        // the retried response reaches the caller.
        if (retryCount != null && bodyContains(response, "UNEXPECTED_ERROR")) {
            response.close();
            return retryRequest(chain, request, retryCount);
        }

        int code = response.code();
        String deleteRememberMeCookie = response.header("X-DELETE-REMEMBER-COOKIE");

        // The order of these checks matters. A 403 carrying X-DELETE-REMEMBER-COOKIE: ALL is
        // handled as the session-limit case, so it clears the remember-me cookie and
        // FORBIDDEN_RESPONSE is not published.
        if (code == 401) {
            eventBus.publish(new HttpResponseEvent(HttpResponseEventType.UNAUTHORIZED_RESPONSE));
            recordNetworkError(request, response, null);

        } else if (deleteRememberMeCookie != null && deleteRememberMeCookie.equals("ALL")) {
            JEESessionCookieManager cm = (JEESessionCookieManager) CookieHandler.getDefault();
            cm.clearRememberMeCookie();
            eventBus.publish(new HttpResponseEvent(HttpResponseEventType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE));

        } else if (code == 403) {
            eventBus.publish(new HttpResponseEvent(HttpResponseEventType.FORBIDDEN_RESPONSE));
            recordNetworkError(request, response, null);

        } else if (code == 404) {
            if (retryCount != null) {
                response.close();
                response = retryRequest(chain, request, retryCount);
            }

            // This checks the retried response when there was one. NOT_FOUND is published only if
            // the retries also end in 404.
            if (response.code() == 404) {
                recordNetworkError(request, response, null);
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.NOT_FOUND_RESPONSE));
                firstResponsePending = true;
            }

        } else if (firstResponsePending) {
            eventBus.publish(new HttpResponseEvent(HttpResponseEventType.OK_RESPONSE));
            firstResponsePending = false;
        }

        // Runs for every response that reaches this point, whatever status branch was taken.
        // bodyContains reads from a clone of the buffer, so the caller can still consume the body.
        if (bodyContains(response, "DRIVER_MUST_APPROVE_CONSENTS")) {
            UserAccount userAccount = consentsHelper.userAccount;
            boolean loggedIn = userAccount.isLoggedIn();
            CustomerDetailDto customerDetail = userAccount.getCustomerDetail();
            consentsHelper.notifyMustApproveConsents(customerDetail != null ? customerDetail.getUserLocale() : null, loggedIn);
        }
        return response;
    }

    /**
     * The server host setting is "host[:port]", e.g. "127.0.0.1:8080"; the request must go to that
     * very host and port.
     */
    private boolean isServerHost(URI uri) {
        String server = URI.create("http://" + apiService.getServerHost()).getRawAuthority();
        return server != null && server.equalsIgnoreCase(uri.getRawAuthority());
    }

    /**
     * Returns true only when errorCode appears before the first "success" in the body. For
     * example, {"errors":["UNEXPECTED_ERROR"],"success":false} yields true, but
     * {"success":false,"errors":["UNEXPECTED_ERROR"]} and any body without "success" yield false.
     * A failed read yields true.
     */
    public static boolean bodyContains(Response response, String errorCode) {
        try {
            BufferedSource source = response.body().source();
            // Pulls the whole body into the source's buffer. Reading a clone leaves that buffer
            // intact for later readers.
            source.request(Long.MAX_VALUE);
            String responseBodyString = source.getBuffer().clone().readString(Charset.forName("UTF-8"));

            int i_success = responseBodyString.indexOf("success");
            if (i_success != -1) {
                String body = responseBodyString.substring(0, i_success);
                if (!body.isEmpty() && body.contains(errorCode)) {
                    return true;
                }
            }
        } catch (IOException ce) {
            return true;
        }
        return false;
    }

    /**
     * Makes up to retryMax further attempts, each after a 5 second sleep. With retryMax 3, that is
     * at least 15 seconds of waiting. A canceled call or an interrupt ends the loop with an
     * exception.
     */
    public final Response retryRequest(Chain chain, Request request, int retryMax) throws IOException {
        Response response = null;
        int retryCount = 0;
        IOException ex = null;

        while (retryCount < retryMax) {
            try {
                // An interruption stops the retries.
                Thread.sleep(5000);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                if (response != null) {
                    response.close();
                }
                throw new InterruptedIOException("retry interrupted");
            }
            // The cancel check comes after the sleep, so a call canceled during the wait makes no
            // further attempt.
            if (chain.call().isCanceled()) {
                if (response != null) {
                    response.close();
                }
                throw new IOException("Canceled");
            }
            retryCount++;
            DebugRequestLogger.writeHttpDebugLog("retrying request - 0 - retry count " + retryCount);

            Response previous = response;
            // When proceed throws, response still holds the last good response, and the exception
            // is kept for the final log.
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                ex = e;
                continue;
            }
            if (previous != null && previous != response) {
                previous.close();
            }

            int code = response.code();
            String deleteRememberMeCookie = response.header("X-DELETE-REMEMBER-COOKIE");

            // An UNEXPECTED_ERROR body or a 404 uses up one attempt and retries. This response is
            // closed only once a later attempt returns a new one.
            if (bodyContains(response, "UNEXPECTED_ERROR") || code == 404) {
                continue;
            }

            if (code == 401) {
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.UNAUTHORIZED_RESPONSE));
                recordNetworkError(request, response, ex);
                return response;
            } else if (deleteRememberMeCookie != null && deleteRememberMeCookie.equals("ALL")) {
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE));
                recordNetworkError(request, response, ex);
                return response;
            } else if (code == 403) {
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.FORBIDDEN_RESPONSE));
                recordNetworkError(request, response, ex);
                return response;
            } else if (firstResponsePending) {
                eventBus.publish(new HttpResponseEvent(HttpResponseEventType.OK_RESPONSE));
                recordNetworkError(request, response, ex);
                firstResponsePending = false;
                return response;
            } else if (response.isSuccessful()) {
                return response;
            }
        }

        // After the attempts run out, the last response is returned. If every attempt threw, one
        // more plain call is made and its outcome goes to the caller.
        recordNetworkError(request, response, ex);

        if (response == null) {
            return chain.proceed(request);
        } else {
            return response;
        }
    }

    public static void recordNetworkError(Request request, Response response, IOException exception) {
        String msg;
        ZalvadexNetworkException e = new ZalvadexNetworkException();
        msg = "request " + request.url();
        // With a response, the logged text is only "code 404" or similar. Without one, it is the
        // request text followed directly by "no response".
        msg = (response == null) ? msg + "no response" : "code " + response.code();

        DebugRequestLogger.writeHttpDebugLog(msg);
        if (exception != null) {
            DebugRequestLogger.writeHttpDebugLog(exception.getLocalizedMessage());
            DebugRequestLogger.writeHttpDebugLog(Arrays.toString(exception.getStackTrace()));
        }
        e.message = msg;
        e.cause = exception;
    }
}
