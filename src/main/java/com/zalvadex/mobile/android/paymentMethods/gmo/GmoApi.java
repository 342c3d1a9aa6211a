/*
 * Declares the Retrofit endpoint that posts an encrypted card payload, key hash and shop ID to the
 * token service and returns its parsed reply.
 */
package com.zalvadex.mobile.android.paymentMethods.gmo;

import com.zalvadex.mobile.android.paymentMethods.gmo.model.GmoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit API of the GMO token service
 */
public interface GmoApi {

    String URI_REQUEST_TOKEN = "ext/api/credit/getToken";

    String PARAM_ENCRYPTED = "Encrypted";
    String PARAM_KEY_HASH = "KeyHash";
    String PARAM_SHOP_ID = "ShopID";


    /**
     * Fields go in a form-encoded body, and the relative path resolves against the Retrofit base
     * URL.
     */
    @FormUrlEncoded
    @POST(URI_REQUEST_TOKEN)
    Call<GmoResponse> requestToken(@Field(PARAM_ENCRYPTED) String encrypted,
                                   @Field(PARAM_KEY_HASH) String keyHash,
                                   @Field(PARAM_SHOP_ID) String shopId
                                   );

}
