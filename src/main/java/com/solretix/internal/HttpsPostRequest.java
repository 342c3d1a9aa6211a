package com.solretix.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import arith.CounterMath;
import javax.net.ssl.HttpsURLConnection;

/**
 * Holds one JSON POST request. configure() fills it, send() runs it on the executor and shutdown()
 * stops that executor. The worker reaches the fields only through the static accessors below.
 */
public class HttpsPostRequest {
    // Counters mixed on every call; their parity guards deliberate traps.
    public static int dispatchIndex = 1;
    /**
     * Both counters are static, so every instance and every worker thread advances the same pair.
     * Each accessor adds a fixed offset and tests parity. Adding, removing or reordering a call
     * therefore changes which later call throws.
     */
    public static int dispatchState = 0;
    public String url;
    public HttpsURLConnection connection;
    public DataOutputStream requestStream;
    public OutputStreamWriter writer;
    public int timeoutMillis;
    public PayloadFormat contentType;
    public String body;
    public ExecutorService executor;

    /**
     * Throws ArithmeticException when dispatchState is odd. From the start value 0, nextState is
     * 41 and mixed is 1 + 41 = 42, which is even, so the URL is returned.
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

    public final HashMap headers = new HashMap<>();

    public static void setRequestStream(HttpsPostRequest instance, DataOutputStream dataOutputStream) {
        int index = dispatchIndex;
        int shared = index & 9;
        // This works out to index + 9. An even index throws NullPointerException, and the field
        // has already been assigned by then.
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

    public static PayloadFormat getContentType(HttpsPostRequest instance) {
        int state = dispatchState;
        int exclusive = state ^ 0x57;
        // This is state + 87, so the call returns only when state is even.
        int nextState = ((state & 0x57 | exclusive) << 1) - exclusive;
        dispatchIndex = nextState % 128;
        int parity = nextState % 2;
        PayloadFormat resultContentType = instance.contentType;
        if (parity == 0) {
            throw null;
        }
        return resultContentType;
    }

    public static void setWriter(HttpsPostRequest instance, OutputStreamWriter outputStreamWriter) {
        int index = dispatchIndex;
        // This is index + 123. The writer is stored before the check, and an even index then
        // throws.
        int nextState = ((index | 0x7b) << 1) - (index ^ 0x7b);
        dispatchState = nextState % 128;
        int parity = nextState % 2;
        instance.writer = outputStreamWriter;
        if (parity != 0) {
            throw null;
        }
    }

    public static HashMap getHeaders(HttpsPostRequest instance) {
        int index = dispatchIndex;
        int shared = index & 0x4d;
        // This is index + 77, so an even index throws ArithmeticException. The later update sets
        // dispatchState to index + 31.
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

    public static HttpsURLConnection getConnection(HttpsPostRequest instance) {
        int state = dispatchState;
        int shared = state & 0x1f;
        // This is state + 31, so the call returns only for an even state.
        int nextState = ((state ^ 0x1f | shared) << 1) - ~-((state | 0x1f) & ~shared) - 1;
        dispatchIndex = nextState % 128;
        int parity = nextState % 2;
        HttpsURLConnection resultConnection = instance.connection;
        if (parity == 0) {
            throw null;
        }
        return resultConnection;
    }

    public static OutputStreamWriter getWriter(HttpsPostRequest instance) {
        int state = dispatchState;
        int shared = state & 0x55;
        int exclusive = (state | 0x55) & ~shared;
        int carry = shared << 1;
        // exclusive + carry equals state + 85, so the call returns only for an even state.
        int nextState = ((exclusive | carry) << 1) - (exclusive ^ carry);
        dispatchIndex = nextState % 128;
        int parity = nextState % 2;
        OutputStreamWriter resultWriter = instance.writer;
        if (parity == 0) {
            throw null;
        }
        return resultWriter;
    }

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

    public static String getBody(HttpsPostRequest instance) {
        int index = dispatchIndex;
        // The two sums are index + 81 and index + 117. Both checks pass only for an odd index.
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

    public static int getTimeout(HttpsPostRequest instance) {
        int state = dispatchState;
        // state + 3 must be odd, so state must be even. After that, nextIndex + 75 is always even
        // and the second check passes.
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

    public static void setConnection(HttpsPostRequest instance, HttpsURLConnection httpsURLConnection) {
        int nextIndex = (dispatchState + 109) % 128;
        dispatchIndex = nextIndex;
        instance.connection = httpsURLConnection;
        dispatchState = CounterMath.combine((nextIndex ^ 0xb | nextIndex & 0xb) << 1,
                ~-(~nextIndex & 0xb | nextIndex & ~0xb), 1, 128);
    }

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

    public void onResponse(String response) {
        int state = dispatchState;
        int exclusive = state ^ 0x27;
        int carry = -(-((state & 0x27) << 1));
        dispatchIndex = ((exclusive & carry) + (carry | exclusive)) % 128;
    }

    /**
     * Always sets the JSON format and both JSON headers, whatever the body holds. Each call
     * creates a new five-thread pool. From the initial counters, dispatchIndex becomes 81, then 81
     * + 103 = 184, which is even, so dispatchState is 56 and nothing throws.
     */
    public final void configure(int timeoutMillis, String url, String body) {
        int state = dispatchState;
        int shared = state & 0x51;
        dispatchIndex = (shared + (state ^ 0x51 | shared)) % 128;
        this.url = url;
        this.contentType = PayloadFormat.JSON;
        this.timeoutMillis = timeoutMillis;
        this.body = body;
        this.headers.put("Content-Type", "application/json");
        this.headers.put("Accept", "application/json");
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
     * ~sum + (sum << 1) equals sum - 1, so the result is dispatchState + 55. For example, 56 gives
     * 111.
     */
    public void advanceState() {
        int sum = dispatchState + 56;
        dispatchIndex = (~sum + (sum << 1)) % 128;
    }

    public void handleResponseCode(int responseCode) {
        int index = dispatchIndex;
        dispatchState = CounterMath.combine((index | 0x7a) << 1, index ^ 0x7a, 1, 128);
    }

    public void onError(IOException exception, NetworkErrorType errorType) {
        int nextIndex = dispatchState + 63;
        dispatchIndex = nextIndex % 128;
        if (nextIndex % 2 == 0) {
            throw null;
        }
    }

    /**
     * The task is queued before the parity check, so a trap here fires after the request has
     * already started. Continuing the example: 56 + 19 = 75, which is odd, so nothing throws.
     */
    public final void send() {
        advanceState();
        Executor executor = this.executor;
        HttpsPostRequest$1 task = new HttpsPostRequest$1();
        task.client = this;
        executor.execute(task);
        int nextIndex = dispatchState + 19;
        dispatchIndex = nextIndex % 128;
        if (nextIndex % 2 == 0) {
            int trap = 9 / 0;
        }
    }

    /**
     * Requires configure() first, or executor is null. shutdownNow interrupts running tasks and
     * drops queued ones. dispatchState + 29 must be odd.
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
}
