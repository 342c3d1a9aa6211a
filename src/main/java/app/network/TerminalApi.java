/*
 * Declares three form-encoded POST calls to the same terminal/default.aspx path. Each call sends
 * the PlatformTag header plus transaction and merchant ids, and each returns the raw String body
 * produced by ApiClient's scalars converter.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Interface needed for Retrofit to perform network calls.
 */
public interface TerminalApi {

    /**
     * Carries card number, expiry and security code as form fields in the request body, not in the
     * URL.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("terminal/default.aspx")
    Call<String> postCardData(
            @Header("PlatformTag") String platformTag,
            @Field("pan") String pan,
            @Field("expiryDate") String expiryDate,
            @Field("securityCode") String cvvAmex,
            @Field("transactionId") String transactionId,
            @Field("merchantId") String merchantId,
            @Field("cardschemeid") String cardSchemeID
    );

    /**
     * Sends only a security code for an existing transactionId, with no card number or expiry.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("terminal/default.aspx")
    Call<String> postCardSecurityCode(
            @Header("PlatformTag") String platformTag,
            @Field("transactionId") String transactionId,
            @Field("securityCode") String cardSecCode,
            @Field("merchantId") String merchantId
    );

    /**
     * Posts just the ids, with no card data.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("terminal/default.aspx")
    Call<String> queryTransaction(
            @Header("PlatformTag") String platformTag,
            @Field("transactionId") String transactionId,
            @Field("merchantId") String merchantId
    );
}
