package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.client.http.RequestTimeout;
import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * BaseApi contains a base implementation for all ApiService classes.
 * Each BaseApi works with one rest calls service class,
 * Classed that extend BaseApi aim to wrap rest calls in better way + add more features like
 * <p>
 * <p>
 * each extends two methods:
 * <p>
 * {@link #enqueue(Call, ZalvadexCallback)} uses a
 * {@link ZalvadexCallback} to notify the calling class in an async fashion
 * {@link #init(String, ObjectMapper, OkHttpClient)} passes all relevant objects and information
 * needed to create the retrofit api instance. BaseApi inheriting classes are expected to override
 * this method and initialize their ApiService class.
 */
public abstract class BaseApi {

    // the Retrofit instance that will be used to handle requests
    public Retrofit retrofit;

    // holds active requests so they could be canceled
    public final ArrayList<Call> activeCalls = new ArrayList<>();

    //retry by url: for a request to <base url>/apiServer/secured/findCustomerDetail, 'retryCounts' will have following mapping: "/apiServer/secured/findCustomerDetail" -> request retry count
    public static final ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap<>();

    //timeout by url.
    public static final ConcurrentHashMap<String, Integer> timeouts = new ConcurrentHashMap<>();

    /**
     * Cancels all active requests that were not canceled yet and forgets them.
     */
    public final synchronized void cancelAllCalls() {
        // The wrapper does not lock iteration; this synchronized method holds the same lock that
        // enqueue uses to add and remove calls.
        for (Call call : Collections.synchronizedList(activeCalls)) {
            // Calls already canceled are left alone.
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        // Every entry is dropped, so callbacks that arrive later find nothing to remove.
        activeCalls.clear();
    }

    /**
     * Initializes the Retrofit object with relevant request parameters
     *
     * @param url         endpoint to which requests will be sent
     * @param mapper      serialization/deserialization mapper, directly sent to the Jackson converter
     * @param okHttpClient the http client by which retrofit will operate
     */
    public void init(String url, ObjectMapper mapper, OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit needs a base ending in "/". With url "x" the base is "x/apiServer/", and
        // relative paths such as "public/findTaxOfficeCodes" resolve under it.
        builder.baseUrl(url + "/apiServer/");
        // A null mapper or client fails here with NullPointerException, before any Retrofit object
        // is built.
        if (mapper == null) {
            throw new NullPointerException("mapper == null");
        }
        JacksonConverterFactory factory = new JacksonConverterFactory(mapper);
        builder.addConverterFactory(factory);
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.client(okHttpClient);
        // This must finish before createService, which calls retrofit.create.
        retrofit = builder.build();
    }

    /**
     * Helper method used by BaseApi classes that create their rest service.
     * Registers the retry and timeout settings of the annotated service methods by url.
     *
     * @param clazz the service interface
     * @param <S>   the service type
     * @return the created service
     */
    public final <S> S createService(Class<S> clazz) {
        // Retry and timeout entries are registered before the service is created. Keys come only
        // from POST and GET values.
        Method[] methods = clazz.getMethods();
        if (methods != null && methods.length > 0) {
            for (Method method : methods) {
                RequestRetry methodRetryAnnotation = method.getAnnotation(RequestRetry.class);
                RequestTimeout methodTimeoutAnnotation = method.getAnnotation(RequestTimeout.class);
                String methodAnnotationValue = null;
                POST postAnnotation = method.getAnnotation(POST.class);
                if (postAnnotation != null) {
                    methodAnnotationValue = postAnnotation.value();
                }
                GET getAnnotation = method.getAnnotation(GET.class);
                if (getAnnotation != null) {
                    // If a method had both, GET wins because it is read last. PUT methods get no
                    // entry.
                    methodAnnotationValue = getAnnotation.value();
                }

                if (methodAnnotationValue != null) {
                    // The maps are static, so all BaseApi subclasses share the entries, and an
                    // equal path registered later overwrites the earlier value. Example:
                    // findCustomerDetail gives "/apiServer/secured/findCustomerDetail".
                    if (methodRetryAnnotation != null) {
                        //on url prefix.
                        retryCounts.put("/apiServer/" + methodAnnotationValue, methodRetryAnnotation.value());
                    }
                    if (methodTimeoutAnnotation != null) {
                        timeouts.put("/apiServer/" + methodAnnotationValue, methodTimeoutAnnotation.value());
                    }
                }
            }
        }
        // init must have run; otherwise retrofit is null.
        return retrofit.create(clazz);
    }

    /**
     * Enqueues the call to actually run the network call
     * delegates all network callbacks to the passed in {@link ZalvadexCallback}
     *
     * @param call     the call object to enqueue
     * @param callback the callback that will be invoked upon network results
     * @param <T>      the response object type
     */
    public final <T> void enqueue(final Call<T> call, final ZalvadexCallback<T> callback) {

        // Wraps the caller's callback so that every outcome also removes the call from
        // activeCalls.
        Callback<T> cb = new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Only 2xx responses reach success. Other HTTP statuses go to onResponse with the
                // full response.
                if (response.isSuccessful()) {
                    callback.success(response.body(), response);
                } else {
                    callback.onResponse(call, response);
                }

                // remove the active call from the list
                synchronized (BaseApi.this) {
                    // Same lock as cancelAllCalls, so removal never overlaps its loop.
                    BaseApi.this.activeCalls.remove(call);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport failures and cancellations land here, and the call is dropped from the
                // list afterwards too.
                callback.onFailure(call, t);

                // remove the active call from the list
                synchronized (BaseApi.this) {
                    BaseApi.this.activeCalls.remove(call);
                }
            }
        };
        call.enqueue(cb);

        // Added after enqueue under the instance lock, so cancelAllCalls can find it.
        synchronized (this) {
            this.activeCalls.add(call);
        }
    }

}
