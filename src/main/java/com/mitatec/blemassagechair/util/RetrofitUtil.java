package com.mitatec.blemassagechair.util;

import android.text.TextUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit used by RetrofitFactory: Gson bodies, RxJava2 Observables, and the app
 * language sent with every request in the "lang" header.
 */
public class RetrofitUtil {

    /**
     * Java system property that points the app at another server, e.g. "http://127.0.0.1:8080/".
     * When it is set it replaces every base URL passed to getRetrofit.
     */
    public static final String HOST_PROPERTY = "mitatec.host";

    private static RetrofitUtil instance;

    /**
     * Base client; every client made with newBuilder shares its connection pool and dispatcher.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Lazy singleton; synchronized so two threads cannot each create an instance.
     */
    public static synchronized RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    /**
     * @param baseUrl server address, replaced by the "mitatec.host" property when that is set
     * @param lang    language of the app ("zh_CN", "en_US", ...), sent as the "lang" header
     */
    public Retrofit getRetrofit(String baseUrl, final String lang) {
        // Read on every call, so setting the property affects the next getRetrofit; an empty value
        // counts as unset.
        String host = System.getProperty(HOST_PROPERTY);
        if (!TextUtils.isEmpty(host)) {
            baseUrl = host;
        }
        // The clients share one connection pool; only the header differs.
        OkHttpClient client = okHttpClient.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("lang", lang)
                        .build()))
                .build();
        // A new Retrofit per call; a base URL with a path must end in "/" or Retrofit's builder
        // rejects it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, where the
     * observers touch views and toasts.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ObservableTransformer schedulersTransformer() {
        // Raw type so one transformer fits any Observable; callers get unchecked generics. Nothing
        // runs until the result is subscribed.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
