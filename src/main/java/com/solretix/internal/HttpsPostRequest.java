/*
 * Sends one HTTPS POST on a pool thread and passes the outcome to callback methods on the same
 * object. configure stores the URL, timeout, body and JSON headers and creates a five-thread pool.
 * send then submits a PostTask, whose run opens the connection, copies headers and timeouts onto
 * it, writes the body, reads a 200 response line by line, and finally disconnects and closes its
 * streams. Every static accessor and most callbacks also advance the static counters dispatchIndex
 * and dispatchState, and many throw when the new value has the parity they test, so each call's
 * outcome depends on all earlier calls in order. configure must run before send or shutdown,
 * because both use the executor it creates.
 */
package com.solretix.internal;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import arith.CounterMath;
import javax.net.ssl.HttpsURLConnection;

public class HttpsPostRequest {
    // Counters mixed on every call; their parity guards deliberate traps.
    public static int dispatchIndex = 1;
    public static int dispatchState = 0;
    public String url;
    /**
     * Assigned by PostTask from url on each run and disconnected by its cleanup when non-null; it
     * is not reset afterwards, so a later run on the same object can still see the old connection.
     */
    public HttpsURLConnection connection;
    /**
     * Assigned only on the JOSE write path; when non-null, cleanup closes it and then returns from
     * run.
     */
    public DataOutputStream requestStream;
    /**
     * Assigned on every write path except JOSE; cleanup closes it when non-null.
     */
    public OutputStreamWriter writer;
    /**
     * Used by PostTask as both the read and the connect timeout, in milliseconds.
     */
    public int timeoutMillis;
    /**
     * Selects the write path in PostTask: JOSE sends encodeBody bytes through requestStream, and
     * any other value sends body through writer. configure always sets JSON.
     */
    public PayloadFormat contentType;
    public String body;
    /**
     * Created by configure; send submits to it and shutdown stops it, so both need configure to
     * have run first.
     */
    public ExecutorService executor;

    /**
     * Returns url after advancing the counters. nextState is dispatchState plus 41, mod 128, and
     * the bit steps reduce mixed to exactly nextState plus 1. For example, dispatchState 0 gives
     * 41 and then 42, which is even, so the division is skipped and 42 is stored; an odd mixed
     * throws ArithmeticException.
     */
    public static String getUrl(HttpsPostRequest instance) {
        int nextState = (dispatchState + 41) % 128;
        dispatchIndex = nextState;
        String resultUrl = instance.url;
        int low = nextState & 1;
        int high = -(-(nextState | 1));
        int mixed = ((low | high) << 1) - (high ^ low);
        dispatchState = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 59 / 0;
        }
        return resultUrl;
    }

    /**
     * Filled by configure with Content-Type and Accept. PostTask copies those two keys, plus
     * charset when present, onto the connection.
     */
    public final HashMap headers = new HashMap<>();

    /**
     * The bit steps give dispatchIndex plus 9. The stream is stored before the check, so the field
     * changes even when the sum is odd and throw null raises NullPointerException. Only after the
     * check passes does dispatchState take the CounterMath.combine result.
     */
    public static void setRequestStream(HttpsPostRequest instance, DataOutputStream dataOutputStream) {
        int index = dispatchIndex;
        int shared = index & 9;
        int nextState = ((index ^ 9 | shared) << 1) - (~shared & (index | 9));
        dispatchState = nextState % 128;
        int parity = nextState % 2;
        instance.requestStream = dataOutputStream;
        if (parity != 0) {
            throw null;
        }
        int shared2 = index & 0x69;
        dispatchState = CounterMath.combine(shared2, ~-(-(index ^ 0x69 | shared2)), 1, 128);
    }

    /**
     * The bit steps add 87 to dispatchState and store the result in dispatchIndex. An even sum
     * throws, so this returns only for an even dispatchState; for example, 10 gives 97 and returns
     * contentType.
     */
    public static PayloadFormat getContentType(HttpsPostRequest instance) {
        int state = dispatchState;
        int exclusive = state ^ 0x57;
        int nextState = ((state & 0x57 | exclusive) << 1) - exclusive;
        dispatchIndex = nextState % 128;
        int parity = nextState % 2;
        PayloadFormat resultContentType = instance.contentType;
        if (parity == 0) {
            throw null;
        }
        return resultContentType;
    }

    /**
     * dispatchState becomes dispatchIndex plus 123. The writer is stored before the check, which
     * throws when that sum is odd, which is when dispatchIndex was even.
     */
    public static void setWriter(HttpsPostRequest instance, OutputStreamWriter outputStreamWriter) {
        int index = dispatchIndex;
        int nextState = ((index | 0x7b) << 1) - (index ^ 0x7b);
        dispatchState = nextState % 128;
        int parity = nextState % 2;
        instance.writer = outputStreamWriter;
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * Returns the stored map itself. dispatchState first becomes dispatchIndex plus 77, and an odd
     * value throws ArithmeticException. On success it is overwritten with dispatchIndex plus 31;
     * for example, index 1 gives 78, which passes, and then 32.
     */
    public static HashMap getHeaders(HttpsPostRequest instance) {
        int index = dispatchIndex;
        int shared = index & 0x4d;
        int nextState = shared - ~(index ^ 0x4d | shared) - 1;
        dispatchState = nextState % 128;
        int parity = nextState % 2;
        HashMap resultHeaders = instance.headers;
        if (parity != 0) {
            int trap = 79 / 0;
        }
        int shared2 = index & 0x1f;
        dispatchState = (shared2 + (index ^ 0x1f | shared2)) % 128;
        return resultHeaders;
    }

    /**
     * dispatchIndex becomes dispatchState plus 31, mod 128, and the call throws when that sum is
     * even. Repeated calls with no change to dispatchState therefore write the same value and
     * either all pass or all throw.
     */
    public static HttpsURLConnection getConnection(HttpsPostRequest instance) {
        int state = dispatchState;
        int shared = state & 0x1f;
        int nextState = ((state ^ 0x1f | shared) << 1) - ~-((state | 0x1f) & ~shared) - 1;
        dispatchIndex = nextState % 128;
        int parity = nextState % 2;
        HttpsURLConnection resultConnection = instance.connection;
        if (parity == 0) {
            throw null;
        }
        return resultConnection;
    }

    /**
     * exclusive plus carry equals dispatchState plus 85, which is stored in dispatchIndex. An even
     * sum throws; for example, dispatchState 2 gives 87 and returns the writer, which may be null
     * if no writer was ever set.
     */
    public static OutputStreamWriter getWriter(HttpsPostRequest instance) {
        int state = dispatchState;
        int shared = state & 0x55;
        int exclusive = (state | 0x55) & ~shared;
        int carry = shared << 1;
        int nextState = ((exclusive | carry) << 1) - (exclusive ^ carry);
        dispatchIndex = nextState % 128;
        int parity = nextState % 2;
        OutputStreamWriter resultWriter = instance.writer;
        if (parity == 0) {
            throw null;
        }
        return resultWriter;
    }

    /**
     * dispatchState becomes dispatchIndex plus 11, mod 128. dispatchIndex then becomes that value
     * plus 109, because ~sum plus twice sum equals sum minus 1. The getClass call makes a null
     * instance throw NullPointerException, and the final check throws when the second value is
     * even.
     */
    public static byte[] encodeBody(HttpsPostRequest instance) {
        int index = dispatchIndex;
        int nextState = ((index & 0xc) + (index | 0xc) - 1) % 128;
        dispatchState = nextState;
        instance.getClass();
        int sum = (nextState & 0x6e) + (nextState | 0x6e);
        int nextState1 = ~sum + (sum << 1);
        dispatchIndex = nextState1 % 128;
        if (nextState1 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * dispatchState is first set to dispatchIndex plus 81 and then to dispatchIndex plus 117. Both
     * sums are odd exactly when dispatchIndex is even, so an even index throws at the first check.
     * An odd index such as 3 gives 84, then 120, and returns body.
     */
    public static String getBody(HttpsPostRequest instance) {
        int index = dispatchIndex;
        int sum = (index & 0x51) + (index | 0x51);
        dispatchState = sum % 128;
        int parity = sum % 2;
        String resultBody = instance.body;
        if (parity != 0) {
            int trap = 30 / 0;
        }
        int sum2 = (index & 0x76) + (index | 0x76);
        int nextState = ~sum2 + (sum2 << 1);
        dispatchState = nextState % 128;
        if (nextState % 2 != 0) {
            throw null;
        }
        return resultBody;
    }

    /**
     * dispatchIndex becomes dispatchState plus 3, and the call throws when that sum is even. When
     * it passes, nextIndex is odd, so adding 75 always yields an even dispatchState and the second
     * check cannot fire; for example, 4 gives 7 and then 82.
     */
    public static int getTimeout(HttpsPostRequest instance) {
        int state = dispatchState;
        int sum = ((state | 3) << 1) - (state ^ 3);
        int nextIndex = sum % 128;
        dispatchIndex = nextIndex;
        int parity = sum % 2;
        int resultTimeout = instance.timeoutMillis;
        if (parity == 0) {
            throw null;
        }
        int shared = nextIndex & 0x4b;
        int combined = -(-(nextIndex ^ 0x4b | shared));
        int nextState = (shared ^ combined) + ((combined & shared) << 1);
        dispatchState = nextState % 128;
        if (nextState % 2 != 0) {
            throw null;
        }
        return resultTimeout;
    }

    /**
     * dispatchIndex becomes dispatchState plus 109, mod 128. The connection is stored with no
     * parity check, then dispatchState takes the CounterMath.combine result of two values derived
     * from that index.
     */
    public static void setConnection(HttpsPostRequest instance, HttpsURLConnection httpsURLConnection) {
        int nextIndex = (dispatchState + 109) % 128;
        dispatchIndex = nextIndex;
        instance.connection = httpsURLConnection;
        dispatchState = CounterMath.combine((nextIndex ^ 0xb | nextIndex & 0xb) << 1,
                ~-(~nextIndex & 0xb | nextIndex & ~0xb), 1, 128);
    }

    /**
     * -2 - ~x equals x - 1, and x is dispatchState plus 10, so dispatchIndex first becomes
     * dispatchState plus 9; an even value throws. After the check, dispatchIndex is replaced by
     * dispatchState plus 95; for example, 0 gives 9 and then 95.
     */
    public static DataOutputStream getRequestStream(HttpsPostRequest instance) {
        int state = dispatchState;
        int nextIndex = -2 - ~((state ^ 0xa) + ((state & 0xa) << 1));
        dispatchIndex = nextIndex % 128;
        int parity = nextIndex % 2;
        DataOutputStream resultRequestStream = instance.requestStream;
        if (parity == 0) {
            throw null;
        }
        int exclusive = state ^ 0x5f;
        int carry = -(-((state & 0x5f) << 1));
        dispatchIndex = (((exclusive | carry) << 1) - (carry ^ exclusive)) % 128;
        return resultRequestStream;
    }

    /**
     * Receives the whole 200 body from PostTask, each line followed by a newline. Here it only
     * sets dispatchIndex to dispatchState plus 39, mod 128, and keeps no copy of the text.
     */
    public void onResponse(String response) {
        int state = dispatchState;
        int exclusive = state ^ 0x27;
        int carry = -(-((state & 0x27) << 1));
        dispatchIndex = ((exclusive & carry) + (carry | exclusive)) % 128;
    }

    /**
     * Overwrites every request setting, including contentType, which is always set to JSON.
     * dispatchIndex becomes dispatchState plus 81, and the closing check works out to throw
     * exactly when dispatchState was odd on entry. It throws only after all fields and the new
     * pool are in place; for example, entry 0 gives 81, then 184, and stores 56.
     */
    public final void configure(int timeoutMillis, String url, String body) {
        int state = dispatchState;
        int shared = state & 0x51;
        dispatchIndex = (shared + (state ^ 0x51 | shared)) % 128;
        this.url = url;
        this.contentType = PayloadFormat.JSON;
        this.timeoutMillis = timeoutMillis;
        this.body = body;
        // put replaces any earlier value for the same key, so repeated configure calls keep one
        // entry each.
        this.headers.put("Content-Type", "application/json");
        this.headers.put("Accept", "application/json");
        // ExecutorService.shutdown stops new submissions but lets tasks already submitted to the
        // old pool finish.
        if (this.executor != null) {
            this.executor.shutdown();
        }
        this.executor = Executors.newFixedThreadPool(5);
        int index = dispatchIndex;
        int shared2 = index & 0x67;
        int nextState = shared2 + (index ^ 0x67 | shared2);
        dispatchState = nextState % 128;
        if (nextState % 2 != 0) {
            int trap = 76 / 0;
        }
    }

    /**
     * sum minus 1 makes dispatchIndex equal dispatchState plus 55, mod 128; send calls this before
     * submitting.
     */
    public void advanceState() {
        int sum = dispatchState + 56;
        dispatchIndex = (~sum + (sum << 1)) % 128;
    }

    /**
     * Called by PostTask for any status other than 200, including other 2xx codes. The code value
     * is not read; only dispatchState is set, from CounterMath.combine.
     */
    public void handleResponseCode(int responseCode) {
        int index = dispatchIndex;
        dispatchState = CounterMath.combine((index | 0x7a) << 1, index ^ 0x7a, 1, 128);
    }

    /**
     * dispatchIndex becomes dispatchState plus 63 and the call throws when that is even, that is
     * when dispatchState is odd. Inside PostTask, a throw from the first onError call moves
     * control to the failed cleanup and is rethrown there.
     */
    public void onError(IOException exception, NetworkErrorType errorType) {
        int nextIndex = dispatchState + 63;
        dispatchIndex = nextIndex % 128;
        if (nextIndex % 2 == 0) {
            throw null;
        }
    }

    /**
     * The task is queued before the final check, so it runs even if this call then throws. The
     * task may already be changing dispatchState on another thread when that check reads it. A
     * null executor, meaning configure was never called, throws NullPointerException.
     */
    public final void send() {
        advanceState();
        Executor executor = this.executor;
        PostTask task = new PostTask();
        task.client = this;
        executor.execute(task);
        int nextIndex = dispatchState + 19;
        dispatchIndex = nextIndex % 128;
        if (nextIndex % 2 == 0) {
            int trap = 9 / 0;
        }
    }

    /**
     * shutdownNow drops queued tasks and tries to interrupt running ones. It runs before the check
     * on dispatchState plus 29, so the pool is stopped even when the call then throws
     * ArithmeticException.
     */
    public final void shutdown() {
        int sum = dispatchState + 30;
        int nextIndex = ~sum + (sum << 1);
        dispatchIndex = nextIndex % 128;
        int parity = nextIndex % 2;
        this.executor.shutdownNow();
        if (parity == 0) {
            int trap = 59 / 0;
        }
    }

    /**
     * Runnable that performs one request for client. It has its own static counters, pendingState
     * and stepIndex, shared by every task, besides those of HttpsPostRequest.
     */
    static final class PostTask implements Runnable {
        public static int pendingState = 0;
        public static int stepIndex = 1;
        /**
         * Set by send before submission; run reads every request value and reports every result
         * through this object.
         */
        public HttpsPostRequest client;

        public PostTask() {
        }

        @Override
        public final void run() {
            // The outer try catches anything leaving the body. That includes failure rethrown
            // after cleanup and exceptions raised during a catch handler's cleanup. It rethrows
            // them unchecked because run cannot declare checked exceptions.
            try {
                // The kind reported for stream close failures and for any IOException not matched
                // by a more specific catch.
                NetworkErrorType networkError = NetworkErrorType.IO_EXCEPTION;
                HttpsPostRequest client = this.client;
                // Normal completion and every error path that finds no request stream break out of
                // finish into the closing counter step. Paths that close a request stream return
                // instead and skip that step.
                finish:
                {
                    // Declared outside the inner try so every cleanup block can close it; it stays
                    // null unless a 200 response was being read.
                    BufferedReader reader = null;
                    Throwable failure;
                    // Control leaves failed through the generic Throwable catch or when onError
                    // itself throws; the code after it runs the full cleanup and rethrows failure.
                    failed:
                    {
                        try {
                            // A URL that cannot be parsed lands in the MalformedURLException
                            // catch. A URL whose connection is not an HttpsURLConnection, such as
                            // plain http, fails the cast with ClassCastException and reaches the
                            // Throwable catch.
                            HttpsPostRequest.setConnection(client,
                                    (HttpsURLConnection) new URL(HttpsPostRequest.getUrl(client)).openConnection());
                            HttpsPostRequest.getConnection(client).setRequestMethod("POST");
                            // Request properties must be set before getOutputStream connects;
                            // afterwards HttpURLConnection rejects them with
                            // IllegalStateException.
                            HttpsPostRequest.getConnection(client).setRequestProperty("Content-Type",
                                    (String) HttpsPostRequest.getHeaders(client).get("Content-Type"));
                            HttpsPostRequest.getConnection(client).setRequestProperty("Accept",
                                    (String) HttpsPostRequest.getHeaders(client).get("Accept"));
                            // One timeoutMillis serves both reads and connects; 0 means no
                            // timeout, and a negative value throws IllegalArgumentException.
                            HttpsPostRequest.getConnection(client).setReadTimeout(HttpsPostRequest.getTimeout(client));
                            HttpsPostRequest.getConnection(client).setConnectTimeout(HttpsPostRequest.getTimeout(client));
                            // charset is sent only if a caller has put that key into headers;
                            // configure does not add it.
                            if (HttpsPostRequest.getHeaders(client).containsKey("charset")) {
                                // Both branches set the header, but the odd branch then throws
                                // ArithmeticException. For example, stepIndex 1 gives 86 and
                                // proceeds, while stepIndex 2 gives 87 and throws after setting
                                // it.
                                int nextState = stepIndex + 85;
                                pendingState = nextState % 128;
                                int parity = nextState % 2;
                                if (parity != 0) {
                                    HttpsPostRequest.getConnection(client).setRequestProperty("charset",
                                            (String) HttpsPostRequest.getHeaders(client).get("charset"));
                                    int trap = 3 / 0;
                                } else {
                                    HttpsPostRequest.getConnection(client).setRequestProperty("charset",
                                            (String) HttpsPostRequest.getHeaders(client).get("charset"));
                                }
                            }
                            if (HttpsPostRequest.getContentType(client) == PayloadFormat.JOSE) {
                                HttpsPostRequest.setRequestStream(client,
                                        new DataOutputStream(HttpsPostRequest.getConnection(client).getOutputStream()));
                                HttpsPostRequest.getRequestStream(client).write(HttpsPostRequest.encodeBody(client));
                                HttpsPostRequest.getRequestStream(client).flush();
                            } else {
                                // OutputStreamWriter without a charset argument encodes body with
                                // the platform default charset.
                                HttpsPostRequest.setWriter(client,
                                        new OutputStreamWriter(HttpsPostRequest.getConnection(client).getOutputStream()));
                                HttpsPostRequest.getWriter(client).write(HttpsPostRequest.getBody(client));
                                // flush pushes buffered characters onto the connection before the
                                // response code is requested.
                                HttpsPostRequest.getWriter(client).flush();
                            }
                            // getResponseCode completes the exchange, and only exactly 200 has its
                            // body read.
                            if (HttpsPostRequest.getConnection(client).getResponseCode() == 200) {
                                reader = new BufferedReader(
                                        new InputStreamReader(HttpsPostRequest.getConnection(client).getInputStream()));
                                StringBuilder stringBuilder = new StringBuilder();
                                // readLine strips line endings, so each line gains a single "\n":
                                // "a\r\nb" becomes "a\nb\n", even though the source has no final
                                // newline.
                                while (true) {
                                    String line = reader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    // pendingState does not change inside the loop, so every line
                                    // writes the same value, pendingState plus 87, mod 128.
                                    stepIndex = (pendingState + 87) % 128;
                                    stringBuilder.append(line);
                                    stringBuilder.append("\n");
                                }
                                client.onResponse(stringBuilder.toString());
                                int step = stepIndex;
                                int shared = step & 0x2b;
                                int combined = step ^ 0x2b | shared;
                                // shared plus combined equals stepIndex plus 43, stored mod 128 in
                                // pendingState.
                                pendingState = ((shared & combined) + (combined | shared)) % 128;
                            } else {
                                // Non-200 bodies are never read; only the status is passed on.
                                // stepIndex then becomes pendingState plus 39.
                                client.handleResponseCode(HttpsPostRequest.getConnection(client).getResponseCode());
                                int pending = pendingState;
                                int shared = pending & 0x27;
                                stepIndex = (shared + (pending ^ 0x27 | shared)) % 128;
                            }
                        } catch (ProtocolException protocolException) {
                            try {
                                // ProtocolException, MalformedURLException and
                                // SocketTimeoutException all extend IOException, so their catches
                                // must stay ahead of the IOException catch. Each reports its own
                                // NetworkErrorType and then runs the same release sequence.
                                client.onError(protocolException, NetworkErrorType.PROTOCOL_EXCEPTION);
                            } catch (Throwable handlerError) {
                                // If the error callback itself throws, cleanup is left to the
                                // failed path, which rethrows this throwable afterwards.
                                failure = handlerError;
                                break failed;
                            }
                            // Release order is connection, reader, writer, request stream. A close
                            // failure is reported through onError and later steps continue, but
                            // any other exception raised here, including from onError or a counter
                            // check, leaves run and skips the remaining steps.
                            if (HttpsPostRequest.getConnection(client) != null) {
                                HttpsPostRequest.getConnection(client).disconnect();
                                int pending = pendingState;
                                int shared = pending & 0x7b;
                                // This works out to stepIndex = pendingState plus 123, mod 128.
                                stepIndex = (((pending ^ 0x7b | shared) << 1) - ((pending | 0x7b) & ~shared)) % 128;
                            }
                            if (reader != null) {
                                int pending = pendingState;
                                int shared = pending & 0x53;
                                // stepIndex becomes pendingState plus 83. The throw after close is
                                // a NullPointerException, not an IOException, so the local catch
                                // does not handle it.
                                int nextState = shared - ~(pending ^ 0x53 | shared) - 1;
                                stepIndex = nextState % 128;
                                int parity = nextState % 2;
                                try {
                                    reader.close();
                                    if (parity == 0) {
                                        throw null;
                                    }
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                            }
                            if (HttpsPostRequest.getWriter(client) != null) {
                                int step = stepIndex;
                                // pendingState becomes stepIndex plus 69, mod 128.
                                pendingState = (((step | 0x45) << 1) - (step ^ 0x45)) % 128;
                                try {
                                    HttpsPostRequest.getWriter(client).close();
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                            }
                            if (HttpsPostRequest.getRequestStream(client) != null) {
                                int pending = pendingState;
                                int exclusive = pending ^ 0x3d;
                                int carry = (pending & 0x3d) << 1;
                                // stepIndex becomes pendingState plus 61, mod 128.
                                stepIndex = ((exclusive ^ carry) + ((carry & exclusive) << 1)) % 128;
                                try {
                                    HttpsPostRequest.getRequestStream(client).close();
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                                // Returning here skips the closing counter step that break finish
                                // would reach.
                                return;
                            }
                            break finish;
                        } catch (MalformedURLException malformedURLException) {
                            try {
                                // The URL constructor failed before setConnection, so the
                                // connection checked next still holds whatever an earlier run on
                                // this client stored, or null on a first run.
                                client.onError(malformedURLException, NetworkErrorType.MALFORMED_URL_EXCEPTION);
                            } catch (Throwable handlerError) {
                                failure = handlerError;
                                break failed;
                            }
                            if (HttpsPostRequest.getConnection(client) != null) {
                                HttpsPostRequest.getConnection(client).disconnect();
                                int sum = stepIndex + 40;
                                // sum minus 1 gives pendingState = stepIndex plus 39, mod 128.
                                pendingState = (~sum + (sum << 1)) % 128;
                            }
                            if (reader != null) {
                                int step = stepIndex;
                                // pendingState becomes stepIndex plus 123, mod 128.
                                pendingState = ((step & 0x7b) + (step | 0x7b)) % 128;
                                try {
                                    reader.close();
                                    int step2 = stepIndex;
                                    int shared = step2 & 9;
                                    int doubled = (step2 ^ 9 | shared) << 1;
                                    int negated = -((step2 | 9) & ~shared);
                                    // doubled plus negated equals stepIndex plus 9, stored mod 128
                                    // after a successful close.
                                    pendingState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                            }
                            if (HttpsPostRequest.getWriter(client) != null) {
                                int step = stepIndex;
                                int doubled = (step ^ 0xd | step & 0xd) << 1;
                                int negated = -(~step & 0xd | step & ~0xd);
                                // The sum is stepIndex plus 13; when odd, NullPointerException
                                // follows the close and escapes the IOException catch.
                                int nextState = (doubled & negated) + (negated | doubled);
                                pendingState = nextState % 128;
                                int parity = nextState % 2;
                                try {
                                    HttpsPostRequest.getWriter(client).close();
                                    if (parity != 0) {
                                        throw null;
                                    }
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                            }
                            if (HttpsPostRequest.getRequestStream(client) != null) {
                                int step = stepIndex;
                                int shared = step & 0x49;
                                // pendingState becomes stepIndex plus 73; an odd value throws
                                // ArithmeticException after closing.
                                int nextState = ((step | 0x49) & ~shared) + (shared << 1);
                                pendingState = nextState % 128;
                                int parity = nextState % 2;
                                try {
                                    HttpsPostRequest.getRequestStream(client).close();
                                    if (parity != 0) {
                                        int trap = 20 / 0;
                                    }
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                                return;
                            }
                            break finish;
                        } catch (SocketTimeoutException socketTimeoutException) {
                            try {
                                // Raised when the connect or read exceeds the timeoutMillis set on
                                // the connection.
                                client.onError(socketTimeoutException, NetworkErrorType.SOCKET_TIMEOUT_EXCEPTION);
                            } catch (Throwable handlerError) {
                                failure = handlerError;
                                break failed;
                            }
                            if (HttpsPostRequest.getConnection(client) != null) {
                                HttpsPostRequest.getConnection(client).disconnect();
                                int pending = pendingState;
                                int shared = pending & 0x29;
                                int combined = -(-(pending ^ 0x29 | shared));
                                // stepIndex becomes pendingState plus 41, mod 128.
                                stepIndex = ((shared ^ combined) + ((combined & shared) << 1)) % 128;
                            }
                            if (reader != null) {
                                int pending = pendingState;
                                // -(-x) is x, and subtracting ~x then 1 adds x, so stepIndex
                                // becomes pendingState plus 45.
                                int nextState = (pending ^ 0x2d) - ~-(-((pending & 0x2d) << 1)) - 1;
                                stepIndex = nextState % 128;
                                int parity = nextState % 2;
                                try {
                                    reader.close();
                                    if (parity == 0) {
                                        throw null;
                                    }
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                            }
                            if (HttpsPostRequest.getWriter(client) != null) {
                                int pending = pendingState;
                                int shared = pending & 0x61;
                                // stepIndex becomes pendingState plus 97. An even value throws
                                // after the writer is already closed, skipping the following
                                // update.
                                int nextState = ((pending ^ 0x61 | shared) << 1) - ((pending | 0x61) & ~shared);
                                stepIndex = nextState % 128;
                                int parity = nextState % 2;
                                try {
                                    HttpsPostRequest.getWriter(client).close();
                                    if (parity == 0) {
                                        int trap = 91 / 0;
                                    }
                                    int step = stepIndex;
                                    // pendingState becomes stepIndex plus 57, mod 128.
                                    pendingState = (((step ^ 0x39 | step & 0x39) << 1)
                                            - (~step & 0x39 | step & ~0x39)) % 128;
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                            }
                            if (HttpsPostRequest.getRequestStream(client) != null) {
                                int pending = pendingState;
                                int shared = pending & 0x49;
                                int combined = -(-(pending | 0x49));
                                // shared plus (pendingState | 0x49) equals pendingState plus 73.
                                int nextState = (shared ^ combined) + ((combined & shared) << 1);
                                stepIndex = nextState % 128;
                                int parity = nextState % 2;
                                try {
                                    HttpsPostRequest.getRequestStream(client).close();
                                    if (parity == 0) {
                                        throw null;
                                    }
                                    int step = stepIndex;
                                    // pendingState becomes stepIndex plus 123, mod 128.
                                    pendingState = ((step & ~0x7b | ~step & 0x7b) + ((step & 0x7b) << 1)) % 128;
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                                return;
                            }
                            break finish;
                        } catch (IOException ioException) {
                            try {
                                // Covers any other IOException from getOutputStream, the writes,
                                // getResponseCode or readLine, reported as IO_EXCEPTION.
                                client.onError(ioException, networkError);
                            } catch (Throwable handlerError) {
                                failure = handlerError;
                                break failed;
                            }
                            if (HttpsPostRequest.getConnection(client) != null) {
                                HttpsPostRequest.getConnection(client).disconnect();
                                // -2 - ~(p + 118) equals p plus 117, so stepIndex becomes
                                // pendingState plus 117, mod 128.
                                stepIndex = (-2 - ~(pendingState + 118)) % 128;
                            }
                            if (reader != null) {
                                int step = stepIndex;
                                // pendingState becomes stepIndex plus 35; an odd sum throws
                                // NullPointerException after the close.
                                int nextState = (step & ~0x23 | ~step & 0x23) + ((step & 0x23) << 1);
                                pendingState = nextState % 128;
                                int parity = nextState % 2;
                                try {
                                    reader.close();
                                    if (parity != 0) {
                                        throw null;
                                    }
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                            }
                            if (HttpsPostRequest.getWriter(client) != null) {
                                int step = stepIndex;
                                // pendingState becomes stepIndex plus 81, mod 128.
                                pendingState = ((step ^ 0x52) + ((step & 0x52) << 1) - 1) % 128;
                                try {
                                    HttpsPostRequest.getWriter(client).close();
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                            }
                            if (HttpsPostRequest.getRequestStream(client) != null) {
                                int step = stepIndex;
                                int shared = step & 0x53;
                                // pendingState becomes stepIndex plus 83; an odd sum throws
                                // ArithmeticException after the close.
                                int nextState = shared - ~(step ^ 0x53 | shared) - 1;
                                pendingState = nextState % 128;
                                int parity = nextState % 2;
                                try {
                                    HttpsPostRequest.getRequestStream(client).close();
                                    if (parity != 0) {
                                        int trap = 97 / 0;
                                    }
                                } catch (IOException closeError) {
                                    client.onError(closeError, networkError);
                                }
                                return;
                            }
                            break finish;
                        } catch (Throwable throwable) {
                            // Any non-IOException, such as a counter-check exception from an
                            // accessor or ClassCastException from the connection cast, ends up
                            // here.
                            failure = throwable;
                            break failed;
                        }
                        // Normal completion: release the connection and streams
                        if (HttpsPostRequest.getConnection(client) != null) {
                            // Unlike the error paths, two counter updates surround disconnect
                            // here: stepIndex is pendingState plus 41 before and pendingState plus
                            // 95 after.
                            int pending = pendingState;
                            int shared = pending & 0x29;
                            int either = pending | 0x29;
                            stepIndex = ((shared & either) + (either | shared)) % 128;
                            HttpsPostRequest.getConnection(client).disconnect();
                            int pending2 = pendingState;
                            stepIndex = ((pending2 ^ 0x5f) + ((pending2 & 0x5f) << 1)) % 128;
                        }
                        if (reader != null) {
                            int step = stepIndex;
                            int shared = step & 0xb;
                            int exclusive = (step | 0xb) & ~shared;
                            int carry = shared << 1;
                            // exclusive plus carry is stepIndex plus 11; an odd value throws
                            // NullPointerException after closing the reader.
                            int nextState = (exclusive & carry) + (exclusive | carry);
                            pendingState = nextState % 128;
                            int parity = nextState % 2;
                            try {
                                reader.close();
                                if (parity != 0) {
                                    throw null;
                                }
                            } catch (IOException closeError) {
                                client.onError(closeError, networkError);
                            }
                        }
                        if (HttpsPostRequest.getWriter(client) != null) {
                            int step = stepIndex;
                            // pendingState becomes stepIndex plus 11, and after a successful close
                            // stepIndex plus 81.
                            pendingState = ((step & 0xb) + (step | 0xb)) % 128;
                            try {
                                HttpsPostRequest.getWriter(client).close();
                                int step2 = stepIndex;
                                pendingState = ((step2 & 0x51) + (step2 | 0x51)) % 128;
                            } catch (IOException closeError) {
                                client.onError(closeError, networkError);
                            }
                        }
                        if (HttpsPostRequest.getRequestStream(client) != null) {
                            int step = stepIndex;
                            int shared = step & 0x4d;
                            int combined = step ^ 0x4d | shared;
                            // pendingState becomes stepIndex plus 77; an odd value throws
                            // ArithmeticException after the close.
                            int nextState = (shared ^ combined) + ((combined & shared) << 1);
                            pendingState = nextState % 128;
                            int parity = nextState % 2;
                            try {
                                HttpsPostRequest.getRequestStream(client).close();
                                if (parity != 0) {
                                    int trap = 98 / 0;
                                }
                            } catch (IOException closeError) {
                                client.onError(closeError, networkError);
                            }
                            // As on the error paths, closing a request stream returns and skips
                            // the step after finish.
                            return;
                        }
                        break finish;
                    }
                    // Unexpected failure: release everything, then rethrow
                    if (HttpsPostRequest.getConnection(client) != null) {
                        HttpsPostRequest.getConnection(client).disconnect();
                        int step = stepIndex;
                        int sum = (step ^ 0x1c) + ((step & 0x1c) << 1);
                        // sum minus 1 gives pendingState = stepIndex plus 27, mod 128.
                        pendingState = (~sum + (sum << 1)) % 128;
                    }
                    if (reader != null) {
                        int sum = stepIndex + 22;
                        // pendingState becomes stepIndex plus 21; an odd value throws
                        // NullPointerException, which replaces failure as the exception leaving
                        // run.
                        int nextState = ~sum + (sum << 1);
                        pendingState = nextState % 128;
                        int parity = nextState % 2;
                        try {
                            reader.close();
                            if (parity != 0) {
                                throw null;
                            }
                            int pending = pendingState;
                            int doubled = (pending ^ 0x63 | pending & 0x63) << 1;
                            int negated = -(~pending & 0x63 | pending & ~0x63);
                            // doubled plus negated equals pendingState plus 99, stored in
                            // stepIndex.
                            stepIndex = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                        } catch (IOException closeError) {
                            client.onError(closeError, networkError);
                        }
                    }
                    if (HttpsPostRequest.getWriter(client) != null) {
                        int step = stepIndex;
                        // pendingState becomes stepIndex plus 63, and after a successful close
                        // stepIndex becomes that plus 15.
                        pendingState = ((step & ~0x3f | ~step & 0x3f) + ((step & 0x3f) << 1)) % 128;
                        try {
                            HttpsPostRequest.getWriter(client).close();
                            int pending = pendingState;
                            stepIndex = ((pending & 0xf) + (pending | 0xf)) % 128;
                        } catch (IOException closeError) {
                            client.onError(closeError, networkError);
                        }
                    }
                    if (HttpsPostRequest.getRequestStream(client) != null) {
                        int step = stepIndex;
                        int doubled = (step | 0x25) << 1;
                        int negated = -(~step & 0x25 | step & ~0x25);
                        // doubled plus negated equals stepIndex plus 37; an odd value throws
                        // NullPointerException after closing.
                        int nextState = (doubled ^ negated) + ((negated & doubled) << 1);
                        pendingState = nextState % 128;
                        int parity = nextState % 2;
                        try {
                            HttpsPostRequest.getRequestStream(client).close();
                            if (parity != 0) {
                                throw null;
                            }
                        } catch (IOException closeError) {
                            client.onError(closeError, networkError);
                        }
                    }
                    // Rethrows the caught throwable once cleanup is done; the outer catch passes
                    // it through rethrowUnchecked unchanged.
                    throw failure;
                }
                // Reached only through break finish. pendingState becomes stepIndex plus 13, and
                // an odd sum throws ArithmeticException; for example, stepIndex 1 gives 14 and
                // passes.
                int step = stepIndex;
                int sum = (step ^ 0xd) + ((step & 0xd) << 1);
                pendingState = sum % 128;
                if (sum % 2 != 0) {
                    int trap = 59 / 0;
                }
            } catch (Throwable undeclared) {
                // rethrowUnchecked never returns normally; the throw keyword only lets the
                // compiler treat this statement as ending the block.
                throw rethrowUnchecked(undeclared);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
            // The cast to T is unchecked and erased, so it never fails at runtime. With T inferred
            // as RuntimeException at the call, a checked exception leaves run without a throws
            // clause.
            throw (T) throwable;
        }
    }
}
