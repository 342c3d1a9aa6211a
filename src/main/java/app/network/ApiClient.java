/*
 * Builds a Retrofit implementation of TerminalApi for each instance. It uses an OkHttp client that
 * does not follow redirects and a scalars converter, so replies arrive as raw String bodies.
 */
package app.network;

import java.util.Objects;

import app.core.LegacyFlags;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiClient {
   public static ApiClient instance;
   public final TerminalApi api;

   public ApiClient() {
      String baseUrl;
      // LegacyFlags.legacyFlag selects the test host instead of the production host.
      if (LegacyFlags.legacyFlag) {
         baseUrl = "https://test.epayment.quamera.eu/";
      } else {
         baseUrl = "https://epayment.quamera.eu/";
      }

      // redirects are not followed so the callback can inspect 302 responses itself
      OkHttpClient client = (new OkHttpClient.Builder()).followRedirects(false).build();
      Retrofit.Builder builder = new Retrofit.Builder();
      ScalarsConverterFactory factory = ScalarsConverterFactory.create();
      builder.addConverterFactory(factory);
      // TerminalApi's relative endpoint paths resolve against this base URL, which must end in a
      // slash for Retrofit to accept it.
      builder.baseUrl(baseUrl);
      Objects.requireNonNull(client, "client == null");
      builder.callFactory(client);
      this.api = (TerminalApi)builder.build().create(TerminalApi.class);
   }
}
