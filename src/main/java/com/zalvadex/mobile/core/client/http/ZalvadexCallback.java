/*
 * Base callback that routes Retrofit results to two abstract hooks. A successful HTTP code passes
 * the parsed body to success. Any other code reaches onFailure(Throwable, Response) as an
 * IOException naming the code, and transport failures arrive there with a synthetic 503 "Network
 * error" response.
 */
package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ZalvadexCallback<T> {

    /**
     * Both checks accept null and return false for it. dataResponseSuccess also requires non-null
     * data.
     */
    public boolean responseSuccess(ControllerResponse response) {
        return response != null && response.isSuccess();
    }

    public boolean dataResponseSuccess(ControllerResponse response) {
        return responseSuccess(response) && response.getData() != null;
    }

    public abstract void success(T value, Response response);

    /**
     * Successful HTTP codes pass the parsed body to success. Other codes report an IOException
     * naming the code.
     */
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.raw().isSuccessful()) {
            success(response.body(), response);
            return;
        }

        okhttp3.Response httpResponse = response.raw();
        String cookie_header = httpResponse.headers().get("X-DELETE-REMEMBER-COOKIE");
        if (cookie_header != null && cookie_header.equals("ALL")) {
        }

        this.onFailure(new IOException("Request returned code " + httpResponse.code()), response);
    }

    public abstract void onFailure(Throwable cause, Response response);

    public void onFailure(Call<T> call, Throwable error) {
        // Silent only when the error's cause is exactly SocketTimeoutException. A bare
        // SocketTimeoutException with no cause, or a subclass of it, is still reported.
        if (error != null && error.getCause() != null && (error.getCause().getClass() == SocketTimeoutException.class)) {
            // timeouts are not reported
            return;
        }
        String content = "Network error";
        onFailure(error, Response.error(503, ResponseBody.create(MediaType.parse("text/html"), content)));
    }

    /**
     * Returns the first error of the envelope, or null when there is none.
     */
    public ErrorMessage optErrorMessage(ControllerResponse response) {
        if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
            return (ErrorMessage) response.getErrors().get(0);
        }
        return null;
    }
}
