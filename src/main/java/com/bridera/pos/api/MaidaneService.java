/*
 * Creates MaidaneApi clients, either with Gson for JSON bodies or with a converter that returns
 * bodies as plain strings. Both public factories go through create. It builds a fresh OkHttpClient
 * and Retrofit each time and reads the base URL setting at that moment, so a changed setting takes
 * effect for the next client built.
 */
package com.bridera.pos.api;

import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.constants.ApiConstants;
import com.bridera.pos.constants.SPConstants;
import com.github.cytetec.library.utils.SPUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shop server client. The app key goes with every request in the X-API-KEY header; the
 * base URL is the API_BASE_URL setting.
 */
public class MaidaneService {

    public static MaidaneApi createGithubService(String appKey) {
        return create(appKey, GsonConverterFactory.create());
    }

    /**
     * For the calls that answer plain text (postLogin, getVersion).
     */
    public static MaidaneApi createGithubServiceNoJson(String appKey) {
        return create(appKey, new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // Returning null declines every type except String and leaves those types to
                // Retrofit's built-in converters.
                return type == String.class ? new StringResponseBodyConverter<String>() : null;
            }
        });
    }

    private static MaidaneApi create(final String appKey, Converter.Factory converter) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any X-API-KEY already on the request instead of adding a second
                // one. The key is fixed when the client is built.
                return chain.proceed(chain.request().newBuilder().header("X-API-KEY", appKey).build());
            }
        }).build();
        // The stored setting takes priority; the ApiConstants value is used only when nothing has
        // been saved.
        return new Retrofit.Builder()
                .baseUrl((String) SPUtils.get(MaidaneApplication.getContext(), SPConstants.API_BASE_URL, ApiConstants.API_BASE_URL))
                .client(client)
                .addConverterFactory(converter)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(MaidaneApi.class);
    }
}
