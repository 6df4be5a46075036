/*
 * Builds one Retrofit client on first use and hands out the ApiService proxy made from it. The
 * base URL comes from the base_url string resource via AppContext, Gson parses response bodies,
 * and the RxJava adapter lets endpoints return Observables.
 */
package com.tordatia.babynaming.api;

import com.tordatia.babynaming.AppContext;
import com.tordatia.babynaming.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单例 Retrofit，基础地址取自 R.string.base_url
 */
public class ApiRetrofit {
    private static ApiRetrofit instance;
    private final ApiService apiService;

    private ApiRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppContext.getContext().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * synchronized, so two threads making the first call cannot build two clients. The build, and
     * with it the resource lookup, happens on this first call and not when the class loads.
     */
    public static synchronized ApiRetrofit getInstance() {
        if (instance == null) {
            instance = new ApiRetrofit();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
