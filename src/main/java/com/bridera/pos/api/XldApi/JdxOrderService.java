/*
 * Builds a Retrofit client for JdxOrderApi with Gson conversion and RxJava call adapters, taking
 * its base URL from the stored JDX_API_URL setting or the ApiConstants default.
 */
package com.bridera.pos.api.XldApi;

import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.constants.ApiConstants;
import com.bridera.pos.constants.SPConstants;
import com.github.cytetec.library.utils.SPUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the takeaway platform; the base URL is the JDX_API_URL setting.
 */
public class JdxOrderService {

    /**
     * Each call builds a fresh Retrofit instance, so a changed URL setting takes effect on the
     * next call; Retrofit rejects a base URL that does not end in a slash.
     */
    public static JdxOrderApi createGithubService() {
        return new Retrofit.Builder()
                .baseUrl((String) SPUtils.get(MaidaneApplication.getContext(), SPConstants.JDX_API_URL, ApiConstants.JDX_API_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(JdxOrderApi.class);
    }
}
