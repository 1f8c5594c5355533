/*
 * Single Retrofit endpoint that posts a caller-built RequestBody, whose content type the caller
 * sets, to UPLOAD_FILE and expects a BaseEmpty<String> reply.
 */
package com.mitatec.blemassagechair.util.net.interfaces;

import com.mitatec.blemassagechair.util.net.Urls;
import com.jalnefen.tool_network.bean.BaseEmpty;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApiInterface {
    @POST(Urls.UPLOAD_FILE)
    Observable<BaseEmpty<String>> uploadFile(@Body RequestBody requestBody);
}
