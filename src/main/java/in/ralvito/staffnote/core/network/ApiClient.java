/*
 * Builds one OkHttpClient and one Retrofit proxy of StaffNoteApi that share the given interceptor
 * and the Gson instance from ApiCalls.
 */
package in.ralvito.staffnote.core.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The HTTP client (with the auth interceptor) and the Retrofit service on the active base URL. */
public final class ApiClient {
    public final OkHttpClient httpClient;
    public final StaffNoteApi api;

    public ApiClient(AuthInterceptor interceptor) {
        // Every request passes through the interceptor. A connection may take up to 15 s and each
        // read up to 30 s.
        this.httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The base URL is read from ApiConfig once, here, so changing ApiConfig.activeIndex later
        // does not move an existing ApiClient.
        this.api = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrls[ApiConfig.activeIndex])
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(ApiCalls.gson))
                .build()
                .create(StaffNoteApi.class);
    }
}
