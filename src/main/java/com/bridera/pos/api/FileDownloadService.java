/*
 * Builds a new Retrofit client for FileDownloadApi on every call, with the stored download base
 * URL or the ApiConstants default.
 */
package com.bridera.pos.api;

import com.bridera.pos.MaidaneApplication;
import com.bridera.pos.constants.ApiConstants;
import com.bridera.pos.constants.SPConstants;
import com.github.cytetec.library.utils.SPUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Client for file downloads; relative URLs resolve against the DOWNLOAD_URL setting.
 */
public class FileDownloadService {

    public static FileDownloadApi getApi() {
        // No converter factory is added, so only Retrofit's built-in body types, such as
        // ResponseBody, are available.
        return new Retrofit.Builder()
                .baseUrl((String) SPUtils.get(MaidaneApplication.getContext(), SPConstants.DOWNLOAD_URL, ApiConstants.DOWNLOAD_URL))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(FileDownloadApi.class);
    }
}
